/* Stand-in for the Play services adapter DataTypeConverter implements: reads a data type (its name and fields) given as an Object. */
package adapters;

public interface TypeAdapter<T> {
    int getFieldFormat(Object type, int field);

    String getFieldName(Object type, int field);

    String getName(Object type);

    boolean isFieldOptional(Object type, int field);

    boolean isKnownType(String name);

    int getFieldCount(Object type);
}
