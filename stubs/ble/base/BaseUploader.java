package ble.base;

import com.qingniu.scale.model.BleScale;

/** Stand-in for the scale SDK's uploader base (not served): the scale, its settings and the callback. */
public abstract class BaseUploader {
    public final BleScale scale;
    public final Object settings;
    public final DeviceCallback callback;

    public BaseUploader(BleScale scale, Object settings, DeviceCallback callback) {
        this.scale = scale;
        this.settings = settings;
        this.callback = callback;
    }

    public abstract void release();
}
