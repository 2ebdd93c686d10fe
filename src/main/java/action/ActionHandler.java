/*
 * One-method contract mapping an ActionMatcher to an HttpResponse.
 */
package action;

import java.io.IOException;

import http.HttpResponse;
import http.ActionMatcher;

public
interface
ActionHandler
{
	/**
	 * Any IOException an implementation throws passes up to the caller.
	 */
	HttpResponse
	handle( ActionMatcher match )
		throws IOException;
}
