package com.qingniu.qnble.scanner;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the scale SDK's scan result (not served): a device, its parsed advertisement and
 * the signal strength, as broadcast by the SDK's scanner in "action_device_appear".
 */
public class ScanResult implements Parcelable {
    private final BluetoothDevice device;
    private final ScanRecord record;
    private final int rssi;

    public ScanResult(BluetoothDevice device, ScanRecord record, int rssi, android.bluetooth.le.ScanResult platformResult) {
        this.device = device;
        this.record = record;
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() { return device; }

    public BluetoothDevice j() { return device; }

    /** The advertised local name. */
    public String r() { return record.getDeviceName(); }

    /** The device's MAC address. */
    public String s() { return device.getAddress(); }

    public ScanRecord u() { return record; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeByteArray(record.s());
        dest.writeInt(rssi);
    }
}
