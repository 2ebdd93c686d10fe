/*
 * Stand-in for Google Play services' client of two connections, as ClientConnectionCallbacks names it:
 * its state lock, the outcome to report, whether a suspension is being handled, and its listener.
 */
package com.google.android.gms.common.api.internal;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import com.google.android.gms.common.ConnectionResult;

abstract class ApiClientImpl {

    final Lock stateLock = new ReentrantLock();
    ConnectionResult pendingResult;
    boolean suspended;
    final SuspensionListener connectionListener;

    ApiClientImpl(SuspensionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    /** Reports pendingResult; called with stateLock held. */
    abstract void notifyConnectionFailed();

    /** Handles a suspension here instead of passing it on; called with stateLock held. */
    abstract void reportSuspension(int cause, boolean fromRemote);

    interface SuspensionListener {
        void onSuspended(int cause);
    }
}
