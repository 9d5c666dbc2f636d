/*
 * Static helpers for tape scan data: they decode hex-encoded character strings into a weight, sort
 * advertisements into an identifier code or a filter result, and convert inches to centimetres.
 */
package tape.ble;

import android.os.ParcelUuid;
import android.util.SparseArray;

import com.qingniu.qnble.scanner.ScanResult;

import java.math.BigDecimal;
import java.util.List;

import uuid.BleConstants;

public abstract class ScanDataParser {

    /**
     * 转换hex字节 转为 重量
     */
    public static Double parseWeight(String str, int deviceWeightType) {
        double weight;
        StringBuilder newStr = new StringBuilder();
        // Each two hex characters become one char, e.g. "3132333435" gives "12345". A string of
        // odd length makes substring throw.
        for (int i = 0; i < str.length(); i += 2) {
            String s = str.substring(i, i + 2);
            newStr.append((char) Integer.parseInt(s, 16));
        }
        // Type 0 puts the point after three digits, "123.45" truncated to 123.4. Any other type
        // puts it after two, "12.345" truncated to 12.34.
        if (deviceWeightType == 0) {
            String w = newStr.insert(3, ".").toString();
            weight = new BigDecimal(w).setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
        } else {
            String w = newStr.insert(2, ".").toString();
            weight = new BigDecimal(w).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        }
        return weight;
    }

    /**
     * 解析广播中的标识信息
     *
     * @return 厂商数据前两个字节的十六进制标识；"0001": 默认标识；"": 过滤设备
     */
    public static String parseAdvertisement(ScanResult result) {
        // The name is read through result.j(). SPC007 always gets the default code, and any name
        // other than QN-Tape is filtered out.
        if("SPC007".equals(result.j().getName())){
            return "0001";
        }
        if (!"QN-Tape".equals(result.j().getName())) return "";
        SparseArray advertisementData = result.u().v();
        List<ParcelUuid> uuidList = result.u().y();
        String manufacturerData;
        // When the service UUID is advertised, the first manufacturer entry's first two bytes
        // become uppercase hex, e.g. {0x0A, 0xFF} gives "0AFF". With the UUID present but no
        // usable data the result is "", and without the UUID it is "0001".
        if (uuidList != null && uuidList.contains(new ParcelUuid(BleConstants.serviceUuid))) {
            if (advertisementData != null && advertisementData.size() > 0) {
                byte[] mData = (byte[]) advertisementData.valueAt(0);
                if (mData != null && mData.length > 1) {
                    manufacturerData = String.format("%02X%02X", mData[0], mData[1]);
                    return manufacturerData;
                }
            }
            return "";
        }
        return "0001";
    }

    public static Double toCentimeters(Double inches) {
        // Truncates rather than rounds: 1.1 inches gives about 2.794 and becomes 2.7. A null
        // argument fails on unboxing.
        return BigDecimal.valueOf(inches * 2.54).setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
    }

}
