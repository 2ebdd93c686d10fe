/* Stand-in for the event-stream bridge's settings, which the copied bridge.EventHandler reads (settings.Settings). */
package settings;

/** The bridge's state flags, one set for the process; all off at first. */
public class Settings {
    private static final Settings instance = new Settings();

    public boolean enabled;
    public boolean locked;
    public boolean pending;
    public boolean idle;
    public boolean ready;
    public boolean closed;

    public static Settings get() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean hasPending() {
        return pending;
    }

    public boolean isIdle() {
        return idle;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isClosed() {
        return closed;
    }
}
