/*
 * Builds an Entry by reading one value from the source's table, using its byte order, base offset
 * and per-element stride.
 */
package reader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElementReader extends Entry {
    public ElementReader(ByteReader byteReader, DataSource dataSource, int elementOffset) throws IOException {
        ByteBuffer byteBuffer16 = ByteBuffer.allocate(8);
        byteBuffer16.order(dataSource.STYLEABLE_ATTRS_01 ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // reads the value stored 44 bytes into the indexed table entry
        this.STYLEABLE_ATTRS_01 = byteReader.readValue(byteBuffer16, dataSource.STYLEABLE_ATTRS_04 + 44 + ((long) (elementOffset * dataSource.add)));
    }
}
