package profiles;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import actions.AuthOutcome;
import cz.fendezo.amazfittools.R;
import cz.fendezo.mibandtools.MiBandToolsApplication;
import event.EventType;

/**
 * A named set of assignments: the action that an event of the band runs, by its number of
 * presses, with the action's argument (an app's package, a text, an address ...).
 */
public class ButtonProfile {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("index")
    private int index;

    @SerializedName("actions")
    private List<Assignment> actions = new ArrayList<>();

    public static class Assignment {
        @SerializedName("event")
        private EventType event;

        @SerializedName("count")
        private int count;

        @SerializedName("action")
        private AuthOutcome action;

        @SerializedName("argument")
        private String argument;

        public AuthOutcome getAction() {
            return action;
        }

        public String getArgument() {
            return argument;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The unnamed profile is the default one.
     */
    public String getDisplayName() {
        return name != null ? name : MiBandToolsApplication.getAppContext().getString(R.string.button_profile_default);
    }

    public int getIndex() {
        return index;
    }

    /**
     * @return what the event with this many presses runs, or null when nothing is assigned
     */
    public Assignment getAction(EventType event, int count) {
        for (Assignment assignment : actions) {
            if (assignment.event == event && assignment.count == count) {
                return assignment;
            }
        }
        return null;
    }

    public void setAction(EventType event, int count, AuthOutcome action, String argument) {
        Assignment assignment = getAction(event, count);
        if (assignment == null) {
            assignment = new Assignment();
            assignment.event = event;
            assignment.count = count;
            actions.add(assignment);
        }
        assignment.action = action;
        assignment.argument = argument;
    }

    /**
     * Removes the button's assignment of the action to this many presses.
     */
    public void removeAssignment(AuthOutcome action, int count) {
        for (Iterator<Assignment> iterator = actions.iterator(); iterator.hasNext(); ) {
            Assignment assignment = iterator.next();
            if (assignment.event == EventType.BUTTON && assignment.count == count && assignment.action == action) {
                iterator.remove();
            }
        }
    }
}
