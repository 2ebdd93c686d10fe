/*
 * Subclasses Realm's ColumnInfo to hold nine long values, all zero until assigned elsewhere, and
 * copies them between instances.
 */
package io.realm;

import io.realm.internal.ColumnInfo;

final class BluetoothEventCopier extends ColumnInfo {

   long wakeLock;
   long handler;
   long bluetoothAdapter;
   long device;
   long gatt;
   long collectInfo;
   long busy;
   long bluetoothOn;
   long context;

   /**
    * Casts both arguments, so any other ColumnInfo type throws ClassCastException; all nine fields
    * are copied, in no required order.
    */
   @Override protected final void copy(ColumnInfo src, ColumnInfo dest) {
      BluetoothEventCopier s = (BluetoothEventCopier) src;
      BluetoothEventCopier d = (BluetoothEventCopier) dest;
      d.wakeLock = s.wakeLock;
      d.context = s.context;
      d.gatt = s.gatt;
      d.handler = s.handler;
      d.busy = s.busy;
      d.bluetoothOn = s.bluetoothOn;
      d.device = s.device;
      d.bluetoothAdapter = s.bluetoothAdapter;
      d.collectInfo = s.collectInfo;
   }

   protected BluetoothEventCopier() {
      super(0);
   }

}
