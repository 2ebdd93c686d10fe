/* Stand-in for Google Play services' event type, as EventDispatcher names it: a kind of event by name. */
package events;

public final class EventType<T> {

    private final String name;

    public EventType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
