/*
 * Lazily created singleton that listens on EventBus for GlobalEvent and SettingResult. A
 * GlobalEvent of the SDK-init-finish type sets the initialized flag. A SettingResult is matched to
 * a SettingCallback stored in pending under the decimal string of the result id; that callback is
 * invoked with the device and code, and the entry is then dropped.
 */
package app.settings2;

import app.eventbus.BusEvent;
import app.eventbus.EventBus;

import app.globalevent.GlobalEvent;

import settings.SettingCallback;
import settings.SettingResult;

import java.util.HashMap;

import logging.Logger;

public class SettingManager implements EventBus.Listener {
    /**
     * Monitor guarding creation of the singleton in getInstance.
     */
    public static final Integer LOCK = 1;
    public static SettingManager instance = null;
    public boolean initialized;
    // Pending entries keyed by the formatted result id
    public HashMap pending;

    public static SettingManager getInstance() {
        // The first call creates the instance and runs initialize while holding LOCK; later calls
        // return the same object.
        synchronized (LOCK) {
            if (instance == null) {
                SettingManager settingManager = new SettingManager();
                instance = settingManager;
                settingManager.initialize();
            }
        }
        return instance;
    }

    public final void handleInitEvent(GlobalEvent globalEvent) {
        switch (globalEvent.type) {
            // Only the init-finish type changes state; all other global events are ignored.
            case ICGPublishEventTypeSDKInitFinish:
                this.initialized = true;
                break;
            default:
                break;
        }
    }

    public final void handleSettingResult(SettingResult settingResult) {
        Logger.d("SettingMgr", "setting result, mac=%s, code=%s", settingResult.device.getMac(), settingResult.code);
        // The id is formatted in decimal to match the pending keys, e.g. id 42 looks up "42".
        String format = String.format("%d", settingResult.id);
        SettingCallback callback = (SettingCallback) this.pending.get(format);
        if (callback != null) {
            callback.onResult(settingResult.device, settingResult.code);
        }
        // The entry is removed whether or not a callback was found, so a stored callback fires for
        // at most one result.
        this.pending.remove(format);
    }

    public void initialize() {
        // The map is created before registering, so an event delivered right after registration
        // finds it.
        this.pending = new HashMap();
        EventBus.register(SettingResult.class, this);
        EventBus.register(GlobalEvent.class, this);
    }

    @Override
    public void onEvent(BusEvent busEvent) {
        // Dispatches by runtime type; BusEvent subtypes other than these two are ignored.
        if (busEvent instanceof GlobalEvent) {
            handleInitEvent((GlobalEvent) busEvent);
        } else if (busEvent instanceof SettingResult) {
            handleSettingResult((SettingResult) busEvent);
        }
    }
}
