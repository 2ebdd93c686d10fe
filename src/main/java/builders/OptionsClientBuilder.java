/*
 * Builds a GmsClient for the service API. It passes the context, looper, config and callbacks
 * straight through, and casts the caller's options to AuthOutcome.
 */
package builders;

import android.content.Context;
import android.os.Looper;

import api.ApiConnection;
import api.ServiceApi;
import client.GmsClient;
import config.ClientConfig;

final class OptionsClientBuilder extends ServiceApi.ClientBuilder {

    @Override
    public final ServiceApi.Client buildClient(
        Context context, Looper looper,
        ClientConfig clientConfig,
        Object apiOptions, ApiConnection.Callbacks loader,
        ApiConnection.Listener delegate) {

        // Fall back to the default options when none are given
        AuthOutcome authOutcome = (apiOptions == null)
            ? null : (AuthOutcome) apiOptions;
        // A non-null apiOptions that is not an AuthOutcome fails at the cast above with
        // ClassCastException, so only null reaches DEFAULT.
        if (authOutcome == null) {
            authOutcome = AuthOutcome.DEFAULT;
        }

        return new GmsClient(context, looper, true,
            clientConfig, authOutcome, loader, delegate);
    }
}
