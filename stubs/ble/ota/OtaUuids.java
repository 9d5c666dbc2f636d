package ble.ota;

import java.util.UUID;

/**
 * Stand-in for the scale SDK's OTA service UUIDs (not served; the device's own values are not in
 * the project, these are chosen here). The uploader, BleOtaController and OtaGattManager name the
 * same four characteristics differently; each name is kept and points at the same UUID.
 */
public interface OtaUuids {
    UUID SERVICE = UUID.fromString("0000ffc0-0000-1000-8000-00805f9b34fb");
    UUID DATA = UUID.fromString("0000ffc1-0000-1000-8000-00805f9b34fb");
    UUID AUX = UUID.fromString("0000ffc2-0000-1000-8000-00805f9b34fb");
    UUID CONTROL = UUID.fromString("0000ffc3-0000-1000-8000-00805f9b34fb");
    UUID EXTRA = UUID.fromString("0000ffc4-0000-1000-8000-00805f9b34fb");

    UUID CHARACTERISTIC_B = DATA, CHARACTERISTIC_C = AUX, CHARACTERISTIC_D = CONTROL, CHARACTERISTIC_E = EXTRA;
    UUID service = SERVICE, notify = DATA, write = AUX, indicate = CONTROL, read = EXTRA;
}
