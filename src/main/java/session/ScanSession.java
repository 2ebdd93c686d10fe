/*
 * Wraps a ScanSource in a BaseSession and keeps an int, two flags and a SessionCallback as final
 * fields set once here.
 */
package session;

import bluetooth.SessionCallback;
import source.ScanSource;

public final class ScanSession<T>
extends BaseSession<T, T> {
    final int context;

    final boolean wakeLock;

    final boolean handler;

    final SessionCallback bluetoothAdapter;

    public ScanSession(ScanSource<T> session, int context, boolean wakeLock, boolean handler, SessionCallback bluetoothAdapter) {
        // Java requires the super call first, so the source reaches BaseSession before any field
        // is set.
        super(session);

        this.context = context;

        this.wakeLock = wakeLock;

        this.handler = handler;

        this.bluetoothAdapter = bluetoothAdapter;
    }
}
