package app.globalevent;

import app.eventbus.BusEvent;

/** Stand-in for the device-manager SDK's (not served) SDK-wide news: the current user, the user list, the end of start-up. */
public class GlobalEvent extends BusEvent {
    public enum GlobalEventType {
        ICGPublishEventTypeUpdateUserInfo,
        ICGPublishEventTypeUpdateUserInfoList,
        ICGPublishEventTypeSDKInitFinish
    }

    public final GlobalEventType type;
    public Object data;

    private GlobalEvent(GlobalEventType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public static GlobalEvent of(GlobalEventType type, Object data) {
        return new GlobalEvent(type, data);
    }
}
