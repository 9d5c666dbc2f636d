package app.event;

import android.content.Context;

import app.messages.TmdDevice;

import app.ble.scale.ScaleProfile;

import ble.device.YcDevice;

import app.ble2.BleManager;

import t8.BleConfig;
import t8.FlagConfig;
import t8.OptionsConfig;
import t8.ThresholdConfig;

import ecg.measure.EcgBleProfile;

public final class AppConfig {
    public final static AppConfig instance = new AppConfig();
    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * Null until init is called.
     */
    public Context context;
    public Context getContext() {
        return context;
    }

    public BleConfig limits = new BleConfig(10);
    public t8.OptionsConfig options = new OptionsConfig();
    public FlagConfig flags = new FlagConfig(true, false, false,false);
    public ThresholdConfig settings = new ThresholdConfig(0, 65, 0, 170, 70);
    public ThresholdConfig getSettings() {
        return settings;
    }

    public void init(Context context) {
        this.context = context;

        // touch the device singletons so they get loaded
        var bleManagerYc = BleManager.instance;
        var bleManagerTmd = TmdDevice.instance;
        var bleManagerHy = ScaleProfile.instance;
        var bleManagerEcg = EcgBleProfile.instance;
        var bleManagerSpO2SaKit = YcDevice.instance;
    }
}
