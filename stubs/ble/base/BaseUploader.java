package ble.base;

import com.qingniu.scale.model.BleScale;

/** Stand-in for the scale SDK's uploader base (not served): built with the scale, its settings and the callback, which the uploader keeps itself. */
public abstract class BaseUploader {
    public BaseUploader(BleScale scale, Object settings, DeviceCallback callback) {
    }

    public abstract void release();
}
