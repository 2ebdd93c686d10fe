package cz.fendezo.mibandtools.utils;

/**
 * Indexed source that is also a {@link flow.FlowControl}.
 */
public interface PermissionCallback<T> extends IndexedSource<T>, flow.FlowControl {

}
