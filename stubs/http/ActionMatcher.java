/* Stand-in for the embedded HTTP server's match of a request to an action, which the copied action.ActionHandler takes (http.ActionMatcher). */
package http;

/** The match of a request's path to the action that handles it. */
public class ActionMatcher {
}
