/*
 * Stand-in for Google Play services' state of a client of two connections, as SynchronizedCallback
 * names it: its lock, whether a suspension is being passed on, its listener and delegate, and the
 * outcome to report.
 */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import com.google.android.gms.common.ConnectionResult;
import state.StateChecker;

abstract class LockState {

    final Lock mutex = new ReentrantLock();
    boolean dispatching;
    StateChecker listener;
    final Delegate delegate;
    ConnectionResult pendingResult;

    LockState(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Keeps a suspension that is not passed on. */
    abstract void holdOther(int cause, boolean fromRemote);

    abstract void storeBundle(Bundle bundle);

    /** Reports pendingResult; called with mutex held. */
    abstract void notifyResult();

    interface Delegate {
        void onCause(int cause);
    }
}
