/* Stand-in for Google Play services' AbstractSafeParcelable under the name StyleableParcelable uses: parcel.ParcelableBase. */
package styleableholder;

import parcel.ParcelableBase;

public abstract class StyleableBase extends ParcelableBase {
}
