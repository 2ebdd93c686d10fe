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

    void dump(String p0, FileDescriptor p1, PrintWriter p2, String[] p3);

    <A extends ApiDefinition.Client, R extends CallResult, T extends com.google.android.gms.common.api.internal.lll1llll1l11ll111llll1l11l11l1llll111l11l111l1ll11lll1l1ll1llll11llll11l111ll1l11llll111l1lll11ll11l11l1ll1lllll1llll11ll1llll1ll11l111111l1l11l11l11111l1lll111111l1ll1lllllll11l1l111l1l1111l1lll11llllll11ll1ll1l1l1l11llll1ll1ll1lll1ll1l<R, A>> T submit(final T p0);
    
    <A extends ApiDefinition.Client, T extends com.google.android.gms.common.api.internal.lll1llll1l11ll111llll1l11l11l1llll111l11l111l1ll11lll1l1ll1llll11llll11l111ll1l11llll111l1lll11ll11l11l1ll1lllll1llll11ll1llll1ll11l111111l1l11l11l11111l1lll111111l1ll1lllllll11l1l111l1l1111l1lll11llllll11ll1ll1l1l1l11llll1ll1ll1lll1ll1l<? extends CallResult, A>> T enqueue(final T p0);
}
