/*
 * Declares a final class without members; instances hold no data at all.
 */
package graphics;

public final class StubType {
}
