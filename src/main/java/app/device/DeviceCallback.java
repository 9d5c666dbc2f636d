/*
 * Defines an abstract callback base that holds an Android Context and an optional Listener, and
 * that DeviceManager.init accepts as the Bluetooth system it passes to BleHandler. Subclasses must
 * implement the connected, error and value handlers. Every other event hook has an empty body, so
 * a subclass overrides only the ones it needs. The nested Listener interface lists per-address
 * notifications such as battery, connection progress, raw data and measure results.
 */
package app.device;

import android.content.Context;
import android.os.ParcelUuid;

import app.types.BleState;
import app.types.ConnectState;

import java.util.List;

public abstract class DeviceCallback {
    /**
     * Stays null until setListener is called, and no method in this class reads it, so a subclass
     * decides when to notify it.
     */
    public Listener listener;
    public Context context;

    public interface Listener {
        void onBatteryChanged(String address, int battery);

        void onBleStateChanged(BleState bleState);

        void onConnectStateChanged(String address, ConnectState connectState);

        void onConnectionChanged(String address, int progress, boolean done);

        void onDataReceived(String address, String name, List serviceUuids, byte[] manufacturerData, int rssi);

        void onDeviceListChanged(String address, List serviceUuids);

        void onDeviceStatusChanged(String address, String serviceUuid, String characteristicUuid, boolean active);

        void onMeasureResult(String address, String serviceUuid, List infos);

        void onRawDataReceived(String address, String serviceUuid, String characteristicUuid, byte[] data);

        void onSettingChanged(String address, String characteristicUuid, boolean active);
    }

    /**
     * Info is a non-static inner class, so each instance needs an enclosing DeviceCallback to be
     * created.
     */
    public class Info {
        public int count;
        public String label;

        public Info() {
        }
    }

    public abstract void onConnected(String address);

    public abstract void onErrorReceived(String address);

    public abstract void onValueReceived(String address, int value);

    /**
     * The only constructor, so every subclass must supply a Context. It is stored as given, with
     * no null check.
     */
    public DeviceCallback(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void onDevicesUpdated(List<String> devices) {
    }

    public void onDisconnected(String address) {
    }

    public void onMessageReceived(String address) {
    }

    public void onPairResult(String address, String services) {
    }

    public void onStatusChanged(String address) {
    }

    public void onSyncFinished() {
    }

    public void onSyncStarted() {
    }

    public void onUsersUpdated(List<ParcelUuid> services) {
    }
}
