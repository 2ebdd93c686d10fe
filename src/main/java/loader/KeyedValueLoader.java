/*
 * Declares loading keyed by a data spec: a key name, the loaded value, a delay, a snapshot, and
 * per-position weight, count and readiness.
 */
package loader;

import java.util.concurrent.TimeUnit;

public interface KeyedValueLoader<DP, DT> {
	String keyName(DP dataSpec);
	DT load(DP dataSpec);
	long getDelay(DP dataSpec, TimeUnit timeUnit);
	LoaderSnapshot<DT> snapshot();
	double weightOf(DP dataSpec, int position);
	int countOf(DP dataSpec, int position);
	boolean isReady(DP dataSpec, int position);
}
