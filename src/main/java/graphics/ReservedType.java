/*
 * Declares an empty final class with only the implicit default constructor.
 */
package graphics;

public final class ReservedType {
}
