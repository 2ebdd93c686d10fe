/*
 * Declares an empty final class that cannot be subclassed or extended.
 */
package graphics;

public final class EmptyType {
}
