/* Stand-in for the ELF reader's program header, which the copied reader.DataSource hands out (reader.Block). */
package reader;

/** A program header (segment) of an ELF file. */
public abstract class Block {
}
