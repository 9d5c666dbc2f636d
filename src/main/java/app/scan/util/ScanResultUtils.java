/*
 * Classifies scan results: exact string matches on scanResult.r(), a support check that passes
 * every device when SdkConfig.canConnectOther is 1 and otherwise requires SdkConfig to contain the
 * default model, and a four-hex-digit model code from the first entry of scanResult.u().v().
 */
package app.scan.util;

import android.util.SparseArray;

import com.qingniu.qnble.scanner.ScanResult;

import scanner.BleScanner;
import app.model.table.ModelTable;
import app.scan.model.ModelUtils;

public abstract class ScanResultUtils {

    public static boolean isQnHsDevice(ScanResult scanResult) {
        String deviceName = scanResult.r();
        return deviceName != null && deviceName.equals("QN-HS");
    }

    public static boolean isHealthScaleDevice(ScanResult scanResult) {
        String deviceName = scanResult.r();
        return deviceName != null && deviceName.equals("Health Scale");
    }

    /**
     * 是否是支持的秤
     */
    public static boolean isSupportedScale(ScanResult scanResult) {
        String deviceName = scanResult.r();

        // 获取默认型号
        String defaultModel = ModelUtils.getDefaultModel(scanResult);

        //是否在已知设备名列表中（仅用于日志）
        boolean isQNDev = ModelTable.deviceNames.contains(deviceName);
        //是否可连接其他第三方设备
        boolean canConnectOther = SdkConfig.canConnectOther == 1;
        //是否能连接该扫描设备
        boolean isContainModel = SdkConfig.containsModel(defaultModel);
        // Diagnostics are logged only while BleScanner.isValidKey() is false; isQNDev affects
        // nothing but this log line.
        if (!BleScanner.isValidKey()) {
            LogUtils.logInfo("QNScaleUtils", "isQNDev：" + isQNDev
                + ",canConnectOther:" + canConnectOther
                + ",isContainModel=" + isContainModel
                + "，defaultModel:" + defaultModel);
        }
        if (canConnectOther) {
            if (!BleScanner.isValidKey()) {
                LogUtils.logInfo("QNScaleUtils", "能连接其他设备");
            }
            return true;
        } else {
            if (isContainModel) {
                return true;
            } else {
                if (!BleScanner.isValidKey()) {
                    LogUtils.logInfo("QNScaleUtils", "不能连接其他设备，且扫描的设备内部型号不包含在设备信息表中：" + scanResult.s() + ";defaultModel:" + defaultModel);
                }
                return false;
            }
        }
    }

    public static String getModelCode(ScanResult scanResult) {
        SparseArray<byte[]> sparseArray = scanResult.u().v();
        if (sparseArray != null && sparseArray.size() > 0) {
            byte[] bs = sparseArray.valueAt(0);
            // At least 12 bytes are needed; the first two become uppercase hex, so 0x12 and 0xAB
            // give "12AB". Null, empty or shorter data gives "0000".
            if (bs != null && bs.length > 11) {
                return String.format("%02X%02X", bs[0], bs[1]);
            }
        }
        return "0000";
    }
}
