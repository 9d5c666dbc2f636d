/*
 * Turns decoded device reports into Result events on the shared EventBus. YcDevice registers the
 * single shared instance with ConnectionFacade as its result, event and report listener, and
 * forwards each raw notification here through dispatchNotify. dispatchNotify records the sending
 * device and passes the bytes and characteristic UUID to the facade. The map callbacks then
 * reshape the report and attach whatever device dispatchNotify last stored, so the device field is
 * the one piece of state shared between incoming notifications and outgoing events.
 */
package ble.device;

import android.bluetooth.BluetoothGattCharacteristic;

import advertising.ErrorCode;
import advertising.NamedCode;
import advertising.Result;

import app.ble.BleDevice;
import app.callbacks.FloatMapListener;
import app.callbacks.IntMapListener;
import app.callbacks.MapLoadListener;
import app.event.AppConfig;
import app.event.EventBus;
import app.ble3.ConnectionFacade;
import constants.BleEvent;
import constants.DeviceState;

import config.GlobalConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class ReportDispatcher implements FloatMapListener, IntMapListener, MapLoadListener {
    public BleDevice device;
    /**
     * YcDevice registers and forwards to this one instance, so every report, from any device, goes
     * through the same device field.
     */
    public static final ReportDispatcher instance = new ReportDispatcher();


    // 处理不同数据类型并发送对应事件
    @Override
    public final void onIntMapChanged(int dataType, HashMap dataMap) {
        // A report starts in message state and switches to countDown only for the report types
        // that set it below; blood pressure, HRV, RR and heart rate stay in message state.
        DeviceState deviceState = DeviceState.message;
        if (dataMap == null) {
            return;
        }
        HashMap result = new HashMap<>();
        switch (dataType) {
            // 处理血压数据
            case 1539:
                String systolic = dataMap.get("bloodSBP").toString();
                String diastolic = dataMap.get("bloodDBP").toString();
                String heartRate = dataMap.get("heartValue").toString();
                result.put("heartRate", heartRate);
                result.put("diastolic", diastolic);
                result.put("systolic", systolic);
                break;
            // 处理血氧数据
            case 1538:
                Integer spozValue = (Integer) dataMap.get("bloodOxygenValue");
                deviceState = DeviceState.countDown;
                result.put("spoz", spozValue);
                break;
            // 处理心电数据
            case 1541:
                // 转换ECG数据为字符串
                String formattedEcg = ((List<Integer>) dataMap.get("data")).stream().map(val -> String.format("%.2f", ((Integer) val) / 100d)).collect(Collectors.joining(","));
                // Each sample is divided by 100 and formatted with two decimals, so 1234 becomes
                // 12.34; the formatted samples are joined with commas.
                deviceState = DeviceState.countDown;
                result.put("ecgData", formattedEcg);
                break;
            //处理多功能数据
            case 1536:
                // An empty map still falls through to the post below, with message state and an
                // empty result.
                if (dataMap.size() >0) {
                    deviceState = DeviceState.countDown;
                    result.putAll(dataMap);
                }
                break;
            // 处理动态体温数据
            case 1546:
                // The integer and fraction fields are joined with a dot, so tempInteger 36 and
                // tempFloat 5 give "36.5".
                result.put("temp", ((Integer) dataMap.get("tempInteger")).intValue() + "." + ((Integer) dataMap.get("tempFloat")).intValue());
                result.put("checkCode", 241+"");
                result.put("check", "动态体温");
                deviceState = DeviceState.countDown;
                break;
            // 处理HRV数据
            case 1776:
                // HRV is stored only when present and non-zero, and is truncated, so 45.7f becomes
                // 45. Otherwise an empty result is still posted.
                if (dataMap.get("data")!=null && (float) dataMap.get("data") !=0.0f) {
                    result.put("hrv", (int) (float) dataMap.get("data"));
                }
                break;
            // 处理RR数据
            case 1777:
                result.put("rr", (float) dataMap.get("data"));
                break;
            case 1537:
                 result.put("heartRate",(Integer) dataMap.get("heartValue"));
                 break;
            default:
                // Unlisted report types return here, so no event is posted for them.
                return;
        }
        // 构造返回结果并发送事件
        Result.ValueResult respone = new Result.ValueResult(device, new byte[0], deviceState, result);
        Result callBack = new Result(true, "获取成功", BleEvent.deviceData, respone);
        EventBus.getInstance().post(callBack);
    }

    public final void dispatchNotify(BleDevice device, BluetoothGattCharacteristic characteristic, byte[] data) {
        // Stored before handing the bytes to the facade, so that results built from this data
        // carry this device.
        this.device = device;
        ConnectionFacade.getInstance().receiveData(data, characteristic.getUuid());
    }

    @Override
    public final void onMapLoaded(int status, HashMap data) {
        data.toString();
        int mode = GlobalConfig.mode;
        boolean enabled = AppConfig.getInstance().options.enabled;
    }



    @Override
    public final void onFloatMapChanged(int status, float data, HashMap map) {
        // 处理错误状态码
        if (status != 0) {
            // Unknown non-zero codes fall back to UNKNOWN_DEVICE. For example, 255 yields the
            // CRC16 entry, which is posted in error state in its map form.
            ErrorCode errorInfo = StatusCodes.statusMessages.getOrDefault(status, ErrorCode.UNKNOWN_DEVICE);
            Result.ValueResult respone = new Result.ValueResult(device, new byte[0], DeviceState.error, errorInfo.toMap());
            Result callBack = new Result(true, "获取成功", BleEvent.deviceData, respone);
            EventBus.getInstance().post(callBack);
            return;
        }
        if (map == null) {
            // With status 0 but no map, the code-0 entry is posted as the object itself rather
            // than as a map, in message state.
            ErrorCode errorInfo = StatusCodes.statusMessages.getOrDefault(0, ErrorCode.UNKNOWN_DEVICE);
            Result.ValueResult respone = new Result.ValueResult(device, new byte[0], DeviceState.message, errorInfo);
            Result callBack = new Result(true, "获取成功", BleEvent.deviceData, respone);
            EventBus.getInstance().post(callBack);
            return;
        }
        // 处理正常数据，构造返回结果并发送事件
        List historyRecord = (List) map.getOrDefault("data", Collections.emptyList());
        Result.DiscoverResult respone = new Result.DiscoverResult(device, new NamedCode("历史记录", 243), historyRecord);
        Result callBack = new Result(true, "获取成功", BleEvent.testHistory, respone);
        EventBus.getInstance().post(callBack);

    }

}
