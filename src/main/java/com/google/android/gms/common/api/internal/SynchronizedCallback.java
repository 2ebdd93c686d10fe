package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

final class SynchronizedCallback
  implements ApiClientCallbacks.CallbackListener
{
  private final LockState state;
  
  SynchronizedCallback(LockState paramLockState)
  {
    this.state = paramLockState;
  }
  
  @Override
  public final void onConnectionSuspended(int paramInt, boolean paramBoolean)
  {
    this.state.mutex.lock();
    try
    {
      // Forward to the delegate only when no suspension is already dispatching and a ready
      // listener exists; otherwise hold the cause and clear the flag.
      if ((!this.state.dispatching) && (this.state.listener != null) && (this.state.listener.isReady()))
      {
        this.state.dispatching = true;
        this.state.delegate.onCause(paramInt);
      }
      else
      {
        this.state.dispatching = false;
        this.state.holdOther(paramInt, paramBoolean);
      }
    }
    finally
    {
      this.state.mutex.unlock();
    }
  }
  
  @Override
  public final void onConnected(Bundle paramBundle)
  {
    this.state.mutex.lock();
    try
    {
      // Store the bundle before setting and announcing success, all under the same lock.
      this.state.storeBundle(paramBundle);
      this.state.pendingResult = ConnectionResult.RESULT_SUCCESS;
      this.state.notifyResult();
      return;
    }
    finally
    {
      this.state.mutex.unlock();
    }
  }
  
  @Override
  public final void onResult(ConnectionResult paramResult)
  {
    this.state.mutex.lock();
    try
    {
      this.state.pendingResult = paramResult;
      this.state.notifyResult();
      return;
    }
    finally
    {
      this.state.mutex.unlock();
    }
  }
}
