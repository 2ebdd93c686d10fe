/*
 * Client builder that never builds: every buildClient call throws NoSuchMethodError, whatever
 * arguments it gets.
 */
package builders;

import android.content.Context;
import android.os.Looper;

import api.ApiConnection;
import api.ServiceApi;
import config.ClientConfig;

final class UnsupportedFactory extends ServiceApi.ClientBuilder {

    @Override
    public final ServiceApi.Client buildClient(
        Context context, 
        Looper looper, 
        ClientConfig clientConfig, 
        Object apiOptions, 
        ApiConnection.Callbacks loader,
        ApiConnection.Listener delegate
    ) {
        // Throws before any argument is read, so null arguments change nothing.
        throw new NoSuchMethodError();
    }

}
