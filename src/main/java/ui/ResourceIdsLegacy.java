/*
 * Republishes under its own name the same-named int values held in BaseResourceIds, so that
 * readers of this class see identical ids.
 */
package ui;

public class ResourceIdsLegacy {

	/**
	 * Each field takes its value from the same-named field of BaseResourceIds; wakeLock, handler
	 * and bluetoothAdapter have no counterpart in ResourceIds.
	 */
	public static final int STYLEABLE_ATTRS_01 = BaseResourceIds.STYLEABLE_ATTRS_01;
	public static final int STYLEABLE_ATTRS_02 = BaseResourceIds.STYLEABLE_ATTRS_02;
	public static final int STYLEABLE_ATTRS_03 = BaseResourceIds.STYLEABLE_ATTRS_03;
	public static final int STYLEABLE_ATTRS_04 = BaseResourceIds.STYLEABLE_ATTRS_04;

	public static final int context = BaseResourceIds.context;
	public static final int wakeLock = BaseResourceIds.wakeLock;
	public static final int handler = BaseResourceIds.handler;
	public static final int bluetoothAdapter = BaseResourceIds.bluetoothAdapter;

}
