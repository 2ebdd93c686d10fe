/*
 * Declares a single callback, invoke, taking no arguments and returning nothing.
 */
package app;

public interface CacheSource {
    void invoke();
}
