/*
 * Abstract data source whose subclasses return a Chunk, Block or Entry for a position or index,
 * with public fields that hold layout settings which ElementReader reads.
 */
package reader;

import java.io.IOException;

public abstract class DataSource {
    public abstract Chunk STYLEABLE_ATTRS_02(long aLong)
       throws IOException;
       
    public abstract Block STYLEABLE_ATTRS_01(long aLong, int anInt)
       throws IOException;
       
    public abstract Entry STYLEABLE_ATTRS_03(int anInt)
       throws IOException;
       
    /**
     * ElementReader decodes big-endian when this is true and little-endian when it is false.
     */
    public boolean STYLEABLE_ATTRS_01;
    public int add;
    public int STYLEABLE_ATTRS_02;
    public int handler;
    public int context;
    public int device;
    public int bluetoothAdapter;
    public long STYLEABLE_ATTRS_04;
    public long STYLEABLE_ATTRS_03;
}
