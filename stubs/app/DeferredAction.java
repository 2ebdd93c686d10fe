/* Stand-in for Google Play services' deferred dialog action (what an error dialog's button does), as ActivityLauncher extends it: run when the user chooses it. */
package app;

abstract class DeferredAction implements Runnable {
}
