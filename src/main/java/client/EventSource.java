/*
 * Gathers a context, APIs, scopes, connection callbacks and failure listeners in a Builder, whose
 * build step passes them all to the GoogleApiClient superclass constructor; the private
 * constructor makes the Builder the only way to create one.
 */
package client;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

/**
 * The Google API client, built with the APIs, scopes and listeners given to its Builder.
 * ConnectionCallbacks and OnConnectionFailedListener are GoogleApiClient's own.
 */
public class EventSource extends GoogleApiClient {

    private EventSource(Builder builder) {
        super(builder.context, builder.apis, builder.scopes, builder.connectionCallbacks, builder.connectionFailedListeners);
    }

    public static class Builder {
        private final Context context;
        /**
         * Each list keeps the order of the add calls and takes duplicates as they come, so an API
         * added twice appears twice.
         */
        private final List<Api> apis = new ArrayList<>();
        private final List<Scope> scopes = new ArrayList<>();
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> connectionFailedListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each add method returns this so calls can be chained; none checks its argument for null.
         */
        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public Builder addScope(Scope scope) {
            scopes.add(scope);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            connectionFailedListeners.add(listener);
            return this;
        }

        /**
         * Every call creates a new instance from whatever the lists hold at that moment.
         */
        public EventSource build() {
            return new EventSource(this);
        }
    }
}
