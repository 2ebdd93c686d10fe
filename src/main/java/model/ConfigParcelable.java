/*
 * Moves a settings entry and an optional token through an Android Parcel, writing a version code,
 * the entry and the token into numbered slots inside a header.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import common.Token;

public final class ConfigParcelable extends BaseModel.Entry {
    public static final Parcelable.Creator<ConfigParcelable> CREATOR = new ParcelCreator();
    private final int versionCode;
    private final Settings.Entry entry;
    private final Token token;

    public ConfigParcelable(int i) {
        // The int argument is ignored, so every instance made here has version code 1 and a null
        // token.
        this(new Settings.Entry(8, null), null);
    }

    ConfigParcelable(int i, Settings.Entry entry, Token token) {
        this.versionCode = i;
        this.entry = entry;
        this.token = token;
    }

    // The token argument is not stored; the token field is always null here.
    private ConfigParcelable(Settings.Entry entry, Token token) {
        this(1, entry, null);
    }

    public final Settings.Entry getEntry() {
        return this.entry;
    }

    public final Token getToken() {
        return this.token;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position from beginHeader goes back to finishHeader, so slots 1 to 3 must be written
        // between these two calls.
        int headerPosition = BaseModel.Writer.beginHeader(parcel);
        BaseModel.Writer.writeSlot(parcel, 1, this.versionCode);
        BaseModel.Writer.writeParcelable(parcel, 2, this.entry, i, false);
        BaseModel.Writer.writeParcelable(parcel, 3, this.token, i, false);
        BaseModel.Writer.finishHeader(parcel, headerPosition);
    }
}
