/*
 * Drives a GATT session from the platform callback. A connection starts service discovery, and
 * discovery records whether the subclass's initCharacteristics and onServicesDiscovered both
 * returned true; the non-short-circuit & calls both. The notify and characteristic queues are then
 * subscribed one CCCD write at a time, each finished descriptor write pulling the next. While that
 * chain runs, descriptor-write events are not passed to the subclass. A characteristic whose
 * subscription cannot start is skipped. The listener gets the recorded result once the queue
 * empties, whether or not any subscription succeeded.
 */
package ble.base;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

/**
 * Stand-in for the scale SDK's GATT manager base (not served). connect() opens a GATT connection;
 * on connection the services are discovered, the subclass's callback takes its characteristics,
 * the characteristics it queues are subscribed one at a time (CCCD writes), and the listener is
 * told. GATT events are handed to the subclass's callback, which its two subclasses override under
 * different hook names; each event calls every name it goes by.
 */
public abstract class BleBaseManager {
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final Context context;
    public BleListener listener;
    public String profileName;
    public String logTag;
    private BluetoothGatt gatt;
    private final Queue<CharacteristicWrapper> subscriptions = new LinkedList<>();
    private boolean initialized;

    public BleBaseManager(Context context) {
        this.context = context;
        initProfileName();
        setLogTag();
    }

    public abstract BleGattCallback getGattCallback();

    public void initProfileName() {
    }

    public void setLogTag() {
    }

    /** A characteristic to subscribe to, by notification or indication. */
    public static class CharacteristicWrapper {
        public final BluetoothGattCharacteristic characteristic;
        public final boolean indication;

        private CharacteristicWrapper(BluetoothGattCharacteristic characteristic, boolean indication) {
            this.characteristic = characteristic;
            this.indication = indication;
        }

        public static CharacteristicWrapper forNotification(BluetoothGattCharacteristic c) { return new CharacteristicWrapper(c, false); }

        public static CharacteristicWrapper forIndication(BluetoothGattCharacteristic c) { return new CharacteristicWrapper(c, true); }

        /** Indication when the characteristic can only indicate, notification otherwise. */
        public static CharacteristicWrapper wrap(BluetoothGattCharacteristic c) {
            return new CharacteristicWrapper(c, (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0);
        }
    }

    /** The subclass's view of the GATT session; every hook does nothing unless overridden. */
    public abstract class BleGattCallback {
        public Queue<CharacteristicWrapper> getNotifyQueue(BluetoothGatt gatt) { return new LinkedList<>(); }
        public Queue buildCharacteristicQueue(BluetoothGatt gatt) { return new LinkedList(); }
        public boolean initCharacteristics(BluetoothGatt gatt) { return true; }
        public boolean onServicesDiscovered(BluetoothGatt gatt) { return true; }
        public void onCharacteristicChange(BluetoothGatt gatt, BluetoothGattCharacteristic c) { }
        public void onCharacteristicUpdate(BluetoothGatt gatt, BluetoothGattCharacteristic c) { }
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c) { }
        public void onCharacteristicReadResult(BluetoothGatt gatt, BluetoothGattCharacteristic c) { }
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c) { }
        public void onCharacteristicWriteResult(BluetoothGatt gatt, BluetoothGattCharacteristic c) { }
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c) { }
        public void onCharacteristicWriteComplete(BluetoothGatt gatt, BluetoothGattCharacteristic c) { }
        public void onDescriptorWriteResult(BluetoothGatt gatt, BluetoothGattDescriptor d) { }
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor d) { }
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) { }
        public void resetCharacteristics() { }
        public void onDisconnected() { }
    }

    private final BluetoothGattCallback platformCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                getGattCallback().onDisconnected();
                getGattCallback().resetCharacteristics();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BleGattCallback cb = getGattCallback();
            initialized = cb.initCharacteristics(g) & cb.onServicesDiscovered(g);
            subscriptions.clear();
            subscriptions.addAll(cb.getNotifyQueue(g));
            subscriptions.addAll(cb.buildCharacteristicQueue(g));
            subscribeNext();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            BleGattCallback cb = getGattCallback();
            if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                cb.onCharacteristicChange(g, c);
            } else {
                cb.onCharacteristicUpdate(g, c);
            }
            cb.onCharacteristicChanged(g, c);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            getGattCallback().onCharacteristicReadResult(g, c);
            getGattCallback().onCharacteristicRead(g, c);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            getGattCallback().onCharacteristicWriteResult(g, c);
            getGattCallback().onCharacteristicWrite(g, c);
            getGattCallback().onCharacteristicWriteComplete(g, c);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (subscribing) {
                subscribeNext();
                return;
            }
            getGattCallback().onDescriptorWriteResult(g, d);
            getGattCallback().onDescriptorWrite(g, d);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            getGattCallback().onMtuChanged(g, mtu, status);
        }
    };

    private boolean subscribing;

    /** Subscribes the next queued characteristic; tells the listener once none is left. */
    private void subscribeNext() {
        CharacteristicWrapper next;
        while ((next = subscriptions.poll()) != null) {
            subscribing = true;
            if (next.indication ? enableIndication(next.characteristic) : enableNotification(next.characteristic)) {
                return;
            }
        }
        subscribing = false;
        if (listener != null) {
            listener.onInitialized(initialized);
        }
    }

    public void connect(BluetoothDevice device) {
        gatt = device.connectGatt(context, false, platformCallback);
    }

    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    public void handleService(BluetoothGattService service) {
        Log.d(logTag != null ? logTag : String.valueOf(profileName), "service " + (service == null ? "missing" : service.getUuid()));
    }

    public void applyService(BluetoothGattService service) {
        handleService(service);
    }

    public BluetoothGattCharacteristic findCharacteristic(BluetoothGatt gatt, UUID service, UUID characteristic) {
        BluetoothGattService s = gatt.getService(service);
        return s == null ? null : s.getCharacteristic(characteristic);
    }

    public boolean read(BluetoothGattCharacteristic c) {
        return gatt != null && gatt.readCharacteristic(c);
    }

    public boolean write(BluetoothGattCharacteristic c) {
        return gatt != null && gatt.writeCharacteristic(c);
    }

    public boolean sendValue(BluetoothGattCharacteristic c) {
        return write(c);
    }

    public boolean sendCharacteristic(BluetoothGattCharacteristic c) {
        return read(c);
    }

    private boolean setSubscription(BluetoothGattCharacteristic c, boolean enable, byte[] value) {
        BluetoothGattDescriptor cccd = c == null ? null : c.getDescriptor(CCCD);
        if (gatt == null || cccd == null || !gatt.setCharacteristicNotification(c, enable)) {
            return false;
        }
        cccd.setValue(value);
        return gatt.writeDescriptor(cccd);
    }

    public boolean enableNotification(BluetoothGattCharacteristic c) {
        return setSubscription(c, true, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    public boolean enableIndication(BluetoothGattCharacteristic c) {
        return setSubscription(c, true, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
    }

    public boolean disableNotification(BluetoothGattCharacteristic c) {
        return setSubscription(c, false, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
    }
}
