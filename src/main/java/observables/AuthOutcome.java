package observables;

import core.BroadcastHelper;
import core.Listener;

public abstract class AuthOutcome<T>
        extends BroadcastHelper<T> {


    protected abstract void subscribeListener(Listener<? super T> listener);


    // Variant that only registers the listener, without delivering the current value.
    public BroadcastHelper<T> skipInitialValue() {
        // Each call returns a new helper bound to this instance.
        return new BroadcastHelper<T>() {
            @Override
            protected void onReceive(Listener<? super T> listener) {
                subscribeListener(listener);

            }
        };
    }

    // Registers the listener, then delivers the current value right away.
    @Override
    protected void onReceive(Listener<? super T> listener) {
        subscribeListener(listener);
        // provideValue runs after subscribeListener returns, once per listener, so each gets the
        // value current at that moment.
        listener.onValue(provideValue());
    }

    protected abstract T provideValue();
}
