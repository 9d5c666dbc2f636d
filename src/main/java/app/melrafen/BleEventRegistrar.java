/*
 * Sets up the shared AppConfig and its BleConfig limits, then registers six EventBus
 * subscriptions. Each subscription pairs the static eventSource LiveData with one BleEvent key.
 */
package app.melrafen;

import androidx.lifecycle.MutableLiveData;

import app.event.AppConfig;
import app.event.EventBus;

import constants.BleEvent;

import com.privabex.vip.common.AppContext;

import config.BleConfig;

// BLE事件注册器，统一注册蓝牙相关事件订阅
public final class BleEventRegistrar {
    
    /**
     * One LiveData object is handed to every subscription below, so each BleEvent message is bound
     * to this same object.
     */
    public static final MutableLiveData eventSource = new MutableLiveData();
    public static final BleEventRegistrar INSTANCE = new BleEventRegistrar();

    public void registerEvents() {
        // 初始化应用配置，传入应用上下文
        AppConfig.getInstance().init(AppContext.instance.getContext());
        
        // A new BleConfig built with 5 replaces any earlier limits. It is switched off on the next
        // line, before any subscription is made.
        AppConfig.getInstance().limits = new BleConfig(5);
        AppConfig.getInstance().limits.enabled = false;
        
        EventBus.getInstance().subscribe(new EventMessage(eventSource, BleEvent.bleState));
        EventBus.getInstance().subscribe(new EventMessage(eventSource, BleEvent.searchDevices));
        EventBus.getInstance().subscribe(new EventMessage(eventSource, BleEvent.bindDevices));
        EventBus.getInstance().subscribe(new EventMessage(eventSource, BleEvent.deviceLink));
        EventBus.getInstance().subscribe(new EventMessage(eventSource, BleEvent.deviceData));
        EventBus.getInstance().subscribe(new EventMessage(eventSource, BleEvent.testHistory));
    }
}
