/* Stand-in for Google Play services' Api (and Api.AnyClient as Key) under the name client.ApiClient uses: com.google.android.gms.common.api.Api. */
package api;

import com.google.android.gms.common.api.Api;

public class ApiHandle<O extends Api.ApiOptions> extends Api<O> {

    public ApiHandle(String name) {
        super(name);
    }

    public interface Key extends Api.AnyClient {
    }
}
