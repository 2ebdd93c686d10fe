/*
 * Single-method listener with no arguments, invoked through onComplete.
 */
package api;

public interface Callback {
        void onComplete();
    }
