/*
 * Holds an empty final class whose implicit public constructor takes no arguments.
 */
package parts;

public final class Part3 {
}
