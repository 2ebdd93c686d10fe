/* Stand-in for Realm's field descriptor of queries, which the copied query.ColumnPathQuery extends (query.FieldPathDescriptor). */
package query;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import io.realm.RealmFieldType;

/**
 * A dotted path of fields in a query: every field but the last is a link, of one of the link types;
 * the last is of one of the final types. A subclass resolves the fields and adds the path.
 */
public abstract class FieldPathDescriptor {
    private final String fieldDescription;
    private final Set<RealmFieldType> linkTypes;
    private final Set<RealmFieldType> finalTypes;
    private String tableName;
    private String columnName;
    private RealmFieldType columnType;
    private long[] columnIndices;
    private long[] tablePointers;

    protected FieldPathDescriptor(String fieldDescription, Set<RealmFieldType> linkTypes, Set<RealmFieldType> finalTypes) {
        this.fieldDescription = fieldDescription;
        this.linkTypes = linkTypes;
        this.finalTypes = finalTypes;
    }

    protected abstract void validateFields(List<String> fields);

    /** Throws an IllegalArgumentException if the column's type isn't one of the link types. */
    protected final void checkLinkType(String tableName, String columnName, RealmFieldType columnType) {
        if (!linkTypes.contains(columnType)) {
            throw new IllegalArgumentException(String.format(Locale.US,
                    "Invalid query: field '%s' in table '%s' is of invalid type '%s'.", columnName, tableName, columnType));
        }
    }

    /** Keeps the resolved path: the last field's table, name and type, and the column indices. */
    protected final void addColumnPath(String tableName, String columnName, RealmFieldType columnType,
                                       long[] columnIndices, long[] tablePointers) {
        this.tableName = tableName;
        this.columnName = columnName;
        this.columnType = columnType;
        this.columnIndices = columnIndices;
        this.tablePointers = tablePointers;
    }
}
