package app.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.device.DeviceManager;
import app.device.SdkCallback;
import app.types.DeviceConfig;
import app.types.InitConfig;

/** Stand-in for the device-manager SDK's (not served) settings holder: the start-up settings DeviceManager.init copies in. */
public final class Sdk extends InitConfig {
    private static final Sdk instance = new Sdk();

    private List<String> scanServices = new ArrayList<>();

    public static Sdk getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void addDeviceConfig(DeviceConfig config) {
        deviceConfigs.add(config);
    }

    /** Service UUIDs the Bluetooth worker scans for. */
    public List<String> getScanServices() {
        return scanServices;
    }

    public void setScanServices(List<String> services) {
        scanServices = services;
    }

    /** The delegate the app gave DeviceManager.setCallback. */
    public SdkCallback getDelegate() {
        return DeviceManager.getInstance().callback;
    }
}
