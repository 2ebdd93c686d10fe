/*
 * Writes an int and a StyleableValues into a Parcel as numbered fields 1 and 2, and exposes
 * CREATOR for building instances back.
 */
package parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import styleableholder.StyleableBase;
import styleableholder.StyleableWriter;
import values.StyleableValues;

public final class StyleableParcelable extends StyleableBase {

  public static final Parcelable.Creator<StyleableParcelable> CREATOR
      = new StyleableCreator();

  private final StyleableValues STYLEABLE_ATTRS_03;
  private final int STYLEABLE_ATTRS_02;

  StyleableParcelable(int i, StyleableValues t) {
    STYLEABLE_ATTRS_02 = i;
    STYLEABLE_ATTRS_03 = t;
  }

  public StyleableParcelable(StyleableValues t) {
    // The public constructor always stores 1 as the int field.
    this(1, t);
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    final int start = StyleableWriter.STYLEABLE_ATTRS_01(parcel);
    StyleableWriter.writeAttrs(parcel, 1, STYLEABLE_ATTRS_02);
    StyleableWriter.writeValues(parcel, 2, STYLEABLE_ATTRS_03, i, false);
    // Takes the value returned by STYLEABLE_ATTRS_01 and is called only after both fields are
    // written, pairing the opening and closing calls.
    StyleableWriter.writeCount(parcel, start);
  }

}
