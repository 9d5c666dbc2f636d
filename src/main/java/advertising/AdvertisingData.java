/*
 * Normalizes a BLE advertisement into one serializable record, built either from a map keyed by
 * kCBAdvData* names or from an Android ScanResult, and turned back into such a map by toMap. When
 * the map lacks manufacturer data or service UUIDs, the model prefix of localName selects fixed
 * bytes and default UUIDs, so the listed models still carry both. toMap writes UUIDs as strings,
 * which the map constructor parses back with ParcelUuid.fromString, so its output can be fed into
 * that constructor again.
 */
package advertising;

import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import account.AccountFragment;
import tape.util.ByteUtils;

public class AdvertisingData implements Serializable {
    public String localName;
    public int rxPrimaryPhy;
    public int rxSecondaryPhy;
    public byte[] manufacturerData;
    public String remoteId;
    /**
     * Holds ParcelUuid elements. It stays null when the map gives no UUIDs and the model is not
     * listed, and it may be a fixed-size Arrays.asList list.
     */
    public List serviceUuids;
    public boolean connectable;
    /**
     * From the map this is whatever kCBAdvDataTimestamp carries; from a ScanResult it is
     * getTimestampNanos widened to double.
     */
    public double timestamp;

    /**
     * Each value is cast to its field's type, so the map must hold String, Integer, Boolean,
     * Double, byte[] and List<String> under these keys or a ClassCastException follows. Absent
     * keys fall back to empty, zero or false.
     */
    public AdvertisingData(Map<String, Object> adData) {
        localName = (String) adData.getOrDefault("kCBAdvDataLocalName", "");
        rxPrimaryPhy = (int) adData.getOrDefault("kCBAdvDataRxPrimaryPHY", 0);
        rxSecondaryPhy = (int) adData.getOrDefault("kCBAdvDataRxSecondaryPHY", 0);
        connectable = (boolean) adData.getOrDefault("kCBAdvDataIsConnectable", false);
        timestamp = (double) adData.getOrDefault("kCBAdvDataTimestamp", 0.0);
        remoteId = (String) adData.getOrDefault("kCBAdvDataRemoteId", "");

        // 厂商数据为空时, 按 localName 中的型号拼接出厂商数据.
        byte[] mData = (byte[]) adData.getOrDefault("kCBAdvDataManufacturerData", new byte[0]);
        // Supplied non-empty data wins; the model switch runs only when the key is missing or
        // holds an empty array.
        if (mData.length > 0) {
            manufacturerData = mData;
        } else {
            // split takes AccountFragment.delimiter as a regex, and productId is the text before
            // its first match, or the whole name when it never matches.
            String[] localNames = localName.split(AccountFragment.delimiter);
            String productId = localNames[0];
            switch (productId) {
                case "galvilio":
                case "E263":
                case "AAA002":
                case "MY_SCALE": {
                    // 固定前缀后接反转的 MAC 地址字节
                    String aData = "0201060303B0FF0A09453236332D3030353409FFAC27";
                    // For remoteId "AA:BB:CC:DD:EE:FF" this gives "AABBCCDDEEFF", which is parsed
                    // as hex into six bytes, passed through reverseInPlace and appended after the
                    // prefix bytes.
                    String bData = remoteId.replace(":", "");
                    manufacturerData = ByteUtils.concat(
                            ByteUtils.hexToBytes(aData),
                            ByteUtils.reverseInPlace(ByteUtils.hexToBytes(bData)));
                    break;
                }
                case "22071":
                case "E22017": {
                    // localName's own bytes are hex-encoded and spliced between fixed literals,
                    // and the remote-id bytes are handled as in the branch above and re-hexed, so
                    // the whole string is parsed only once at the end.
                    String aData = ByteUtils.toHexString(localName.getBytes());
                    String bData = remoteId.replace(":", "");
                    manufacturerData = ByteUtils.hexToBytes("0201060C09" + aData +
                            "0302B0FF0302301511FFAC28" + ByteUtils.toHexString(ByteUtils.reverseInPlace(ByteUtils.hexToBytes(bData))) +
                            "337102230A0119190000000000000000000000000000000000000000");
                    break;
                }
                case "E5100YC":
                case "E5200YA":
                case "E5200YC":
                case "E5100YD1": {
                    String aData = ByteUtils.toHexString(localName.getBytes());
                    // Unlike the other branches, this encodes remoteId's characters, colons
                    // included, instead of parsing it as hex; "AA:BB" becomes the hex of five
                    // characters.
                    String bData = ByteUtils.toHexString(remoteId.getBytes());

                    Map<String, String> modelMap = new HashMap<>();
                    modelMap.put("E5200YC", "5434");
                    modelMap.put("E5100YC", "5431");
                    modelMap.put("E5200YA", "5433");
                    modelMap.put("E5100YD1", "5441");
                    // The four-character code is picked per model from the table just built.
                    String cData = modelMap.getOrDefault(productId, "5404");

                    // Only E5100YD1 gets "13" in this position; the other three models get "12".
                    String qData = (productId.equals("E5100YD1")) ? "13" : "12";
                    String mfData = "02010603020F18" + qData + "09" + aData +
                            "1DFF" + cData + "3030303030303030303030303000" +
                            bData;
                    manufacturerData = ByteUtils.hexToBytes(mfData);
                    break;
                }
                default:
                    // Unlisted models get an empty array rather than null.
                    manufacturerData = new byte[0];
            }
        }
        // 服务 UUID 为空时, 按型号补充默认服务
        List<String> uuid = (List<String>) adData.getOrDefault("kCBAdvDataServiceUUIDs", new ArrayList<String>());
        // Each supplied string goes through ParcelUuid.fromString, which throws
        // IllegalArgumentException on a malformed UUID.
        if (!uuid.isEmpty()) {
            serviceUuids = new ArrayList<>();
            for (String i : uuid) {
                serviceUuids.add(ParcelUuid.fromString(i));
            }
        } else {
            String[] localNames = localName.split(AccountFragment.delimiter);
            String productId = localNames[0];
            // Only these six models get defaults; any other productId leaves serviceUuids null,
            // which toMap turns into an empty list.
            switch (productId) {
                case "E263":
                case "22071":
                case "E22017":
                case "galvilio":
                case "MY_SCALE":
                case "AAA002":
                    // Arrays.asList returns a fixed-size list, so adding to it later throws
                    // UnsupportedOperationException.
                    serviceUuids = Arrays.asList(
                            ParcelUuid.fromString("0000FFB0-0000-1000-8000-00805F9B34FB"),
                            ParcelUuid.fromString("00001530-0000-1000-8000-00805f9b34fb"));
                    break;
            }
        }
    }

