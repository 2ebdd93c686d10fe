package loader;

import api.Result;
import api.LoaderHolder;

abstract class AbstractLoader<R extends Result> extends com.google.android.gms.common.api.internal.lll1llll1l11ll111llll1l11l11l1llll111l11l111l1ll11lll1l1ll1llll11llll11l111ll1l11llll111l1lll11ll11l11l1ll1lllll1llll11ll1llll1ll11l111111l1l11l11l11111l1lll111111l1ll1lllllll11l1l111l1l1111l1lll11llllll11ll1ll1l1l1l11llll1ll1ll1lll1ll1l<R, LoaderConnection> {

    public AbstractLoader(LoaderHolder mainTasks) {
        // Every subclass is tied to LoaderConnection.Base; only the holder passed in differs
        // between instances.
        super(LoaderConnection.Base, mainTasks);
    }

}
