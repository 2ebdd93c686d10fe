/*
 * Task that, when executed, sends status 1 to its ReportingClient; the callback is handed to
 * ReportingTaskBase.
 */
package com.google.android.gms.common.api.internal;

import callback.ResultCallback;

final class ServiceBindingTask extends ReportingTaskBase {
    private final ReportingClient client;

    ServiceBindingTask(ReportingClient reportingClient, ResultCallback resultCallback) {
        super(resultCallback);
        this.client = reportingClient;
    }

    @Override
    public final void execute() {
        this.client.notifyStatus(1);
    }
}
