/* Stand-in for Google Play services' Api (Info: its options), in the l/1-named package IdentityKey imports it from: com.google.android.gms.common.api.Api, known by its name. */
package l1lll11l1lllll11llll111l111lll1lll1111l11lll1l11l11ll111l1lll1l11l1l11ll1ll1l1llllll1l111111lll1ll1ll11lllllll11l1l1111lllllll1llll1l111l11l11l11l1l1llll1llll1111llll11ll111l1111llllll1l1ll1ll1llll1ll11lll1l1l1l11ll11ll11llll1l11llll1lll1l11lll1111llll11l;

import com.google.android.gms.common.api.Api;

public class Handle<O extends Handle.Info> extends Api<O> {

    public Handle(String name) {
        super(name);
    }

    public final String name() {
        return toString();
    }

    public interface Info extends Api.ApiOptions {
    }
}
