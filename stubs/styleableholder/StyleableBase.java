/* Stand-in for Google Play services' AbstractSafeParcelable under the name StyleableParcelable uses: parcel.AbstractSafeParcelable. */
package styleableholder;

import parcel.AbstractSafeParcelable;

public abstract class StyleableBase extends AbstractSafeParcelable {
}
