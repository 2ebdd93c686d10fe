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

    void dump(String p0, FileDescriptor p1, PrintWriter p2, String[] p3);

    <A extends Api.Client, R extends Result, T extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl<R, A>> T submit(final T p0);
    
    <A extends Api.Client, T extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl<? extends Result, A>> T enqueue(final T p0);
}
