/*
 * Builds callback arguments once from the holder, stores them on the owner, then invokes each
 * queued callback in list order with the holder's status and those arguments.
 */
package com.google.android.gms.common.api.internal;

import java.util.ArrayList;

import clientapi.ApiCallbacks;

final class CallbackBatchTask extends TaskBase {


    private final ClientHolder holder;

    private final ArrayList<ApiCallbacks.Callback> callbacks;


    public CallbackBatchTask(ClientHolder holder, ArrayList<ApiCallbacks.Callback> callbacks) {
        super(holder);

        this.holder = holder;

        this.callbacks = callbacks;
    }

    @Override
    public final void runTasks() {
        // Store the freshly built argument on the owner before handing it to every callback.
        this.holder.client.owner.callbackArgs = this.holder.buildCallbackArgs();

        int n = 0;
        final ArrayList<ApiCallbacks.Callback> callbacks = this.callbacks;
        // Size is read once, so callbacks appended during the loop are not invoked.
        int size = callbacks.size();

        while (n < size) {

            // The owner's field is re-read per call, so a callback replacing it changes later
            // callbacks' arguments.
            callbacks
                    .get(n)
                    .invoke(this.holder.status, this.holder.client.owner.callbackArgs);

            ++n;
        }
    }
}
