/* Stand-in for Google Play services' SignInOptions (com.google.android.gms.signin), which is not served for a JVM, under the name OptionsClientBuilder uses: the sign-in client's options, DEFAULT when none are given. */
package builders;

import com.google.android.gms.common.api.Api;

public final class AuthOutcome implements Api.ApiOptions {

    public static final AuthOutcome DEFAULT = new AuthOutcome();

    private AuthOutcome() { }
}
