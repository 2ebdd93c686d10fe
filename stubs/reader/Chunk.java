/* Stand-in for the ELF reader's section header, which the copied reader.DataSource hands out (reader.Chunk). */
package reader;

/** A section header of an ELF file. */
public abstract class Chunk {
}
