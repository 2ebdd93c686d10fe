/* Stand-in for the Play services adapter DataPointConverter implements: reads a data point (its type, duration and field values) given as an Object. */
package adapters;

import java.util.concurrent.TimeUnit;

import com.google.android.gms.fitness.data.DataType;

public interface PointAdapter {
    String getDataTypeName(Object point);

    Object getDataType(Object point);

    long getDuration(Object point, TimeUnit timeUnit);

    TypeAdapter<DataType> getDataTypeAdapter();

    double getFloatValue(Object point, int field);

    int getIntValue(Object point, int field);

    boolean isValueSet(Object point, int field);
}
