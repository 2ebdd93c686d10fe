package lifecycle;

// Hands the stored callback to the fragment when run.
final class CallbackRunner implements Runnable {
    private final CallbackFragment fragment;
    private final CallbackQueue.Entry callback;

    CallbackRunner(CallbackFragment fragment, CallbackQueue.Entry callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Every run dispatches the same entry captured at construction, so repeated runs dispatch
        // it again.
        this.fragment.dispatchCallback(this.callback);
    }
}
