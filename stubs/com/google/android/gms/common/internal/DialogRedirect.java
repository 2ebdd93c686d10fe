/* Stand-in for Google Play services' DialogRedirect (com.google.android.gms.common.internal), as app.ActivityLauncher extends it: what an error dialog's button does, run when the user chooses it. */
package com.google.android.gms.common.internal;

public abstract class DialogRedirect implements Runnable {
}
