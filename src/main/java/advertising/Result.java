/*
 * Wraps response outcomes: a general success flag, message, BleEvent and data, plus nested results
 * for a value read, a write state and service discovery, each tied to the BaseDevice involved.
 */
package advertising;

import app.event.AppConfig;
import base.BaseDevice;
import constants.BleEvent;
import constants.DeviceState;
import constants.LinkStatus;

import java.util.List;

/**
 * Result
 * 大部分公共响应结果
 */
public final class Result {

    public final BleEvent error;

    public final Object data;

    public final boolean success;

    public final String message;

    public Result(boolean success_, String message_, BleEvent error, Object data_) {
        success = success_;
        message = message_;
        this.error = error;
        data = data_;
    }

    /**
     * Marks success as true with a fixed message and keeps the given event and data.
     */
    public Result(BleEvent error, Object data_) {
        success = true;
        message = "\u83b7\u53d6\u6210\u529f";
        this.error = error;
        data = data_;
    }

    public final static class ValueResult {
        public final DeviceState config;
        public final Object value;
        public final BaseDevice device;
        public final byte[] payload;

        public ValueResult(BaseDevice device, byte[] payload, DeviceState config, Object value) {
            this.device = device;
            // When the AppConfig flag is off, the raw payload is replaced by an empty array, so
            // callers see bytes only while the flag is enabled.
            if (!AppConfig.getInstance().flags.enabled) payload = new byte[0];
            this.payload = payload;
            this.config = config;
            this.value = value;
        }
    }

    public final static class WriteResult {
        // 当前设备
        public final BaseDevice device;
        public final LinkStatus config;

        public WriteResult(BaseDevice device, LinkStatus config) {
            this.device = device;
            this.config = config;
        }
    }

    public final static class DiscoverResult {
        public final BaseDevice device;
        public final NamedCode config;
        public final String type;
        public final List characteristics;

        public DiscoverResult(BaseDevice device, NamedCode config, List characteristics) {
            this.device = device;
            this.config = config;
            this.characteristics = characteristics;
            // The type name comes from the device's profile, so device and its profile must be
            // non-null here.
            this.type = device.getProfile().getTypeName();
        }
    }
}
