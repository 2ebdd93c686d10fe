/*
 * Keeps one lazily created shared instance whose public, mutable fields callers read and write
 * directly. Here the fields hold only defaults: false, zero, null or a ConnectionState value. The
 * static accessors decide whether a missing instance gets created.
 */
package ble;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import core.ConnectionState;

public class BleSession {
    private static BleSession instance = null;
    public boolean STYLEABLE_ATTRS_01 = false;
    public int STYLEABLE_ATTRS_02 = 0;
    public int STYLEABLE_ATTRS_03 = 0;
    public ColorStateList STYLEABLE_ATTRS_04 = null;
    public ColorStateList context = null;
    public ColorStateList wakeLock = null;
    public int handler = 0;
    public int bluetoothAdapter = 0;
    public Drawable device = null;
    public int gatt = 0;
    public int collectInfo = 0;
    public ColorStateList busy = null;
    public int bluetoothOn = 0;
    public int connectLatch = 0;
    public int ThemeHelper = 0;
    public int mtuLatch = 0;
    public int dirty = 0;
    public ConnectionState characteristicMap = ConnectionState.START;
    public ConnectionState styleable17 = ConnectionState.START;
    /**
     * This field starts at END, unlike the other ConnectionState fields, which start at START.
     */
    public ConnectionState commandQueue = ConnectionState.END;
    public ConnectionState activeDevices = ConnectionState.START;
    public ConnectionState protocolHelper = ConnectionState.START;

    public BleSession() {
    }

    /**
     * Returns the shared instance, creating it first if it does not exist yet and {@code create} is true.
     */
    public static BleSession getInstance(boolean create) {
        // If create is false and no instance exists yet, nothing is built and null is returned, so
        // callers passing false must handle null.
        if (instance == null && create) {
            instance = new BleSession();
        }
        return instance;
    }

    /**
     * Delegates with create set to true, so the result is never null.
     */
    public static BleSession getInstance() {
        return getInstance(true);
    }
}
