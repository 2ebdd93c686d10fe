/* Stand-in for Google Play services' GoogleApiClient under the name and member names UnsupportedApiClient uses: com.google.android.gms.common.api.GoogleApiClient. */
package api;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class EventSource extends GoogleApiClient {

    /** A listener the client is told about. */
    public interface Entry {
    }

    public abstract void reset();

    public abstract void onEvent(Entry entry);

    public abstract void onStop();

    public abstract void onError(Entry entry);

    public abstract boolean isEnabled();

    public abstract boolean isActive();

    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);
}
