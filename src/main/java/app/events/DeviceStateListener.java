package app.events;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * Both the old and new GattState are passed, so a listener sees the transition, not just the
 * result.
 */
public interface DeviceStateListener {

    /**
     * 设备的连接状态发生改变的时候触发
     * @param device 设备
     * @param originState 原来的状态
     * @param newState 当前设备的新的状态
     */
    void onDeviceStateChanged(RefreshLayout device, RefreshState originState, RefreshState newState);
}
