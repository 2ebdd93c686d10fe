/* Stand-in for Google Play services' HasApiKey, as ResourceIndex names it: what has an API key. */
package source;

import com.google.android.gms.common.api.internal.ApiKey;

public interface HasApiKey<O> {
    ApiKey<O> getKey();
}
