package support;

import permissions.PermissionDefaults;

/**
 * Another name for permissions.PermissionDefaults.
 */
public class PermissionCallbackDefaults extends PermissionDefaults {
}
