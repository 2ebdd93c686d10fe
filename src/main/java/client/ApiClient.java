package client;

import android.os.Bundle;

import api.ApiHandle;
import common.ApiStatus;

public interface ApiClient {
	/**
	 * The task's result type must be exactly R; the return type matches the argument's type T, so
	 * callers keep their concrete task subtype.
	 */
	public <A extends ApiHandle.Key, R extends api.Result, T extends com.google.android.gms.common.api.internal.lll1llll1l11ll111llll1l11l11l1llll111l11l111l1ll11lll1l1ll1llll11llll11l111ll1l11llll111l1lll11ll11l11l1ll1lllll1llll11ll1llll1ll11l111111l1l11l11l11111l1lll111111l1ll1lllllll11l1l111l1l1111l1lll11llllll11ll1ll1l1l1l11llll1ll1ll1lll1ll1l<R, A>> T execute(T taskImpl);

	public void dispatch(ApiStatus cls, ApiHandle<?> apiClient, boolean release);

	/**
	 * Unlike execute, this accepts a task with any api.Result subtype as its result.
	 */
	public <A extends ApiHandle.Key, T extends com.google.android.gms.common.api.internal.lll1llll1l11ll111llll1l11l11l1llll111l11l111l1ll11lll1l1ll1llll11llll11l111ll1l11llll111l1lll11ll11l11l1ll1lllll1llll11ll1llll1ll11l111111l1l11l11l11111l1lll111111l1ll1lllllll11l1l111l1l1111l1lll11llllll11ll1ll1l1l1l11llll1ll1ll1lll1ll1l<? extends api.Result, A>> T runTask(T taskImpl);

	public void close();


	public void flush();

	public boolean isOpen();

	public void setLevel(int level);

	public void restoreState(Bundle state);
}
