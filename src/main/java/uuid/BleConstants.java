package uuid;

import java.util.UUID;

/**
 * 一组蓝牙unuid
 */
public interface BleConstants {
    /**
     * BLE 服务 UUID
     */
    UUID serviceUuid = UUID.fromString("0000FD00-0000-1000-8000-00805F9B34FB");

}
