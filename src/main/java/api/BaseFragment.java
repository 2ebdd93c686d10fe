/*
 * Abstract handle on a pending result of type R: callers can block on it with a timeout, register
 * a callback, or cancel it.
 */
package api;

import connection.ResultCallback;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

public abstract class BaseFragment<R extends Result> {
    public abstract void cancel();

    public abstract void setOutcomeListener(AuthOutcome authOutcome);

    public abstract void setCallback(ResultCallback<? super R> resultCallback);

    public abstract R await(long timeout, TimeUnit timeUnit);

    public abstract boolean isCanceled();

    public abstract Integer getSessionId();

    /**
     * Listener that receives a Status; it is registered through setOutcomeListener.
     */
    public interface AuthOutcome {
        void onResult(Status status);
    }
}
