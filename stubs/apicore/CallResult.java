/* Stand-in for Google Play services' Result under the name TaskApiCall and ConnectionClient use: api.Result. */
package apicore;

public interface CallResult extends api.Result {
}
