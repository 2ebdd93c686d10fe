/* Stand-in for Google Play services' binder call codec under the name IStatusCallbackStub uses: binder.ParcelHelper. */
package fitness;

public class ParcelUtils extends binder.ParcelHelper {
}
