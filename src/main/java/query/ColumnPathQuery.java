/*
 * Checks a field path, already split into its segments, against a table. Each segment is looked up
 * in the current table, and every segment but the last must pass the inherited link-type check
 * before the walk moves on to that link's target table. The column indices collected along the way
 * go to addColumnPath, with the last segment's table name, field name and type.
 */
package query;

import io.realm.RealmFieldType;
import io.realm.internal.Table;

import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Resolves a dotted field path against a table, following links for every
 * field but the last one.
 */
class ColumnPathQuery extends FieldPathDescriptor {
    private final Table table;

    ColumnPathQuery(Table table,
                    String clazz,
                    Set<RealmFieldType> asList,
                    Set<RealmFieldType> objects) {
        super(clazz, asList, objects);
        this.table = table;
    }

    /**
     * For a path like "a.b.c", "a" and "b" must be links and move columnTable forward, "c" is
     * looked up in the final table, and columnIndices ends up with three entries.
     */
    @Override
    protected void validateFields(List<String> collections) {
        RealmFieldType columnType = null;
        Table columnTable = this.table;
        final int size = collections.size();
        long[] columnIndices = new long[size];
        long columnIndex = -1;
        String name = null;
        String columnName = null;

        for (int i = 0; i < size; i++) {
            columnName = collections.get(i);
            // A null or empty segment comes from a leading period or from two periods side by
            // side.
            if (columnName == null || columnName.length() <= 0) {
                throw new IllegalArgumentException("Invalid query: Field descriptor contains an empty field."
                              + "  A field description may not begin with or contain adjacent periods ('.').");
            }

            name = columnTable.getName();
            columnIndex = columnTable.getColumnIndex(columnName);
            // A negative index means the column is not in this table.
            if (columnIndex < 0) {
                throw new IllegalArgumentException(String.format(Locale.US,
                        "Invalid query: field '%s' not found in table '%s'.", columnName, name));
            }

            columnType = columnTable.getColumnType(columnIndex);

            if ((i < size - 1)) {
                checkLinkType(name, columnName, columnType);
                columnTable = columnTable.getLinkTarget(columnIndex);
            }

            columnIndices[i] = columnIndex;
        }

        // last column
        long[] tablePointers = new long[size]; // no tables, all columns
        // The name, columnName and columnType values are those from the final loop pass; an empty
        // list skips the loop and passes nulls.
        addColumnPath(name, columnName, columnType, columnIndices, tablePointers);
    }
}
