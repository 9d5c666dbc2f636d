/*
 * Holds fixed GATT UUIDs as interface constants, which are implicitly public static final: a
 * primary service with notify and write characteristics, and a second group for command, data and
 * control characteristics.
 */
package ble.model;

import java.util.UUID;

public interface  BleUuids {
    UUID primaryServiceUuid = UUID.fromString("0000abf0-0000-1000-8000-00805f9b34fb");
    UUID notifyCharUuid = UUID.fromString("0000abf1-0000-1000-8000-00805f9b34fb");
    UUID writeCharUuid = UUID.fromString("0000abf2-0000-1000-8000-00805f9b34fb");


    UUID historyServiceUuid = UUID.fromString("000078B2-0000-1000-8000-00805f9b34fb");
    UUID commandCharUuid = UUID.fromString("00008A82-0000-1000-8000-00805f9b34fb");
    UUID dataCharUuid = UUID.fromString("00008A83-0000-1000-8000-00805f9b34fb");
    UUID controlCharUuid = UUID.fromString("0000abff-0000-1000-8000-00805f9b34fb");
}
