/* Stand-in for Google Play services' DialogRedirect (com.google.android.gms.common.internal), as ActivityLauncher extends it: what an error dialog's button does, run when the user chooses it. */
package app;

abstract class DialogRedirect implements Runnable {
}
