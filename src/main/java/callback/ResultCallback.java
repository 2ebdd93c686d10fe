package callback;

import api.Result;

/**
 * The result callback for an operation that reports onResult.
 */
public interface ResultCallback<R extends Result> {

    /**
     * Called when the {@link Result} is ready.
     * @param result The result of the operation.
     */
    public void onResult(R result);
}
