/* Stand-in for Google Play services' Result (com.google.android.gms.common.api), which is not served for a JVM: the result of a call, with its status. */
package api;

import com.google.android.gms.common.api.Status;

public interface Result {
    Status getStatus();
}
