/*
 * Callbacks that FirmwareUploader uses to write characteristics and to report upload start,
 * packets sent, progress and session end.
 */
package ble.protocol;

import ble.base.DeviceCallback;

import java.util.UUID;

public interface ProtocolListener extends DeviceCallback {

    void writeCharacteristic(UUID characteristicUuid, byte[] data);

    void onSessionStart();

    void onUploadStart();

    void onPacketSent();

    void onProgress(int progress);

    void onSessionEnd();
}
