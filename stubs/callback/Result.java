/* Stand-in for Google Play services' Result under the name callback.ResultCallback uses: api.Result. */
package callback;

public interface Result extends api.Result {
}
