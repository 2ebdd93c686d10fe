/* Stand-in for Google Play services' ApiKey, as ResourceIndex keys its results: equal only to itself. */
package index;

public final class ApiKey<O> {
}
