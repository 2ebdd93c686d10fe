package apiclient;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import com.google.android.gms.common.api.Api;
import api.Result;

/**
 * submit binds the call's result to a declared type R, while enqueue accepts any Result
 * subtype; both return the same type T they receive.
 */
public interface ConnectionClient {
    boolean isAvailable();

    boolean isConnected();

    void connect();

    void clear();

    void dump(String dumpPrefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] dumpArgs);

    <A extends Api.Client, R extends Result, T extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl<R, A>> T submit(final T apiCall);
    
    <A extends Api.Client, T extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl<? extends Result, A>> T enqueue(final T apiCall);
}
