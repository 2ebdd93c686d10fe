/*
 * Callback contract: one method receives a remote accessor with a set of scopes, the other
 * receives a connection result.
 */
package apiclient;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

import com.google.android.gms.common.ConnectionResult;
import remote.RemoteProxy;

public interface ClientBinder {
    void requestScopes(RemoteProxy accountAccessor, Set<Scope> scopes);
    
    void notifyCallback(ConnectionResult connectionResult);
}
