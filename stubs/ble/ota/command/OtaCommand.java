package ble.ota.command;

/**
 * Stand-in for the scale SDK's queued GATT command (not served): characteristic UUID (lower case),
 * value and the tag its replies carry (getIndex in BleOtaController, getResultCode in
 * OtaGattManager; -1 keeps the previous tag).
 */
public class OtaCommand {
    private final String uuid;
    private final byte[] data;
    private final int index;

    public OtaCommand(String uuid, byte[] data, int index) {
        this.uuid = uuid;
        this.data = data;
        this.index = index;
    }

    public String getUuid() { return uuid; }

    public byte[] getData() { return data; }

    public int getIndex() { return index; }

    public int getResultCode() { return index; }
}
