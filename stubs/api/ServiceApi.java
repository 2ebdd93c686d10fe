/* Stand-in for Google Play services' Api (Client, AnyClient as Callback, and AbstractClientBuilder as ClientBuilder) under the name the sign-in client builders use: com.google.android.gms.common.api.Api. */
package api;

import com.google.android.gms.common.api.Api;

import config.ClientConfig;

public class ServiceApi<O extends Api.ApiOptions> extends Api<O> {

    public ServiceApi(String name) {
        super(name);
    }

    public interface Client extends Api.Client {
    }

    public interface Callback extends Api.AnyClient {
    }

    public abstract static class ClientBuilder extends Api.AbstractClientBuilder<Client, ClientConfig, ApiConnection.Callbacks, ApiConnection.Listener> {
    }
}
