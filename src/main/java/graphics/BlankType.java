/*
 * Declares a final class with no fields, methods or explicit constructors.
 */
package graphics;

public final class BlankType {
}
