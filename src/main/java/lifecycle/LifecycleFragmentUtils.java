/*
 * Declares a public final class with no members and no behaviour.
 */
package lifecycle;

public final class LifecycleFragmentUtils {
}
