/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package graphics;

public final class UnusedMarkerOne {
}
