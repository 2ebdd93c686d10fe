/*
 * Wraps a Handle in a key whose equality is object identity, so two keys built from one handle
 * stay distinct. The static factory is the only way to build one, and its hash is fixed at
 * construction to match equals.
 */
package ll1l1lll11l1l1l111l111llllllllllll1ll1l111111llll111l1lll1l111l11111l1ll1l1lll11llllllllllll11l1l11l11llllllllllll1l1ll1l1l111l111ll11l1111ll11l11l1l11lllll1lll1l1lllllll11111ll11ll11l1111111l1111l111l11ll11lll1111llll1l1l1l11lll111ll111lll11llllll1lll1l1;

import l1ll1lllll1llll11llll11ll1111ll11l1l1l1lll11llll11lll11l1l11l1111l1l1111l1l11ll11111111lll111lll1111l111111ll1l1lllll111l11l111l1111l11lllll1111lll11l111111l1lll1l111111ll111ll11ll1l1ll111l1lllllll11lllllllllll1lll1l11lll1ll1ll1l11l1111l111ll11l1lll111111.Equality;
import l1lll11l1lllll11llll111l111lll1lll1111l11lll1l11l11ll111l1lll1l11l1l11ll1ll1l1llllll1l111111lll1ll1ll11lllllll11l1l1111lllllll1llll1l111l11l11l11l1l1llll1llll1111llll11ll111l1111llllll1l1ll1ll1llll1ll11lll1l1l1l11ll11ll11llll1l11llll1lll1l11lll1111llll11l.Handle;

public final class IdentityKey<O extends Handle.Info> {
    private final boolean identityOnly;
    private final Handle<O> handle;
    private final O info;
    /**
     * Identity hash of this key object, not of the handle, taken once in the constructor.
     */
    private final int identityHash;

    private IdentityKey(Handle<O> handle) {
        this.identityOnly = true;
        this.handle = handle;
        this.info = null;

        // Hashing this rather than the handle keeps hashCode consistent with equals, which matches
        // only the same instance.
        identityHash = System.identityHashCode(this);
    }

    public static <O extends Handle.Info> IdentityKey<O> of(Handle<O> handle) {
        return new IdentityKey<O>(handle);
    }

    // Identity-only keys are equal to nothing but themselves.
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof IdentityKey)) {
            return false;
        }

        IdentityKey other = (IdentityKey) o;

        // The constructor marks every key identity-only, so any distinct key object returns false
        // here before handle or info are compared.
        if (this.identityOnly) {
            return false;
        }

        if (other.identityOnly) {
            return false;
        }

        if (!Equality.areEqual(this.handle, other.handle)) {
            return false;
        }

        if (!Equality.areEqual(this.info, other.info)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return identityHash;
    }

    /**
     * Delegates to the wrapped handle, since the key stores no name itself.
     */
    public final String name() {
        return handle.name();
    }
}
