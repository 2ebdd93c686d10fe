/*
 * Contract for objects that report through isReady whether they are ready.
 */
package state;

public interface StateChecker {
    public boolean isReady();
}
