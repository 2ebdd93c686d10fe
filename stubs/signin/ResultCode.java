/* Stand-in for Google Play services' sign-in response (model.ConfigParcelable is the same thing, and final), as SignInCallbacks.onCode is given it: the connection result and the account response. */
package signin;

import model.ConfigParcelable;

public final class ResultCode {

    private final ConfigParcelable response;

    public ResultCode(ConfigParcelable response) {
        this.response = response;
    }
}
