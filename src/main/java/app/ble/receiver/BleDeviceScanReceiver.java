/*
 * Listens for broadcasts about the scan tagged "qn-sdk-scan" and turns each advertised result into
 * KitchenCallback events. A start broadcast clears the device cache, sets scanning and arms a
 * timed stop on callbackHandler. A stop or fail broadcast clears the cache and cancels that timer.
 * Each appearance is parsed on a pool thread and then handed to the main thread. There, type-120
 * non-connectable results and type-130 results get their own callbacks, and other devices pass the
 * config's duplicate and open-mode filters before being cached by MAC and reported. The devices
 * list is a CopyOnWriteArrayList, so a pool-thread lookup can iterate it while the main thread
 * writes to it.
 */
package app.ble.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.ble.callback.KitchenCallback;

import app.scan.util.LogUtils;

import broadcast.BroadcastScaleChecker;

import com.qingniu.qnble.scanner.ScanManager;
import com.qingniu.qnble.scanner.ScanResult;
import com.qn.device.out.DeviceProvider;
import com.qn.device.out.QNBleBroadcastDevice;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleKitchenDevice;
import com.qn.device.out.SessionInfo;

import constants.ScaleMode;

import listener.EmptyScaleCallback;

import scanner.BleScanner;

import db.SessionHolder;

