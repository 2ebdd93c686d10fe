/* Stand-in for Realm's table (io.realm.internal.Table), which the in-memory Realm doesn't use. */
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmFieldType;

/** A table of a Realm: its name and its columns, each with its type and the table a link points to. */
public class Table {
    private final String name;
    private final List<String> columnNames = new ArrayList<>();
    private final List<RealmFieldType> columnTypes = new ArrayList<>();
    private final List<Table> linkTargets = new ArrayList<>();

    public Table(String name) {
        this.name = name;
    }

    public long addColumn(RealmFieldType type, String columnName) {
        return addColumnLink(type, columnName, null);
    }

    public long addColumnLink(RealmFieldType type, String columnName, Table target) {
        columnNames.add(columnName);
        columnTypes.add(type);
        linkTargets.add(target);
        return columnNames.size() - 1;
    }

    public String getName() {
        return name;
    }

    /** The column's index, or -1 if the table has no column of that name. */
    public long getColumnIndex(String columnName) {
        return columnNames.indexOf(columnName);
    }

    public RealmFieldType getColumnType(long columnIndex) {
        return columnTypes.get((int) columnIndex);
    }

    public Table getLinkTarget(long columnIndex) {
        return linkTargets.get((int) columnIndex);
    }
}
