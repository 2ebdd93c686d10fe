/*
 * Exposes a DataType's name and its indexed fields through the generic TypeAdapter interface by
 * casting each Object argument to DataType. Every per-field query goes through getField, which
 * picks the field by its position in the type's field list.
 */
package com.google.android.gms.fitness.data;

import adapters.TypeAdapter;

final class DataTypeConverter implements TypeAdapter {
    public static final DataTypeConverter INSTANCE = new DataTypeConverter();

    private static Field getField(DataType dataType, int i) {
        return dataType.getFields().get(i);
    }

    @Override
    public final int getFieldFormat(Object obj, int i) {
        return getField((DataType) obj, i).getFormat();
    }

    @Override
    public final String getFieldName(Object obj, int i) {
        return getField((DataType) obj, i).getName();
    }

    @Override
    public final String getName(Object obj) {
        return ((DataType) obj).getName();
    }

    @Override
    public final boolean isFieldOptional(Object obj, int i) {
        // Boolean.TRUE.equals gives false for a null or false result, so only an explicit true
        // marks the field optional.
        return Boolean.TRUE.equals(getField((DataType) obj, i).isOptional());
    }

    @Override
    public final boolean isKnownType(String str) {
        return DataTypeRegistry.forName(str) != null;
    }

    @Override
    public final int getFieldCount(Object obj) {
        return ((DataType) obj).getFields().size();
    }

    private DataTypeConverter() {
    }
}
