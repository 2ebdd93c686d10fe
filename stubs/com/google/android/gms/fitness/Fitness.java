/*
 * Stand-in for Google Play services' Fitness (com.google.android.gms.fitness), which is not
 * served for a JVM: the Google Fit entry point, with the History API and the scopes it needs.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public class Fitness {

    public static final Api HISTORY_API = new Api("Fitness.HISTORY_API");

    public static final Scope SCOPE_ACTIVITY_READ_WRITE = new Scope("https://www.googleapis.com/auth/fitness.activity.write");
    public static final Scope SCOPE_BODY_READ_WRITE = new Scope("https://www.googleapis.com/auth/fitness.body.write");

    public static final HistoryApi HistoryApi = new HistoryApi();
}