    /**
     * The PHY values and connectable are set to the constants 1, 2 and true rather than read from
     * the result. manufacturerData receives the entire raw scan-record bytes, and serviceUuids may
     * be null when the record lists none.
     */
    public AdvertisingData(ScanResult o) {
        localName = o.getScanRecord().getDeviceName();
        rxPrimaryPhy = 1;
        rxSecondaryPhy = 2;
        connectable = true;
        timestamp = o.getTimestampNanos();
        manufacturerData = o.getScanRecord().getBytes();
        remoteId = o.getDevice().getAddress();
        serviceUuids = o.getScanRecord().getServiceUuids();

    }

    public String getkCBAdvDataLocalName() {
        return localName;
    }

    public void setkCBAdvDataLocalName(String localName) {
        this.localName = localName;
    }

    public int getkCBAdvDataRxPrimaryPHY() {
        return rxPrimaryPhy;
    }

    public void setkCBAdvDataRxPrimaryPHY(int rxPrimaryPhy) {
        this.rxPrimaryPhy = rxPrimaryPhy;
    }

    public int getkCBAdvDataRxSecondaryPHY() {
        return rxSecondaryPhy;
    }

    public void setkCBAdvDataRxSecondaryPHY(int rxSecondaryPhy) {
        this.rxSecondaryPhy = rxSecondaryPhy;
    }

    public boolean iskCBAdvDataIsConnectable() {
        return connectable;
    }

    public void setkCBAdvDataIsConnectable(boolean connectable) {
        this.connectable = connectable;
    }

    public double getkCBAdvDataTimestamp() {
        return timestamp;
    }

    public void setkCBAdvDataTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }

    public byte[] getkCBAdvDataManufacturerData() {
        return manufacturerData;
    }

    public void setkCBAdvDataManufacturerData(byte[] manufacturerData) {
        this.manufacturerData = manufacturerData;
    }

    public String getkCBAdvDataRemoteId() {
        return remoteId;
    }

    public void setkCBAdvDataRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    /**
     * Returns the field itself through an unchecked conversion, so it may be null or fixed-size.
     */
    public List<ParcelUuid> getkCBAdvDataServiceUUIDs() {
        return serviceUuids;
    }

    public void setkCBAdvDataServiceUUIDs(List<ParcelUuid> serviceUuids) {
        this.serviceUuids = serviceUuids;
    }

    /**
     * Writes the same eight keys the map constructor reads.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> res = new HashMap<String, Object>();

        res.put("kCBAdvDataLocalName", localName);
        res.put("kCBAdvDataRxPrimaryPHY", rxPrimaryPhy);
        res.put("kCBAdvDataRxSecondaryPHY", rxSecondaryPhy);
        res.put("kCBAdvDataIsConnectable", connectable);
        res.put("kCBAdvDataTimestamp", timestamp);
        res.put("kCBAdvDataManufacturerData", manufacturerData);

        // Converting each ParcelUuid to its string form lets the map constructor parse it back. A
        // null field still yields an empty list, so the key is always present.
        List<String> serviceUuidList = new ArrayList<>();
        if (serviceUuids != null) {
            for (ParcelUuid item : (List<ParcelUuid>) serviceUuids) {
                serviceUuidList.add(item.toString());
            }
        }
        res.put("kCBAdvDataServiceUUIDs", serviceUuidList);
        res.put("kCBAdvDataRemoteId", remoteId);

        return res;
    }

}
