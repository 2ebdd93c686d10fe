package com.google.android.gms.common.api.internal;

import java.lang.ref.WeakReference;

final class WeakRefCallback
  extends ApiClientCallbacks.ListenerBase
{
  private WeakReference<ManagerHandle> managerRef;
  
  WeakRefCallback(ManagerHandle paramManagerHandle)
  {
    this.managerRef = new WeakReference<>(paramManagerHandle);
  }
  
  @Override
  public final void release()
  {
    ManagerHandle localManagerHandle = this.managerRef.get();
    // The handle is held only weakly; if it has been collected, release does nothing.
    if (localManagerHandle == null) {
      return;
    }
    localManagerHandle.cancel();
  }
}
