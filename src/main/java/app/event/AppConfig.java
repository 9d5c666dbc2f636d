/*
 * Holds one process-wide set of configuration objects and the Android context, reached through the
 * static instance. init stores the context and then reads a static field of each of six device
 * classes, which by Java's rules forces each of those classes to initialize.
 */
package app.event;

import android.content.Context;

import app.messages.TmdDevice;

import app.ble.scale.ScaleProfile;

import ble.device.YcDevice;

import app.ble2.BleManager;

import config.BleConfig;
import config.FlagConfig;
import config.OptionsConfig;
import config.ThresholdConfig;

import ecg.measure.EcgBleProfile;

import device.leukocyte.LeukocyteDeviceModel;

public final class AppConfig {
    public final static AppConfig instance = new AppConfig();
    public static AppConfig getInstance() {
        return instance;
    }

    public Context context;
    public Context getContext() {
        return context;
    }

    public BleConfig limits = new BleConfig(10);
    public config.OptionsConfig options = new OptionsConfig();
    public OptionsConfig logOptions = new OptionsConfig();
    public OptionsConfig testOptions = new OptionsConfig();
    public FlagConfig flags = new FlagConfig(true, false, false,false);
    public ThresholdConfig settings = new ThresholdConfig(0, 65, 0, 170, 70);
    public ThresholdConfig getSettings() {
        return settings;
    }

    public void init(Context context) {
        // Assigned before the reads below so that code run while those classes initialize can
        // already get it through getContext; unlike EventBus.initialize, this overwrites any
        // context already set.
        this.context = context;

        // touch the device singletons so they get loaded
        var bleManagerYc = BleManager.instance;
        var bleManagerTmd = TmdDevice.INSTANCE;
        var bleManagerHy = ScaleProfile.instance;
        var bleManagerEcg = EcgBleProfile.INSTANCE;
        var bleManagerSpO2SaKit = YcDevice.instance;
        var leukocyte = LeukocyteDeviceModel.INSTANCE;
    }
}
