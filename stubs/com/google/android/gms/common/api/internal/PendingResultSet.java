/* Stand-in for Google Play services' set of a client's pending results, as PendingResultRemover names it. */
package com.google.android.gms.common.api.internal;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

final class PendingResultSet {

    final Set<BasePendingResult<?>> results = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<BasePendingResult<?>, Boolean>()));
}
