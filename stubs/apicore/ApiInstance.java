/* Stand-in for Google Play services' GoogleApi under the name AttrsHolder uses: api.ApiClient. */
package apicore;

import android.os.Looper;

import com.google.android.gms.common.api.Api;

public class ApiInstance<O extends Api.ApiOptions> extends api.ApiClient<O> {

    public ApiInstance(Looper looper, Api.AnyClient client) {
        super(looper, client);
    }
}
