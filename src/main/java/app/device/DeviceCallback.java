package app.device;

import android.content.Context;
import android.os.ParcelUuid;

import app.types.BleState;
import app.types.ConnectState;

import java.util.List;

/**
 * Base for the Bluetooth system handed to DeviceManager.init. Subclasses must implement the three
 * abstract hooks; every other hook does nothing unless overridden.
 */
public abstract class DeviceCallback {
    public Listener listener;
    public Context context;

    public interface Listener {
        void onBatteryChanged(String str, int i);

        void onBleStateChanged(BleState bleState);

        void onConnectStateChanged(String str, ConnectState connectState);

        void onConnectionChanged(String str, int i, boolean z);

        void onDataReceived(String str, String str2, List list, byte[] bArr, int i);

        void onDeviceListChanged(String str, List list);

        void onDeviceStatusChanged(String str, String str2, String str3, boolean z);

        void onMeasureResult(String str, String str2, List list);

        void onRawDataReceived(String str, String str2, String str3, byte[] bArr);

        void onSettingChanged(String str, String str2, boolean z);
    }

    /**
     * This is an inner class, not a static one, so each instance needs an enclosing
     * DeviceCallback.
     */
    public class Info {
        public int count;
        public String label;

        public Info() {
        }
    }

    public abstract void onConnected(String str);

    public abstract void onErrorReceived(String str);

    public abstract void onValueReceived(String str, int i);

    public DeviceCallback(Context context) {
        this.context = context;
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void onDevicesUpdated(List<String> list) {
    }

    public void onDisconnected(String str) {
    }

    public void onMessageReceived(String str) {
    }

    public void onPairResult(String str, String str2) {
    }

    public void onStatusChanged(String str) {
    }

    public void onSyncFinished() {
    }

    public void onSyncStarted() {
    }

    public void onUsersUpdated(List<ParcelUuid> list) {
    }
}
