package base;

import constants.TransportType;
import gatt.BaseGattCallback;

/**
 * A device the framework talks to. Its handlers (GATT profile, codec, listener, parser) are those of the
 * loaded device type whose name its own name begins with.
 */
public abstract class BaseDevice {
    /**
     * 0 unlinked, 1 linked, 2 ready for reading and writing.
     */
    public int state;
    public TransportType transportType;

    public abstract String getName();

    /**
     * Null when no loaded device type matches the name.
     */
    public BaseGattCallback getHandlers() {
        return BaseGattCallback.forName(getName());
    }

    /**
     * The device type; results name it by getTypeName().
     */
    public BaseGattCallback getProfile() {
        return getHandlers();
    }
}
