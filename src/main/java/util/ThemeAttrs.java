/*
 * Holds eleven integer resource identifiers as static finals assigned in a static initializer, so
 * they are not compile-time constants and callers read the values from this class at run time
 * instead of copying them in.
 */
package util;

public class ThemeAttrs {
	public static final int wakeLock;
	public static final int STYLEABLE_ATTRS_02;
	public static final int device;
	public static final int STYLEABLE_ATTRS_04;
	public static final int bluetoothAdapter;
	public static final int gatt;
	public static final int collectInfo;
	public static final int STYLEABLE_ATTRS_01;
	public static final int STYLEABLE_ATTRS_03;
	public static final int context;
	public static final int handler;

	static {
		wakeLock = 2131296416;
		STYLEABLE_ATTRS_02 = 2131296319;
		device = 2131296616;
		STYLEABLE_ATTRS_04 = 2131296384;
		bluetoothAdapter = 2131296609;
		gatt = 2131296631;
		collectInfo = 2131296634;
		STYLEABLE_ATTRS_01 = 2131296296;
		STYLEABLE_ATTRS_03 = 2131296377;
		context = 2131296385;
		handler = 2131296569;
	}
}
