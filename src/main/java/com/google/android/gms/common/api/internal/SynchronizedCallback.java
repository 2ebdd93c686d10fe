/*
 * Routes connection callbacks into a shared LockState, holding its mutex for each update so
 * concurrent callbacks change it one at a time. A suspension goes straight to the delegate only
 * when none is already being dispatched and a ready listener exists. Otherwise the cause is held.
 * Connection and result callbacks both set pendingResult and then call notifyResult.
 */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

final class SynchronizedCallback
  implements ApiClientCallbacks.CallbackListener
{
  private final LockState state;
  
  SynchronizedCallback(LockState lockState)
  {
    this.state = lockState;
  }
  
  @Override
  public final void onConnectionSuspended(int suspensionCause, boolean isFromRemote)
  {
    this.state.mutex.lock();
    try
    {
      // A second suspension that arrives while dispatching is still set takes the else branch.
      // That clears the flag and holds the cause.
      if ((!this.state.dispatching) && (this.state.listener != null) && (this.state.listener.isReady()))
      {
        this.state.dispatching = true;
        this.state.delegate.onCause(suspensionCause);
      }
      else
      {
        this.state.dispatching = false;
        this.state.holdOther(suspensionCause, isFromRemote);
      }
    }
    finally
    {
      this.state.mutex.unlock();
    }
  }
  
  @Override
  public final void onConnected(Bundle connectionHint)
  {
    this.state.mutex.lock();
    try
    {
      this.state.storeBundle(connectionHint);
      // The hint is stored and success is recorded before notifyResult, so that notification sees
      // both.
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
  public final void onResult(ConnectionResult connectionResult)
  {
    this.state.mutex.lock();
    try
    {
      this.state.pendingResult = connectionResult;
      this.state.notifyResult();
      return;
    }
    finally
    {
      this.state.mutex.unlock();
    }
  }
}
