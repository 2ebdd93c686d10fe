/*
 * Forwards each callback unchanged to the wrapped executor, keeping no state of its own, so calls
 * reach the executor in the caller's order.
 */
package app;

import android.os.Bundle;

import loader.LoaderHost;

final class LoaderWrapper implements LoaderHost.LoaderExecutor.Callbacks {
    private final LoaderHost.LoaderExecutor executor;

    LoaderWrapper(final LoaderHost.LoaderExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final void setLoaderId(final int loaderId) {
        executor.setLoaderId(loaderId);
    }

    @Override
    public final void restoreState(final Bundle inState) {
        // The bundle is passed as received, null included.
        executor.restoreState(inState);
    }
}
