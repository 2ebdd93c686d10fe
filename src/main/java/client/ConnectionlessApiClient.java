package client;

import android.os.Looper;

import api.Api;
import api.ApiClient;
import api.Result;

/**
 * Client that hands reads, writes and looper lookups to a wrapped {@link ApiClient}; every other
 * operation is rejected with the message passed to the superclass.
 *
 * @param <O> the options type for the API.
 */
public final class ConnectionlessApiClient<O extends Api.ApiOptions> extends AbstractApiClient {
  /**
   * Set once and never reassigned. The constructor does not check it for null, so a null wrapper
   * only fails on the first delegated call.
   */
  private final ApiClient<O> apiClient;

  public ConnectionlessApiClient(ApiClient<O> apiClient) {
    // Every operation not overridden here is rejected with this text, so it must stay accurate for
    // all of them.
    super("Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.");
    this.apiClient = apiClient;
  }

  @Override
  public final <A extends Api.AnyClientKey, T extends com.google.android.gms.common.api.internal.lll1llll1l11ll111llll1l11l11l1llll111l11l111l1ll11lll1l1ll1llll11llll11l111ll1l11llll111l1lll11ll11l11l1ll1lllll1llll11ll1llll1ll11l111111l1l11l11l11111l1lll111111l1ll1lllllll11l1l111l1l1111l1lll11llllll11ll1ll1l1l1l11llll1ll1ll1lll1ll1l<? extends Result, A>> T
      doBestEffortWrite(T apiMethod) {
    // The write goes straight to the wrapped client, so its result and any failure come back
    // unchanged.
    return apiClient.doBestEffortWrite(apiMethod);
  }

  @Override
  public final <A extends Api.AnyClientKey, R extends Result, T extends com.google.android.gms.common.api.internal.lll1llll1l11ll111llll1l11l11l1llll111l11l111l1ll11lll1l1ll1llll11llll11l111ll1l11llll111l1lll11ll11l11l1ll1lllll1llll11ll1llll1ll11l111111l1l11l11l11111l1lll111111l1ll1lllllll11l1l111l1l1111l1lll11llllll11ll1ll1l1l1l11llll1ll1ll1lll1ll1l<R, A>> T doRead(
      T apiMethod) {
    return apiClient.doRead(apiMethod);
  }

  @Override
  public final Looper getLooper() {
    // This class holds no looper of its own.
    return apiClient.getLooper();
  }
}
