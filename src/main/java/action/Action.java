package action;

import bluetooth.Event;

/**
 * Something done with the band through its session, such as a write to one of its
 * characteristics.
 */
public interface Action {

    void execute(Event event);
}
