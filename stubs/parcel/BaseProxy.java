/* Stand-in for Google Play services' AbstractSafeParcelable under the name ProxyParcelable uses: parcel.AbstractSafeParcelable. */
package parcel;

public abstract class BaseProxy extends AbstractSafeParcelable {
}
