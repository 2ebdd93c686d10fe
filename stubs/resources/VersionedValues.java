/* Stand-in for the Play services values VersionedLookup hands out by API level, KitKat and later or earlier: none are known here, so each is 0 (no resource). */
package resources;

public final class VersionedValues {

    public static final int kitkatValue0 = 0;
    public static final int kitkatValue1 = 0;
    public static final int kitkatValue2 = 0;
    public static final int kitkatValue3 = 0;
    public static final int kitkatValue4 = 0;
    public static final int kitkatValue5 = 0;
    public static final int kitkatValue6 = 0;
    public static final int kitkatValue7 = 0;
    public static final int legacyValue0 = 0;
    public static final int legacyValue1 = 0;
    public static final int legacyValue2 = 0;
    public static final int legacyValue3 = 0;
    public static final int legacyValue4 = 0;
    public static final int legacyValue5 = 0;
    public static final int legacyValue6 = 0;
    public static final int legacyValue7 = 0;

    private VersionedValues() { }
}
