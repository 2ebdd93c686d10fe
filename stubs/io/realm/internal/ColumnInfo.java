/* Stand-in for Realm's column-index holder (io.realm.internal.ColumnInfo), which the in-memory Realm doesn't use. */
package io.realm.internal;

/** The column indices of one model class in a Realm's tables; a subclass copies its own. */
public abstract class ColumnInfo {
    private final int columnCount;

    protected ColumnInfo(int columnCount) {
        this.columnCount = columnCount;
    }

    protected abstract void copy(ColumnInfo src, ColumnInfo dest);
}
