package handlers;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;

import plugin.NotificationIntents;

/**
 * Answers the host's query of an event: satisfied, with the event's variable, when the query
 * carries the data of the event the plug-in was set up for; unsatisfied otherwise.
 */
public class QueryConditionHandler {
    private static final int RESULT_CONDITION_SATISFIED = 16;
    private static final int RESULT_CONDITION_UNSATISFIED = 17;

    public static void handleQuery(BroadcastReceiver receiver, Intent intent) {
        Bundle bundle = intent.getBundleExtra(NotificationIntents.EXTRA_BUNDLE);
        Bundle data = intent.getBundleExtra(NotificationIntents.EXTRA_PASS_THROUGH_DATA);
        String variable = bundle == null ? null : bundle.getString(NotificationIntents.KEY_EVENT);
        if (variable == null || data == null || !variable.equals(data.getString(NotificationIntents.KEY_EVENT))) {
            receiver.setResultCode(RESULT_CONDITION_UNSATISFIED);
            return;
        }
        Bundle variables = new Bundle();
        variables.putString(variable, data.getString(variable));
        Bundle extras = new Bundle();
        extras.putBundle(NotificationIntents.EXTRA_VARIABLES, variables);
        receiver.setResultExtras(extras);
        receiver.setResultCode(RESULT_CONDITION_SATISFIED);
    }
}
