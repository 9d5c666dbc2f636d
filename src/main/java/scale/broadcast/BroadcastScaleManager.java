/*
 * Runs a measurement session for scales that report over advertisement packets instead of a
 * connection. startScan stores the scale and user, starts a scan under the id "BROADCAST_SCAN_ID",
 * prepares a ResultListener and picks a decoder from scale.A(). The receiver registered in the
 * constructor filters scan events and feeds matching advertisement bytes to the decoder, which
 * calls back into this object, and those callbacks are forwarded to the listener once scanning is
 * true. A 5000 ms timeout and scan stop or failure events all end in cleanup, which also clears
 * the singleton.
 */
package scale.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import codec.EmptyScaleCallback;
import codec.ScaleCallback;
import codec.ScaleDecoder;

import com.qingniu.qnble.scanner.ScanResult;
import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.ScaleMeasuredBean;

import broadcastdecoder.DecoderCallback;
import broadcastdecoder.StandardDecoder;
import broadcastdecoder.TypeFourDecoder;
import broadcastdecoder.TypeThreeDecoder;
import broadcastdecoder.TypeTwoDecoder;

import result.ResultListener;

import java.util.HashMap;
import java.util.List;

import log.LogUtils;
import report.ErrorReporter;
import util.ByteUtils;

public class BroadcastScaleManager implements DecoderCallback, ScaleCallback {

    public static final HashMap cache = new HashMap<>();

