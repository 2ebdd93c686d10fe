/*
 * Combines the BroadcastHelper base with the ResultSource interface into one generic abstract
 * type.
 */
package broadcast;

import core.BroadcastHelper;
import core.ResultSource;

public abstract class AbstractBroadcastHelper<T>
        extends BroadcastHelper<T>
        implements ResultSource<T> {}
