/* Stand-in for Google Play services' sign-in callbacks interface under the name SignInServiceProxy uses: signin.SignInCallbacks. */
package signin;

public interface AccountCallback extends SignInCallbacks {
}