    /**
     * Lazily creates the shared manager; the context argument is used only on the first call after
     * instance is null, which cleanup restores so the next call builds a fresh manager with a new
     * receiver registration.
     */
    public static BroadcastScaleManager getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastScaleManager(context);
        }
        return instance;
    }

    public static BroadcastScaleManager instance;
    public Context context;
    public Handler handler;
    public ResultListener listener;
    /**
     * Copied from scale.w() in startScan and sent with the DEVICE_READY broadcast; the receiver
     * compares each scan result's s() against scale.w().
     */
    public String address;
    /**
     * Stays false until onDeviceReady first runs, and gates forwarding of measurements, location,
     * lists and every state except 5; cleanup resets it.
     */
    public boolean scanning;
    public BleUser user;
    public BleScale scale;
    /**
     * Built in startScan and kept across later startScan calls, which only update its scale and
     * user; released and dropped in cleanup.
     */
    public ScaleDecoder decoder;


    /**
     * The handler uses the main looper, so timeoutTask runs on the main thread; the receiver stays
     * registered until cleanup unregisters it.
     */
    public BroadcastScaleManager(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_start_scan");
        filter.addAction("action_stop_scan");
        filter.addAction("action_scan_fail");
        filter.addAction("action_device_appear");
        LocalBroadcastManager.getInstance(this.context).registerReceiver(receiver, filter);
    }

    public final void cleanup() {
        if (decoder != null) {
            decoder.release();
        }

        scanning = false;

        // Any exception from unregistering is only printed so the rest of the teardown still runs.
        try {
            // 注销广播
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        } catch (Exception e){
            e.printStackTrace();
        }
        stopBroadcastScan();

        // Cancels a pending timeout so it cannot trigger another cleanup after this one.
        handler.removeCallbacks(timeoutTask);

        if (listener != null) {
            listener.onStateChanged(0);
        }

        if (decoder != null){
            // 标准广播秤需要停止Advertise
            if (decoder instanceof StandardDecoder || decoder instanceof TypeFourDecoder) {
                decoder = null;
                stopAdvertise();
            } else {
                LogUtils.info("不是需要停止广播的广播秤");
            }
            decoder = null;
        } else {
            LogUtils.error("mDecoder为null");
        }
        LogUtils.info("广播秤测量服务结束");
        if (listener != null) {
            listener = null;
        }
        instance = null;
    }

    /**
     * Logs the outcome of one startAdvertise call, then stops advertising and returns whether the
     * stop call succeeded; advertiseCallback only logs start success or failure.
     */
    public final boolean stopAdvertise() {
        LogUtils.log("发送增强型广播:" + AdvertiseManager.getInstance(advertiseCallback).startAdvertise(context, "00:00:00:00:00:00", "0000", 1));
        //停止广播
        boolean res = AdvertiseManager.getInstance(advertiseCallback).stopAdvertise(context);
        LogUtils.log("stopAdvertise:" + res);
        return res;
    }

    public final void stopBroadcastScan() {
        // Uses the same scan id that startScan passed when starting the scan.
        com.qingniu.qnble.scanner.a_2.d(context, "BROADCAST_SCAN_ID");
    }

    /**
     * The error goes to the listener before cleanup, which drops the listener.
     */
    public void reportError(String msg, int errorCode) {
        if (listener != null) {
            listener.onError(msg, errorCode);
        }
        cleanup();
    }

    public void stopMeasure() {
        cleanup();
    }

    /**
     * Decoder choice by scale.A(): 120 or 121 gives StandardDecoder, 122 TypeTwoDecoder, 124
     * TypeFourDecoder, 145 TypeThreeDecoder; any other value leaves decoder null, so
     * advertisements are only logged as an error. If a decoder already exists its type is kept
     * even when A() differs.
     */
    public void startScan(final BleScale scale, BleUser user, boolean scanOnly) {
        this.user = user;
        this.scale = scale;
        this.address = scale.w();

        com.qingniu.qnble.scanner.a_2.c(context, "BROADCAST_SCAN_ID", scanOnly);

        if (listener == null) {
            listener = new ResultListener(address, context);
        } else {
            listener.setAddress(address);
        }
        if (decoder == null) {
            if (scale.A() == 121 || scale.A() == 120) {
                decoder = new StandardDecoder(context, scale, user, this);
            } else if (scale.A() == 122) {
                decoder = new TypeTwoDecoder(context, scale, user, this);
            } else if (scale.A() == 124) {
                decoder = new TypeFourDecoder(context, scale, user, this, this);
            } else if (scale.A() == 145) {
                decoder = new TypeThreeDecoder(context, scale, user, this);
            }
        } else {
            decoder.setScale(scale);
            decoder.setUser(user);
        }
    }

    @Override
    public void onMeasured(ScaleMeasuredBean iScaleMeasuredData,  BleScale scale) {
        // The field is read once so the null check and the call use the same listener even if
        // cleanup clears the field meanwhile.
        ResultListener listener = this.listener;
        if (listener != null && scanning) {
            listener.onMeasureData(iScaleMeasuredData, 3, scale);
        }
    }


    @Override
    public void onLocation(double x, double y) {
        ResultListener listener = this.listener;
        if (listener != null && scanning) {
            listener.onLocation(x, y, 0, scale);
        }
    }

    @Override
    public void onFailed(ScaleMeasuredBean iScaleMeasuredData, BleScale scale) {

    }

    /**
     * On the first call with a listener present, sends state 5 through onState (which lets 5 pass
     * while scanning is false), then state 1, then a DEVICE_READY local broadcast carrying the
     * address. scanning becomes true even without a listener, so later calls send nothing.
     */
    @Override
    public void onDeviceReady() {
        if (!scanning) {
            if (listener != null) {
                onState(5);
                listener.onStateChanged(1);
                Intent intent = new Intent("com.qingniu.ble.DEVICE_READY");
                intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", address);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
        scanning = true;
    }

    @Override
    public void onMeasuredList(List list) {
        ResultListener listener = this.listener;
        if (listener != null && scanning) {
            listener.onMeasureList(list, scale);
        }
    }

    /**
     * Unlike the other forwarders, progress is not gated by scanning.
     */
    @Override
    public void onProgress(double value, int errorCode) {
        ResultListener listener = this.listener;
        if (listener != null) {
            listener.onProgress(value, errorCode);
        }
    }

    /**
     * State 5 needs only a listener; any other state is dropped until scanning is true.
     */
    @Override
    public void onState(int state) {
        ResultListener listener;
        if (state == 5) {
            listener = this.listener;
            if (listener == null) return;
        } else {
            if (!scanning) return;
            listener = this.listener;
            if (listener == null) return;
        }
        listener.onStateChanged(state);
    }

    @Override
    public void onPayload(byte[] payload) {
    }

    /**
     * Posted 5000 ms after this manager's scan starts and re-armed on each non-empty advertisement
     * from the target scale, so 5 s without one ends the session.
     */
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            resetScan(BroadcastScaleManager.this);
        }
    };

    public static void resetScan(BroadcastScaleManager bscaleManager) {
        bscaleManager.cleanup();
    }

    /**
     * Cancels the timeout first, then tears the session down.
     */
    @Override
    public void onStop() {
        handler.removeCallbacks(timeoutTask);
        cleanup();
    }

    public final EmptyScaleCallback advertiseCallback = new EmptyScaleCallback() {
        @Override
        public void onStartSuccess() {
            LogUtils.debug("stopAdvertise:onStartSuccess");
        }

        @Override
        public void onStartFailure() {
            LogUtils.debug("stopAdvertise:onStartFailure");
        }
    };

    /**
     * 广播接收
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        // Dispatches on the action; each branch returns early on events that do not concern the
        // current scan or scale.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "action_start_scan":{
                    String id = intent.getStringExtra("extra_scan_id");
                    // Events tagged with another scan id are ignored.
                    if (id != null && id.equals("BROADCAST_SCAN_ID")) {
                        handler.postDelayed(timeoutTask, 5000);
                    }
                }
                    break;
                case "action_stop_scan":{
                    String id = intent.getStringExtra("extra_scan_id");
                    if (id != null && id.equals("BROADCAST_SCAN_ID")) {
                        // A stop event before onDeviceReady leaves the session running.
                        if (!scanning) {
                            return;
                        }
                        onStop();
                    }
                }
                    break;
                case "action_scan_fail":{
                    int errorCode = intent.getIntExtra("extra_scan_fail_type", 0);
                    // 0 is the default used when the extra is missing, so such events are ignored.
                    if (errorCode == 0) {
                        return;
                    }
                    reportError("扫描广播秤失败", errorCode);
                    return;
                }
                case "action_device_appear":{
                    ScanResult device = intent.getParcelableExtra("extra_device_appear");
                    if (device == null) {
                        return;
                    }
                    // Without a stored address no result can be matched, so error 1212 is reported
                    // and the session is reset.
                    if (scale == null || TextUtils.isEmpty(scale.w())) {
                        LogUtils.error("广播秤中的当前设备信息异常");
                        ErrorReporter.report(context, 1212);
                        resetScan(BroadcastScaleManager.this);
                        return;
                    }
                    if (!device.s().equals(scale.w())) {
                        return;
                    }
                    byte[] advB = device.u().s();
                    // Missing or empty payloads are skipped and do not re-arm the timeout.
                    if (advB != null && advB.length > 0) {
                        handler.removeCallbacks(timeoutTask);
                        handler.postDelayed(timeoutTask, 5000);
                        ByteUtils.print("BROADCAST", advB);
                        // For A() 124 readiness is not signalled here, so scanning stays false
                        // until something else calls onDeviceReady.
                        if (scale.A() != 124) {
                            onDeviceReady();
                        }
                        if (decoder != null) {
                            // Results come back asynchronously through the callback methods above,
                            // not as a return value.
                            decoder.decode(null, advB);
                            LogUtils.debug("收到: "+ByteUtils.format(advB));
                        } else {
                            LogUtils.error("广播秤Decoder为空");
                        }
                    }
            } break;
            }
        }
    };
}
