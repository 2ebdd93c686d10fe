/*
 * Public final class that claims the IStatusFactory type but declares no members.
 */
package fitness;

import common.IStatusFactory;

public final class StatusHandlerImpl implements IStatusFactory {}
