/* Stand-in for the embedded HTTP server's response, which the copied action.ActionHandler returns (http.HttpResponse). */
package http;

/** The response to an HTTP request. */
public class HttpResponse {
}
