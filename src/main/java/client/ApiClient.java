package client;

import android.os.Bundle;

import api.ApiHandle;
import com.google.android.gms.common.ConnectionResult;

public interface ApiClient {
	/**
	 * The task's result type must be exactly R; the return type matches the argument's type T, so
	 * callers keep their concrete task subtype.
	 */
	public <A extends ApiHandle.Key, R extends api.Result, T extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl<R, A>> T execute(T taskImpl);

	public void dispatch(ConnectionResult connectionResult, ApiHandle<?> apiClient, boolean release);

	/**
	 * Unlike execute, this accepts a task with any api.Result subtype as its result.
	 */
	public <A extends ApiHandle.Key, T extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl<? extends api.Result, A>> T runTask(T taskImpl);

	public void close();


	public void flush();

	public boolean isOpen();

	public void setLevel(int level);

	public void restoreState(Bundle state);

	/**
	 * Told when the client has connected (with the connection's hint) and when its connection is
	 * suspended (with the cause).
	 */
	public interface ConnectionCallbacks {
		public void onCreate(Bundle savedInstanceState);

		public void onSuspended(int cause);
	}

	/**
	 * Told why connecting failed.
	 */
	public interface OnConnectionFailedListener {
		public void onConnectionFailed(com.google.android.gms.common.ConnectionResult result);
	}
}
