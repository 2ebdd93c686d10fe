/*
 * Empty interface adding nothing beyond Android's IInterface binder contract.
 */
package fitness;

import android.os.IInterface;

public interface IStatusCallbackBase extends IInterface {}
