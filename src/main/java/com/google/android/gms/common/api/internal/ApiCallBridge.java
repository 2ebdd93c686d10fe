/*
 * Links a registered handler entry to an executor so that, when the call completes, the stored
 * callback is handed to the executor's completion notification.
 */
package com.google.android.gms.common.api.internal;

final class ApiCallBridge extends BaseCallHandler {
   private final CallExecutor executor;
   private final CompletionSource.Callback callback;

   ApiCallBridge(CallOptions options, HandlerRegistry.Entry entry, CallExecutor executor, CompletionSource.Callback callback) {
      super(entry);
      this.executor = executor;
      this.callback = callback;
   }

   @Override
   public final void onCallCompleted() {
      // The callback is passed to the executor rather than invoked here.
      this.executor.notifyCompleted(this.callback);
   }
}
