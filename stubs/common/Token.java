/* Stand-in for Google Play services' ResolveAccountResponse under the name ConfigParcelable uses: a proxy.ProxyParcelable, written and read as one. */
package common;

import android.os.Parcel;
import android.os.Parcelable;

import proxy.ProxyParcelable;

public final class Token implements Parcelable {

    public static final Parcelable.Creator<Token> CREATOR = new Parcelable.Creator<Token>() {
        @Override
        public Token createFromParcel(Parcel in) {
            return new Token(ProxyParcelable.CREATOR.createFromParcel(in));
        }

        @Override
        public Token[] newArray(int size) {
            return new Token[size];
        }
    };

    private final ProxyParcelable response;

    public Token(ProxyParcelable response) {
        this.response = response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        response.writeToParcel(out, flags);
    }
}
