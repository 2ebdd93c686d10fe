/* Stand-in for Google Play services' AbstractSafeParcelable under the name ProxyParcelable uses: parcel.ParcelableBase. */
package parcel;

public abstract class BaseProxy extends ParcelableBase {
}
