/* Stand-in for Google Play services' Fit config request, as ConfigApi.handle takes it: none of it is read here. */
package requests;

public class Request {
}
