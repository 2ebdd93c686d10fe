/* Stand-in for the stream library's operator base that the copied scan sessions extend (session.BaseSession). */
package session;

import source.ScanSource;

/**
 * A stream of R values read from an upstream source of T values, held as given.
 */
public abstract class BaseSession<T, R> {

    protected final ScanSource<T> source;

    protected BaseSession(ScanSource<T> source) {
        this.source = source;
    }
}
