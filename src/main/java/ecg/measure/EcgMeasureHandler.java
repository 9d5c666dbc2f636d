/*
 * Singleton that takes decoded ECG callbacks (status, heart-rate frames, waveform samples,
 * messages) and turns each into a string map tagged with check "心电" and checkCode "7". The map is
 * wrapped in a Result marked BleEvent.deviceData and posted on the EventBus. getEcgModel lazily
 * builds the EcgDevice from the advertised manufacturer data of the current device, which
 * EcgBleProfile sets before each call. The device, model and stopped flag are shared mutable state
 * across every caller.
 */
package ecg.measure;

import app.ble.BleDevice;
import app.events2.MapConsumer;
import app.event.AppConfig;
import app.event.EventBus;

import java.util.HashMap;

import advertising.Result;
import base.BaseMeasureHandler;
import ecg.EcgDevice;
import ecg.EcgStreamDevice;
import ecg.MeasureListener;
import ecg.MeasureSink;
import scale.BleScaleApi;
import constants.BleEvent;
import constants.DeviceState;

public class EcgMeasureHandler extends BaseMeasureHandler implements MeasureSink, MeasureListener {

    /**
     * Creating the instance attaches BleScaleApi to the AppConfig context, so that context must
     * already exist.
     */
    public static final EcgMeasureHandler INSTANCE = new EcgMeasureHandler();

    /**
     * Last value passed to onStatusChanged.
     */
    public int status;

    public EcgDevice ecgModel;
    /**
     * While true, the heart-rate, waveform and message callbacks return without posting anything.
     */
    public boolean stopped = false;
    /**
     * Built with this handler as its callback target.
     */
    public final EcgStreamDevice ecgParser;
    public BleDevice device;

    /**
     * Final and set to unknown, so getState always reports unknown.
     */
    public final DeviceState state = DeviceState.unknown;

    /**
     * The same map instance is passed to every fillParams callback.
     */
    public final HashMap params =new HashMap<>();

    public EcgMeasureHandler() {
        BleScaleApi.INSTANCE.attach(AppConfig.getInstance().getContext());
        this.ecgParser = new EcgStreamDevice(this);
    }

    @Override
    public final void onStatusChanged(int value) {
        status = value;
        if (AppConfig.getInstance().flags.enabled) {
            String.format("测量状态: %d", value);
        }
    }

    @Override
    public final void onHeartRateData(int seq, int battery, int isLeadOff, int heartRate, int temperature) {
        if (stopped) return;
        boolean debugEnabled = AppConfig.getInstance().flags.enabled;
        // Every value is sent as a decimal string except temperature, which goes in as a boxed
        // Integer.
        HashMap hashMap = new HashMap<String, Object>();
        hashMap.put("seq", String.format("%d", seq));
        hashMap.put("battery", String.format("%d",battery));
        hashMap.put("isLeadOff", String.format("%d", isLeadOff));
        hashMap.put("heartRate", String.format("%d", heartRate));
        hashMap.put("temperature", temperature);
        hashMap.put("check","心电");
        hashMap.put("checkCode","7");
        // The payload bytes are empty; the readings travel only in the map, under state message.
        Result.ValueResult result = new Result.ValueResult(device, new byte[0],DeviceState.message, hashMap);
        Result response = new Result(true,"获取成功",BleEvent.deviceData, result);
        EventBus.getInstance().post(response);
    }

    @Override
    public final void onEcgData(int seq, float[] data) {
        if (stopped) return;
        boolean debugEnabled = AppConfig.getInstance().flags.enabled;

        // For data {1.5, 2.0} the builder holds "1.500000,2.000000," and the trailing comma is
        // then removed. An empty array would make deleteCharAt(-1) throw.
        final StringBuilder builder = new StringBuilder();
        for (float datum : data) {
            builder.append(String.format("%f,", datum));
        }
        builder.deleteCharAt(builder.length()-1);

        HashMap hashMap = new HashMap<String, Object>();
        hashMap.put("ecgData", builder.toString());
        hashMap.put("countNum", String.format("%d", seq));
        hashMap.put("check","心电");
        hashMap.put("checkCode","7");
        // Waveform posts use state countDown, with the frame sequence stored as countNum.
        Result.ValueResult result = new Result.ValueResult(device, new byte[0],DeviceState.countDown, hashMap);
        Result response = new Result(true,"获取成功",BleEvent.deviceData, result);
        EventBus.getInstance().post(response);
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onMessage(String message) {
        if (stopped) return;
        HashMap hashMap = new HashMap<String, Object>();
        hashMap.put("message", message);
        // The suggestion text is fixed, whatever the message says.
        hashMap.put("suggestion", "请等待清理完毕!");
        hashMap.put("check","心电");
        hashMap.put("checkCode","7");
        Result.ValueResult result = new Result.ValueResult(device, new byte[0], DeviceState.message, hashMap);
        Result response = new Result(true,"获取成功",BleEvent.deviceData, result);
        EventBus.getInstance().post(response);
    }

    @Override
    public final void onTime(long time) {
    }

    @Override
    public final DeviceState getState() {
        return state;
    }

    @Override
    public final void fillParams(MapConsumer callback) {
        callback.accept(params);
    }

    /**
     * Precondition: device is set, because the first call dereferences its advertising data. The
     * built model is cached for the life of the singleton.
     */
    public final EcgDevice getEcgModel() {
        if (ecgModel == null) {
            byte[] scanRecord = device.advertData.getkCBAdvDataManufacturerData();
            // Fewer than 15 bytes cannot hold the 15 model bytes, so the call fails before
            // searching.
            if (scanRecord == null || scanRecord.length < 15) {
                throw new IllegalArgumentException("Input data is too short");
            }
            // the 15 model bytes follow the first 0xFF marker
            byte[] modelBytes = null;
            // Only the first byte equal to 0xFF counts. In a 20-byte array with the marker at
            // index 2, 2+1+15=18≤20, so bytes 3 to 17 are copied. With the marker at index 5,
            // 21>20, so the call throws instead of looking for a later marker.
            for (int i = 0; i < scanRecord.length; i++) {
                if ((scanRecord[i] & 0xFF) == 0xFF) {
                    if (i + 1 + 15 <= scanRecord.length) {
                        modelBytes = new byte[15];
                        System.arraycopy(scanRecord, i + 1, modelBytes, 0, 15);
                        break;
                    } else {
                        throw new IllegalArgumentException("Not enough data after 0xFF to extract 15 bytes.");
                    }
                }
            }
            if (modelBytes == null) {
                throw new IllegalArgumentException("No 0xFF marker found in manufacturer data.");
            }
            // Decoded with the platform default charset.
            String result = new String(modelBytes);
            // The model reports back through this handler.
            ecgModel = new EcgDevice(result, this);
        }
        return ecgModel;
    }

}
