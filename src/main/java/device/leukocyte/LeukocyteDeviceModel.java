/*
 * Describes the leukocyte test device as a BaseGattCallback. It holds a fixed table of five
 * Request entries, each with a UUID, a DeviceState, a display label and an empty ActionCallback.
 * It also holds an analyzer that is handed the AppConfig context. INSTANCE is built when the class
 * is first loaded, so the constructor and its AppConfig lookup run at that moment.
 */
package device.leukocyte;

import advertising.Request;
import app.event.AppConfig;
import app.events2.ActionCallback;
import gatt.BaseGattCallback;
import constants.DeviceState;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class LeukocyteDeviceModel  extends BaseGattCallback {

    public static final LeukocyteDeviceModel INSTANCE = new LeukocyteDeviceModel();
    public final List<Request> deviceList;
    public final cn.masschip.cs2300library.a_2 analyzer;

    public LeukocyteDeviceModel() {
        // Arrays.asList gives a fixed-size list: entries can be replaced with set, but add or
        // remove throws UnsupportedOperationException. The five UUIDs differ only in the last
        // digit of their first group, 0 to 4, and three entries share DeviceState.end.
        this.deviceList = Arrays.<Request>asList(
                new Request(UUID.fromString("550e8400-e29b-41d4-a716-446655440000"), DeviceState.unknown, "连接设备", new ActionCallback() {
                }),
                new Request(UUID.fromString("550e8401-e29b-41d4-a716-446655440000"), DeviceState.start, "开始测量",new ActionCallback() {
                }),
                new Request(UUID.fromString("550e8402-e29b-41d4-a716-446655440000"), DeviceState.end, "断开设备",new ActionCallback() {
                }),
                new Request(UUID.fromString("550e8403-e29b-41d4-a716-446655440000"), DeviceState.end, "复位",new ActionCallback() {
                }),
                new Request(UUID.fromString("550e8404-e29b-41d4-a716-446655440000"), DeviceState.end, "设备状态",new ActionCallback() {
                })
        );

        analyzer = new cn.masschip.cs2300library.a_2();
        analyzer.a(AppConfig.getInstance().getContext());
    }


    @Override
    public final String getDeviceName() {
        return "白细胞检测仪";
    }
}
