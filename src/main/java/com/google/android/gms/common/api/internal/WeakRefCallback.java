/*
 * Keeps the manager only weakly reachable, so this listener does not keep it alive. Release
 * cancels the manager if it still exists.
 */
package com.google.android.gms.common.api.internal;

import java.lang.ref.WeakReference;

final class WeakRefCallback
  extends ApiClientCallbacks.ListenerBase
{
  private WeakReference<ManagerHandle> managerRef;
  
  WeakRefCallback(ManagerHandle managerHandle)
  {
    this.managerRef = new WeakReference<>(managerHandle);
  }
  
  @Override
  public final void release()
  {
    ManagerHandle managerHandle = this.managerRef.get();
    // If the manager has been collected, there is nothing to cancel.
    if (managerHandle == null) {
      return;
    }
    managerHandle.cancel();
  }
}
