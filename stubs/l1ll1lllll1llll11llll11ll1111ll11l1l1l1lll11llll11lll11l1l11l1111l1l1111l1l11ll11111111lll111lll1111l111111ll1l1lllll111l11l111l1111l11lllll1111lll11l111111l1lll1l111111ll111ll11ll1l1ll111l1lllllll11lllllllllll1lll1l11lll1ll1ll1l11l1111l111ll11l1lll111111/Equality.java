/* Stand-in for Google Play services' Objects.equal (com.google.android.gms.common.internal), in the l/1-named package IdentityKey imports it from: two references are equal when both are null or equals says so. */
package l1ll1lllll1llll11llll11ll1111ll11l1l1l1lll11llll11lll11l1l11l1111l1l1111l1l11ll11111111lll111lll1111l111111ll1l1lllll111l11l111l1111l11lllll1111lll11l111111l1lll1l111111ll111ll11ll1l1ll111l1lllllll11lllllllllll1lll1l11lll1ll1ll1l11l1111l111ll11l1lll111111;

public final class Equality {

    private Equality() { }

    public static boolean areEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
