/*
 * Declares a member-less final class, so it carries no state or behavior.
 */
package graphics;

public final class MarkerType {
}
