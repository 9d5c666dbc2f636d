package base;

import java.util.List;
import java.util.UUID;

/**
 * The GATT services (advertising.GattService) a device type uses; GattCallback sets them up in order.
 */
public abstract class BaseProfile {
    /**
     * The client characteristic configuration descriptor, written to turn notifications or indications on.
     */
    public UUID descriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * The service GattCallback is setting up.
     */
    public int index;

    public abstract List getServices();
}
