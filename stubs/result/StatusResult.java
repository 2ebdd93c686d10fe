/* Stand-in for Google Play services' Result under the name SignInResponse uses: api.Result. */
package result;

public interface StatusResult extends api.Result {
}
