/*
 * Passes a ScanSource to BaseSession unchanged, with one type for input and output.
 */
package session;

import source.ScanSource;

public final class ScanSessionAdapter<T>
extends BaseSession<T, T> {
    public ScanSessionAdapter(ScanSource<T> session) {
        super(session);
    }
}
