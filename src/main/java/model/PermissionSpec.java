/*
 * Immutable holder of an optional permission name, a duration and a required flag, all fixed at
 * construction.
 */
package model;

public class PermissionSpec {

    /**
     * Its null name makes hasPermission false for this shared instance.
     */
    public static final PermissionSpec NONE = new PermissionSpec(null, 0, false);
    public static final PermissionSpec context = new PermissionSpec("", Long.MAX_VALUE, false);
    private final String permission;
    private final long duration;
    private final boolean required;

    public PermissionSpec(String permission, long duration, boolean required) {
        this.permission = permission;
        this.duration = duration;
        this.required = required;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Any non-null name, even an empty one, counts as present.
     */
    public boolean hasPermission() {
        return permission != null;
    }

    public String getPermission() {
        return permission;
    }

    public boolean isRequired() {
        return required;
    }
}
