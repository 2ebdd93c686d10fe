/*
 * Gives the fourteen names also found in LayoutIds their own int literals, and adds six names
 * whose values are read from the imported R class's id entries instead of being written out.
 */
package resources;

import cz.fendezo.amazfittools.R;

public final class ResourceIds {

	public static final int wakeLock = 2131165449;

	public static final int STYLEABLE_ATTRS_02 = 2131165437;

	public static final int device = 2131165453;

	public static final int connectLatch = 2131165465;

	public static final int STYLEABLE_ATTRS_04 = 2131165442;

	public static final int bluetoothOn = 2131165464;

	public static final int busy = 2131165457;

	public static final int bluetoothAdapter = 2131165452;

	public static final int gatt = 2131165454;

	public static final int collectInfo = 2131165455;

	/**
	 * STYLEABLE_ATTRS_01 to _03 run consecutively, ending in 436, 437 and 438, but _04 jumps to
	 * 442.
	 */
	public static final int STYLEABLE_ATTRS_01 = 2131165436;

	public static final int STYLEABLE_ATTRS_03 = 2131165438;

	public static final int context = 2131165448;

	public static final int handler = 2131165451;

	/**
	 * Unlike the literals above, these six copy R.id values, so they change only when that class
	 * does.
	 */
	public static final int characteristicMap = R.id.characteristicMap;

	public static final int dirty = R.id.dirty;

	public static final int styleable17 = R.id.styleable17;

	public static final int commandQueue = R.id.commandQueue;

	public static final int ThemeHelper = R.id.ThemeHelper;

	public static final int mtuLatch = R.id.mtuLatch;

}
