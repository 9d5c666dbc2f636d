package app.types;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the device-manager SDK's (not served) start-up settings, copied into Sdk by DeviceManager.init. */
public class InitConfig {
    public Context context;
    public boolean debugEnabled;
    public Object protocolConfig;
    public Object scanFilter;
    public String appName;
    public String appVersion;
    public final List<DeviceConfig> deviceConfigs = new ArrayList<>();

    public List<DeviceConfig> getDeviceConfigs() {
        return deviceConfigs;
    }
}
