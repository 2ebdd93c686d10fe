package autodetect;
import android.os.Handler;

/**
 * Manages autodetect related dialogs and the timed checks of a connection attempt.
 */
public class AutodetectDialogs {
  private AlertDialogBuilder dialog;
  private boolean background;

  public boolean isDone() {
    return (state == ConnectionState.DONE);
  }

  public void scheduleConnectionChecks() {
    // NONE and DONE schedule nothing, but the other DONE_* states still restart the checks.
    if (state != ConnectionState.NONE && state != ConnectionState.DONE) {
      // NOTIFICATION_ACCESS is not flagged background, so it is named here explicitly to get the
      // background connecting state.
      setState(
          (state.background || state == ConnectionState.NOTIFICATION_ACCESS)
              ? ConnectionState.CONNECTING_BGT : ConnectionState.CONNECTING);

      // follow-up checks while the connection attempt is still running
      new Handler().postDelayed(() -> checkAfter30Seconds(),
          30000L);
      // Each Handler binds to the calling thread's Looper, so this must run on a Looper thread.
      // None of the six posted checks is cancelled here.
      new Handler()
          .postDelayed(() -> checkAfter60Seconds(),
          60000L);
      new Handler().postDelayed(() -> checkAfter75Seconds(),
          75000L);
      new Handler().postDelayed(() -> checkAfter90Seconds(),
          90000L);
      new Handler().postDelayed(() -> checkAfter120Seconds(),
          120000L);
      new Handler().postDelayed(() -> checkAfter150Seconds(),
          150000L);
    }
  }

  public void dismissDialog() {
    if (dialog != null) {
      try {
        dialog.dismiss();
      } catch (Throwable ignored) {
      }
      // Cleared even when dismiss throws, so a repeat call does nothing.
      dialog = null;
    }
  }

  private enum ConnectionState {
    NONE, MI_FIT_OR_AMAZFIT_APPLICATION, NOTIFICATION_ACCESS(false, true), SEARCHING, SEARCHING_BGT(true), CONNECTING,
    CONNECTING_BGT(true), DONE, DONE_NOT_FOUND, DONE_NOT_CONNECTED, DONE_CHECK_NOTIFICATION_ACCESS;

    private boolean background;
    private boolean requiresAccess;

    ConnectionState() {
      this(false);
    }

    ConnectionState(boolean background) {
      this.background = background;
      requiresAccess = false;
    }

    ConnectionState(boolean background, boolean requiresAccess) {
      this.background = background;
      this.requiresAccess = requiresAccess;
    }
  }
}
