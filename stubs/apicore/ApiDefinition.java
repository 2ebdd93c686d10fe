/* Stand-in for Google Play services' Api (and Api.Client) under the name ConnectionClient uses: com.google.android.gms.common.api.Api. */
package apicore;

import com.google.android.gms.common.api.Api;

public class ApiDefinition<O extends Api.ApiOptions> extends Api<O> {

    public ApiDefinition(String name) {
        super(name);
    }

    public interface Client extends Api.Client {
    }
}
