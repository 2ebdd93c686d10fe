package apiclient;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

import connection.ConnectionStatus;
import remote.RemoteProxy;

/**
 * Neither method returns a value, so outcomes travel only through the arguments.
 */
public interface ClientBinder {
    void requestScopes(RemoteProxy accountAccessor, Set<Scope> scopes);
    
    void notifyCallback(ConnectionStatus connectionStatus);
}
