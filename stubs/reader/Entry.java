/* Stand-in for the ELF reader's table entry, which the copied reader.ElementReader extends (reader.Entry). */
package reader;

/** An entry of a table in an ELF file, with the value read for it. */
public class Entry {
    public long STYLEABLE_ATTRS_01;
}
