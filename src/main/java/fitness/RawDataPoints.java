/*
 * Declares an empty, package-private final class with no members.
 */
package fitness;

final class RawDataPoints {
}
