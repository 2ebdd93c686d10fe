/* Stand-in for Google Play services' AuthAccountResult as signin.ResultCreator builds it (SignInResponse, the same thing, is final): its version, result code and intent. */
package signin;

import android.content.Intent;

final class ResultData {

    private final int versionCode;
    private final int resultCode;
    private final Intent intent;

    ResultData(int versionCode, int resultCode, Intent intent) {
        this.versionCode = versionCode;
        this.resultCode = resultCode;
        this.intent = intent;
    }
}
