/* Stand-in for Google Play services' key of an API's client, as DispatchingCallback names it: equal only to itself. */
package keys;

public final class ClientKey {
}
