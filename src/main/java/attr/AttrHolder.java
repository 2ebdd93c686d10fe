/*
 * Declares an empty final class with no declared members that cannot be subclassed.
 */
package attr;

public final class AttrHolder {
}
