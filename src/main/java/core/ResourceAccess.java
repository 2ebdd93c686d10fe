package core;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceAccess extends ResourceUtilBase {
    // Mirrors the base class value.
    @Deprecated
    public static final int INHERITED_CODE_VALUE = ResourceUtilBase.CODE_VALUE;

    /**
     * Delegates directly to the base class, adding no checks of its own.
     */
    public static Resources getResources(Context context)
    {
        return ResourceUtilBase.fetchResources(context);
    }
}