import threading.ThreadPool;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BleDeviceScanReceiver extends BroadcastReceiver implements EmptyScaleCallback {
    public Context context;
    public KitchenCallback callback;
    /**
     * Read once from SessionHolder when the receiver is built. If it is null, every appearance is
     * dropped after parsing.
     */
    public SessionInfo config;
    /**
     * Devices already reported during the current scan, at most one per MAC. findDeviceIndex and
     * storeDevice keep it that way.
     */
    public List<QNBleDevice> devices;
    /**
     * Runs stopScanRunnable when a scan was started with a non-zero duration.
     */
    public Handler callbackHandler;
    /**
     * Discovery callbacks run on the main looper. This also makes storeDevice calls from
     * appearance tasks run one at a time.
     */
    public Handler mainHandler;
    /**
     * Set by the start broadcast and cleared by the stop and fail broadcasts. Pool tasks that see
     * false drop their result, so late results after a stop are not reported.
     */
    public boolean scanning;

    public BleDeviceScanReceiver(KitchenCallback callback, Handler callbackHandler, Context context) {
        this.callback = callback;
        devices = new CopyOnWriteArrayList<>();
        mainHandler = new Handler(Looper.getMainLooper());
        this.callbackHandler = callbackHandler;
        this.context = context;
        this.config = SessionHolder.getInstance().getConfig();
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        switch (intent.getAction()) {
            case "action_start_scan": {
                String id = intent.getStringExtra("extra_scan_id");

                // 如果不是当前库发起的扫描，则跳过
                if (id == null || !id.equals("qn-sdk-scan")) {
                    return;
                }
                scanning = true;
                devices.clear();
                callback.onScanStart();
                // Cancels any timer left from an earlier start, so a restarted scan is not cut
                // short by the old deadline.
                callbackHandler.removeCallbacks(stopScanRunnable);
                int duration = config.getDuration();
                // A zero duration means no timed stop. Any other duration is at least 3000 ms:
                // 1500 becomes 3000, and 5000 stays 5000.
                if (duration != 0 && duration < 3000) {
                    duration = 3000;
                }
                if (duration != 0) {
                    callbackHandler.postDelayed(stopScanRunnable, duration);
                }
                LogUtils.logError("DeviceReceiver", "开始扫描，清除设备缓存");
                break;
            }
            case "action_stop_scan": {
                String id = intent.getStringExtra("extra_scan_id");

                // A stop from any other scan id is ignored entirely, leaving scanning and the
                // cache unchanged.
                if (id != null && id.equals("qn-sdk-scan")) {
                    devices.clear();
                    callback.onScanStop();
                    scanning = false;
                    callbackHandler.removeCallbacks(stopScanRunnable);
                    LogUtils.logError("DeviceReceiver", "停止扫描，清除设备缓存");
                }
                break;
            }
            case "action_device_appear": {

                ThreadPool.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is checked when the pool task runs, not when the broadcast
                        // arrived, so a stop that lands in between also drops the result.
                        if (!scanning) {
                            return;
                        }

                        ScanResult scanResult = intent.getParcelableExtra("extra_device_appear");
                        if (scanResult == null) {
                            // Logging in this handler only happens while BleScanner.isValidKey()
                            // is false.
                            if (!BleScanner.isValidKey()){
                                LogUtils.logWarning("DeviceReceiver", "mDeviceReceiver--scanResult==null");
                            }
                            return;
                        }

                        // The provider's current device is used to parse the result. A null parse
                        // means the advertisement is not a recognised device and is skipped.
                        QNBleDevice qnBleDevice = DeviceProvider.getInstance().getDevice();
                        //判断当前扫描设备和已连接的设备是否为同一个一对一广播秤
                        if (BroadcastScaleChecker.isConnectedBroadcastScale(scanResult, context)) {
                            if (!BleScanner.isValidKey()){
                                LogUtils.logWarning("DeviceReceiver", "mDeviceReceiver一对一广播秤已被连接，不回调当前连接设备");
                            }
                            return;
                        }

                        final QNBleDevice device = qnBleDevice.parseScanResult(scanResult);
                        if (device == null) {
                            return;
                        }
                        // The index taken on the pool thread is only logged; the main-thread task
                        // looks it up again, and both the index check below and storeDevice
                        // re-check the bounds.
                        int index = findDeviceIndex(device);
                        if (!BleScanner.isValidKey()) LogUtils.logInfo("DeviceReceiver", "mDeviceReceiver--index " + index);
                        if (config == null) {
                            if (!BleScanner.isValidKey()) LogUtils.logInfo("DeviceReceiver", "mDeviceReceiver--mQNConfig==null");
                            return;
                        }

                        // Type routing, filtering and caching all happen here on the main thread,
                        // not on the pool thread.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                int index = findDeviceIndex(device);
                                if (callback != null) {
                                    if (!BleScanner.isValidKey()) LogUtils.logWarning("DeviceReceiver", "mDeviceReceiver hashcode " + System.identityHashCode(callback));
                                }
                                //解析广播包，回调持有Android端扫描到的广播数据的广播秤
                                if (device.getDeviceType() == 120 && !device.isConnectable()) {
                                    QNBleBroadcastDevice broadcastDevice = new QNBleBroadcastDevice();
                                    broadcastDevice.init(context, scanResult);
                                    callback.onBroadcastDeviceDiscover(broadcastDevice);
                                    return;
                                } else if (device.getDeviceType() == 130) {
                                    // The shared flag from the parsed device is applied twice, by
                                    // setShared and as the init argument.
                                    boolean shareFlag = device.isShared();
                                    QNBleKitchenDevice kitchenDevice = new QNBleKitchenDevice();
                                    kitchenDevice.setShared(shareFlag);
                                    kitchenDevice.init(scanResult, shareFlag);
                                    callback.onKitchenDeviceDiscover(kitchenDevice);
                                    return;
                                }

                                // 开始正常扫描广播包，判断广播秤模式，并回调扫到的设备对象(为QNBleDevice)
                                if (config.isAllowDuplicates()) {
                                    // Only-open mode keeps results whose scale mode is OPEN or
                                    // NEW_MODE_OPEN. Any other mode is neither cached nor
                                    // reported.
                                    if (config.isOnlyOpenMode()) {
                                        ScaleMode mode = device.getScaleMode();
                                        if (mode == ScaleMode.OPEN ||
                                                mode == ScaleMode.NEW_MODE_OPEN) {
                                            storeDevice(device, index);
                                            callback.onDeviceDiscover(device);
                                        }
                                    } else {
                                        storeDevice(device, index);
                                        callback.onDeviceDiscover(device);
                                    }
                                } else {// 新设备，或已缓存设备的模式发生变化时才回调
                                    // index is -1 when no cached device has this MAC, so the
                                    // device is new and goes through the same open-mode filter.
                                    if (index == -1) {
                                        if (config.isOnlyOpenMode()) {
                                            ScaleMode mode = device.getScaleMode();
                                            if (mode == ScaleMode.OPEN ||
                                                    mode == ScaleMode.NEW_MODE_OPEN) {
                                                storeDevice(device, index);
                                                callback.onDeviceDiscover(device);
                                            }
                                        } else {
                                            storeDevice(device, index);
                                            callback.onDeviceDiscover(device);
                                        }
                                    } else if (index >= 0 && index < devices.size()) {
                                        // Example: the cached entry is OPEN and a new result for
                                        // the same MAC has a different mode, so it replaces the
                                        // entry and is reported. A result with the same mode is
                                        // dropped.
                                        if (devices.get(index).getScaleMode() != device.getScaleMode()) {
                                            storeDevice(device, index);
                                            callback.onDeviceDiscover(device);
                                        }
                                    }

                                }
                                if (!BleScanner.isValidKey()) LogUtils.logInfo("DeviceReceiver", "扫描到的设备：" + device.getMac() + "--" +device.getName());
                            }
                        });

                    }
                });
                break;
            }
            case "action_scan_fail": {
                scanning = false;
                devices.clear();
                callbackHandler.removeCallbacks(stopScanRunnable);
                int errorCode = intent.getIntExtra("extra_scan_fail_type", 0);
                // Code 6 is neither reported nor logged, but scanning, the cache and the timer are
                // still reset above.
                if (errorCode != 6) {
                    callback.onScanError(errorCode);
                    LogUtils.logError("DeviceReceiver", "扫描反馈码:" + errorCode);
                }
                break;
            }

        }
    }

    /**
     * Posted on callbackHandler with the scan duration, and removed again on start, stop, fail and
     * stopScan.
     */
    public Runnable stopScanRunnable = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    /**
     * Linear search comparing MAC strings with equals. It returns the first match, or -1 when the
     * list is empty or has no match.
     */
    public final int findDeviceIndex(QNBleDevice device) {
        for (int i = 0; i < devices.size(); i++) {
            QNBleDevice oldDevice = devices.get(i);
            if (oldDevice.getMac()
                    .equals(device.getMac())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Asks ScanManager to stop the "qn-sdk-scan" scan and cancels the pending timer. The cache and
     * the scanning flag are changed only by the stop broadcast.
     */
    public void stopScan() {
        ScanManager.stopScan(context, "qn-sdk-scan");
        callbackHandler.removeCallbacks(stopScanRunnable);
    }

    /**
     * Replaces the entry when index is inside the list and appends otherwise, so -1 or a stale
     * index past the end both append. Any exception is logged and swallowed.
     */
    public final void storeDevice(QNBleDevice device, int index) {
        try {
            if (index > -1 && devices.size() > index) {
                devices.set(index, device);
            } else {
                devices.add(device);
            }

        } catch (Exception e) {
            LogUtils.logWarning("DeviceReceiver", "存储扫描设备信息出错 " + e);
        }

    }

    /**
     * Both EmptyScaleCallback methods are empty here. Scan state is driven only by the broadcasts
     * in onReceive.
     */
    @Override
    public void onScanReady() {

    }

    @Override
    public void onScanStop() {

    }
}
