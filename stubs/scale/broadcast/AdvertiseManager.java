package scale.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;

import codec.EmptyScaleCallback;
import tape.util.ByteUtils;

/**
 * Stand-in for the scale SDK's advertiser (not served): advertises a MAC address and hex data as
 * manufacturer data through the platform LE advertiser, and tells the callback how starting went.
 */
public class AdvertiseManager {
    private static AdvertiseManager instance;
    private EmptyScaleCallback callback;

    private final AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            callback.onStartSuccess();
        }

        @Override
        public void onStartFailure(int errorCode) {
            callback.onStartFailure();
        }
    };

    public static AdvertiseManager getInstance(EmptyScaleCallback callback) {
        if (instance == null) {
            instance = new AdvertiseManager();
        }
        instance.callback = callback;
        return instance;
    }

    private static BluetoothLeAdvertiser advertiser(Context context) {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        return adapter == null ? null : adapter.getBluetoothLeAdvertiser();
    }

    /** Data is "mac without colons" + hex, sent under company id flag; false when no advertiser. */
    public boolean startAdvertise(Context context, String mac, String hex, int flag) {
        BluetoothLeAdvertiser advertiser = advertiser(context);
        if (advertiser == null) {
            return false;
        }
        byte[] data = ByteUtils.hexToBytes(mac.replace(":", "") + hex);
        AdvertiseSettings settings = new AdvertiseSettings.Builder().setConnectable(false).build();
        advertiser.startAdvertising(settings, new AdvertiseData.Builder().addManufacturerData(flag, data).build(), advertiseCallback);
        return true;
    }

    public boolean stopAdvertise(Context context) {
        BluetoothLeAdvertiser advertiser = advertiser(context);
        if (advertiser == null) {
            return false;
        }
        advertiser.stopAdvertising(advertiseCallback);
        return true;
    }
}
