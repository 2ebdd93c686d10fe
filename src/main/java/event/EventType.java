/*
 * Lists the events that can trigger actions, each holding the highest action index it allows,
 * where zero means it has none. Gson maps constants to the numeric strings in SerializedName,
 * which do not follow declaration order, so changing those strings changes the stored form.
 */
package event;

import settings.AppSettings;

public enum EventType {
    @com.google.gson.annotations.SerializedName("0") NO_EVENT(0),
    @com.google.gson.annotations.SerializedName("4") BUTTON(10),
    @com.google.gson.annotations.SerializedName("11") BUTTON_LONG(10),
    @com.google.gson.annotations.SerializedName("1") SLEEPING(0),
    @com.google.gson.annotations.SerializedName("2") AWAKING(0),
    @com.google.gson.annotations.SerializedName("3") GOAL_REACHED(0);

    private int maxActionIndex;

    EventType(int maxActionIndex) {
        this.maxActionIndex = maxActionIndex;
    }

    /**
     * Returns 0 for events without actions, 2 for a button event while the button setting is off,
     * and 1 otherwise.
     *
     * @return The priority of this EventType.
     */
    public int getPriority() {
        if (!hasActions()) {
            return 0;
        }

        // The button setting is read on each call, so the priority of BUTTON changes whenever that
        // setting changes.
        if (this == BUTTON && !AppSettings.getInstance().isButtonEnabled()) {
            return 2;
        }

        return 1;
    }

    public boolean isOneOf(EventType... events) {
        // A null or empty argument list matches nothing.
        if (events == null || events.length == 0) {
            return false;
        }

        for (EventType event : events) {
            if (this == event) {
                return true;
            }
        }

        return false;
    }

    public int getMaxActionIndex() {
        return maxActionIndex;
    }

    public boolean hasActions() {
        return maxActionIndex != 0;
    }

    /**
     * Only NO_EVENT and BUTTON_LONG count as not interruptible.
     */
    public boolean isInterruptible() {
        if (this == NO_EVENT) {
            return false;
        }

        if (this == BUTTON_LONG) {
            return false;
        }

        return true;
    }
}
