/* Stand-in for Google Play services' Api.AnyClient under the name TaskApiCall uses (BaseClient): com.google.android.gms.common.api.Api.AnyClientKey. */
package apicore;

import com.google.android.gms.common.api.Api;

public final class HttpRequestFactory {

    private HttpRequestFactory() { }

    public interface BaseClient extends Api.AnyClientKey {
    }
}
