/*
 * Maps fourteen names to int literals; ResourceIds declares the same fourteen names with different
 * values, so the class a caller imports decides which number it gets.
 */
package resources;

public final class LayoutIds {

	public static final int wakeLock = 2131296497;

	public static final int STYLEABLE_ATTRS_02 = 2131296491;

	public static final int device = 2131296500;

	public static final int connectLatch = 2131296505;

	public static final int STYLEABLE_ATTRS_04 = 2131296493;

	public static final int bluetoothOn = 2131296504;

	public static final int busy = 2131296503;

	public static final int bluetoothAdapter = 2131296499;

	public static final int gatt = 2131296501;

	public static final int collectInfo = 2131296502;

	/**
	 * STYLEABLE_ATTRS_01 to _04 hold consecutive values, 2131296490 through 2131296493, in
	 * numbered order.
	 */
	public static final int STYLEABLE_ATTRS_01 = 2131296490;

	public static final int STYLEABLE_ATTRS_03 = 2131296492;

	public static final int context = 2131296495;

	public static final int handler = 2131296498;

}
