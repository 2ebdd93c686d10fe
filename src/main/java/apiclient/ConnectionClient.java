package apiclient;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import apicore.ApiDefinition;
import apicore.CallResult;

/**
 * submit binds the call's result to a declared type R, while enqueue accepts any CallResult
 * subtype; both return the same type T they receive.
 */
public interface ConnectionClient {
    boolean isAvailable();

    boolean isConnected();

    void connect();

    void clear();

    void dump(String dumpPrefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] dumpArgs);

    <A extends ApiDefinition.Client, R extends CallResult, T extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl<R, A>> T submit(final T apiCall);
    
    <A extends ApiDefinition.Client, T extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl<? extends CallResult, A>> T enqueue(final T apiCall);
}
