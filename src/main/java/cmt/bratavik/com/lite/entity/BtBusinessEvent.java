/*
 * A BusinessEvent that can also carry the BluetoothDevice it concerns, besides the what code and
 * the optional message passed to the parent.
 */
package cmt.bratavik.com.lite.entity;

import android.bluetooth.BluetoothDevice;

import cmt.bratavik.com.lite.component.BusinessEvent;

public class BtBusinessEvent extends BusinessEvent {

    /**
     * Stays null when built through a constructor that takes no device, until setBluetoothDevice
     * is called.
     */
    BluetoothDevice mBluetoothDevice;


    public BtBusinessEvent(int what, BluetoothDevice mBluetoothDevice) {
        super(what);
        this.mBluetoothDevice = mBluetoothDevice;
    }

    public BtBusinessEvent(int what) {
        super(what);
    }

    public BtBusinessEvent(int what, String message) {
        super(what, message);
    }

    public BtBusinessEvent(int what, String message, BluetoothDevice mBluetoothDevice) {
        super(what, message);
        this.mBluetoothDevice = mBluetoothDevice;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice mBluetoothDevice) {
        this.mBluetoothDevice = mBluetoothDevice;
    }
}
