package client;

import android.os.Looper;

import com.google.android.gms.common.api.Api;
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
  public final <A extends Api.AnyClient, T extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl<? extends Result, A>> T
      doBestEffortWrite(T apiMethod) {
    // The write goes straight to the wrapped client, so its result and any failure come back
    // unchanged.
    return apiClient.doBestEffortWrite(apiMethod);
  }

  @Override
  public final <A extends Api.AnyClient, R extends Result, T extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl<R, A>> T doRead(
      T apiMethod) {
    return apiClient.doRead(apiMethod);
  }

  @Override
  public final Looper getLooper() {
    // This class holds no looper of its own.
    return apiClient.getLooper();
  }
}
