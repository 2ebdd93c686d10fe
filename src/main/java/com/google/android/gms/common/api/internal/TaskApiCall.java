/*
 * Adapts an API method implementation to the delegate interface for a given call type. Execution
 * runs the method against the connected client's instance, and a supplied status or a runtime
 * exception thrown while executing is recorded as the method's failed result.
 */
package com.google.android.gms.common.api.internal;

import android.os.DeadObjectException;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.Api;

public final class TaskApiCall<A extends ApiMethodImpl<? extends api.Result, Api.AnyClient>> extends ApiCallDelegate {
   private final A apiMethod;

   public TaskApiCall(int callType, A command) {
      super(callType);
      this.apiMethod = command;
   }

   @Override
   public final void setFailedResult(Status status) {
      this.apiMethod.setFailedResult(status);
   }

   @Override
   public final void setResultFromCallback(ResultHolder holder, boolean failedResultException) {
      holder.setResult(this.apiMethod, failedResultException);
   }

   @Override
   public final void doExecute(ConnectionManager.Client<?> client) throws DeadObjectException {
      // DeadObjectException is a checked exception, so it is not caught here and propagates to the
      // caller.
      try {
         this.apiMethod.doExecute(client.getClientInstance());
      } catch (RuntimeException e) {
         this.setFailedResultFromException(e);
      }
   }

   // Reports the exception as a failed status with code 10 and "Type: message" text.
   @Override
   public final void setFailedResultFromException(RuntimeException exception) {
      String simpleName = exception.getClass().getSimpleName();
      String message = exception.getLocalizedMessage();
      int capacity = simpleName.length() + 2;
      // A null message becomes "null" both here and in the append, so the size estimate holds; for
      // example, IllegalStateException with "boom" gives "IllegalStateException: boom".
      String messageText = String.valueOf(message);
      String text = new StringBuilder(capacity + messageText.length()).append(simpleName).append(": ").append(message).toString();
      this.apiMethod.setFailedResult(new Status(10, text));
   }
}
