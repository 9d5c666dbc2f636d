/*
 * Every decoder here goes through buildResponseMap, so each result is a new map holding code,
 * dataType and data. A few decoders add keys read at fixed offsets through unsigned. unsigned
 * reads zeros past the end of the body, so a short or empty body gives smaller or zero fields
 * rather than an exception. The static deviceInfo is the only state kept between calls:
 * parseDeviceInfo sets it and clearDeviceInfo drops it.
 */
package j9;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The payload decoders BlePacketParser hands a frame's body to, one per command (named by the command,
 * group << 8 | command, where the name gives no word). The repo gives no payload layout, so each hands the
 * body on as it is: code 0, dataType = the command, data = the body's bytes (unsigned). Only the fields the
 * parser itself reads are decoded (a sync's collect header, the upload and log sizes), laid out as the
 * parser reads a block's end (type, sequence LE16, length LE32).
 */
public final class ProtocolParser {
    /** The last device information the watch sent (02 01); null after clearDeviceInfo. */
    public static HashMap deviceInfo;

    /**
     * Each byte is masked with 0xFF, so a signed byte -1 is listed as 255. An empty body gives an
     * empty data list. code is always 0 and dataType is whatever command number the caller passes.
     */
    public static HashMap buildResponseMap(byte[] body, int dataType) {
        List<Integer> data = new ArrayList<>();
        for (byte b : body) {
            data.add(b & 0xFF);
        }
        HashMap map = new HashMap();
        map.put("code", 0);
        map.put("dataType", dataType);
        map.put("data", data);
        return map;
    }

    public static void clearDeviceInfo() {
        deviceInfo = null;
    }

    public static HashMap parseDeviceInfo(byte[] body) {
        // The stored map is the one returned, so changes a caller makes to the result also show in
        // deviceInfo.
        deviceInfo = buildResponseMap(body, 0x0201);
        return deviceInfo;
    }

    /**
     * The block type is added to group 05's base, so type 3 gives dataType 0x0503. A type above
     * 0xFF carries into the group byte.
     */
    public static HashMap parseEcgBlock(byte[] data, int type) {
        return buildResponseMap(data, 0x0500 + type);
    }

    /** 06 05: the ECG samples; without a known layout the raw and the shown data are the body's bytes. */
    public static HashMap parseNo2Bp(byte[] body) {
        HashMap map = buildResponseMap(body, 0x0605);
        // originalData points at the same list object as data, so editing one changes the other.
        map.put("originalData", map.get("data"));
        return map;
    }

    public static HashMap parseCollectInfo(byte[] body) {
        HashMap map = buildResponseMap(body, 0x0701);
        // The header takes bytes 0 to 7: type at 0, sequence at 1 to 2, total length at 3 to 6,
        // digits at 7. With body 01 05 00 ..., collectSN reads bytes 05 00 little-endian, giving
        // 5.
        map.put("collectType", unsigned(body, 0, 1));
        map.put("collectSN", unsigned(body, 1, 2));
        // The cast to long comes before the mask. Four bytes FF FF FF FF read by unsigned as int
        // -1 therefore become 4294967295, not -1.
        map.put("collectTotalLen", (long) unsigned(body, 3, 4) & 0xFFFFFFFFL);
        map.put("collectDigits", unsigned(body, 7, 1));
        return map;
    }

    public static HashMap parseUploadInfo(byte[] body) {
        HashMap map = buildResponseMap(body, 0x0707);
        // total_size is body bytes 0 to 3, read little-endian.
        map.put("total_size", unsigned(body, 0, 4));
        return map;
    }

    public static HashMap parseLogSize(byte[] body) {
        HashMap map = buildResponseMap(body, 0x0727);
        // size is body bytes 0 to 3, read little-endian.
        map.put("size", unsigned(body, 0, 4));
        return map;
    }

    /** count bytes from offset, little-endian; bytes past the body read 0. */
    private static int unsigned(byte[] body, int offset, int count) {
        // The loop starts at the highest byte and shifts earlier values up. For body 34 12 with
        // offset 0 and count 2, i=1 gives 0x12, then i=0 gives 0x12 << 8 plus 0x34, which is
        // 0x1234, or 4660.
        int value = 0;
        for (int i = count - 1; i >= 0; i--) {
            // Positions at or past body.length count as 0, so an offset beyond the body reads 0
            // instead of throwing.
            value = (value << 8) + (offset + i < body.length ? body[offset + i] & 0xFF : 0);
        }
        return value;
    }

    /**
     * Each one-line decoder only tags the body with its command number, group in the high byte and
     * command in the low. parseDeviceStatus, for example, gives 0x0203, which is 515.
     */
    public static HashMap parseRealTimeSportData(byte[] body) { return buildResponseMap(body, 0x0101); }
    public static HashMap parseDeviceVersion(byte[] body) { return buildResponseMap(body, 0x0200); }
    public static HashMap parseDeviceStatus(byte[] body) { return buildResponseMap(body, 0x0203); }
    public static HashMap parseResponse0207(byte[] body) { return buildResponseMap(body, 0x0207); }
    public static HashMap parseResponse0209(byte[] body) { return buildResponseMap(body, 0x0209); }
    public static HashMap parseResponse020A(byte[] body) { return buildResponseMap(body, 0x020A); }
    public static HashMap parseResponse020B(byte[] body) { return buildResponseMap(body, 0x020B); }
    public static HashMap parseDeviceConfig(byte[] body) { return buildResponseMap(body, 0x020C); }
    public static HashMap parseResponse020D(byte[] body) { return buildResponseMap(body, 0x020D); }
    public static HashMap parsePairStatus(byte[] body) { return buildResponseMap(body, 0x020E); }
    public static HashMap parseResponse020F(byte[] body) { return buildResponseMap(body, 0x020F); }
    public static HashMap parseResponse0210(byte[] body) { return buildResponseMap(body, 0x0210); }
    public static HashMap parseDeviceSync(byte[] body) { return buildResponseMap(body, 0x0211); }
    public static HashMap parseResponse0212(byte[] body) { return buildResponseMap(body, 0x0212); }
    public static HashMap parseSyncTimestamp(byte[] body) { return buildResponseMap(body, 0x0213); }
    public static HashMap parseResponse0215(byte[] body) { return buildResponseMap(body, 0x0215); }
    public static HashMap parseResponse0216(byte[] body) { return buildResponseMap(body, 0x0216); }
    public static HashMap parseResponse0217(byte[] body) { return buildResponseMap(body, 0x0217); }
    public static HashMap parseResponse0218(byte[] body) { return buildResponseMap(body, 0x0218); }
    public static HashMap parseResponse0219(byte[] body) { return buildResponseMap(body, 0x0219); }
    public static HashMap parseApiLevel(byte[] body) { return buildResponseMap(body, 0x021B); }
    public static HashMap parseGesturePinCount(byte[] body) { return buildResponseMap(body, 0x021F); }
    public static HashMap parseThirdPartyLogin(byte[] body) { return buildResponseMap(body, 0x0220); }
    public static HashMap parseSportType(byte[] body) { return buildResponseMap(body, 0x0221); }
    public static HashMap parseEcgBloodDataCount(byte[] body) { return buildResponseMap(body, 0x0222); }
    public static HashMap parsePersonalInfo(byte[] body) { return buildResponseMap(body, 0x0223); }
    public static HashMap parseMotion(byte[] body) { return buildResponseMap(body, 0x0224); }
    public static HashMap parseResponse0225(byte[] body) { return buildResponseMap(body, 0x0225); }
    public static HashMap parseResponse0226(byte[] body) { return buildResponseMap(body, 0x0226); }
    public static HashMap parseEcgMeasurementResult(byte[] body) { return buildResponseMap(body, 0x0227); }
    public static HashMap parseResponse0228(byte[] body) { return buildResponseMap(body, 0x0228); }
    /**
     * Group 03's reports carry 0x03 in the high byte, so parseGroupReport's dataType is 0x0314.
     */
    public static HashMap parseGroupReport(byte[] body) { return buildResponseMap(body, 0x0314); }
    public static HashMap parseResponse0321(byte[] body) { return buildResponseMap(body, 0x0321); }
    /**
     * Group 06 decoders run from 0x0600 to 0x0610. 0x0605 is left out of this run because
     * parseNo2Bp handles it above.
     */
    public static HashMap parseRaiseHand(byte[] body) { return buildResponseMap(body, 0x0600); }
    public static HashMap parsePreparedPro(byte[] body) { return buildResponseMap(body, 0x0601); }
    public static HashMap parseNo1Bp(byte[] body) { return buildResponseMap(body, 0x0602); }
    public static HashMap parseEcgSync(byte[] body) { return buildResponseMap(body, 0x0603); }
    public static HashMap parseEcgSyncData(byte[] body) { return buildResponseMap(body, 0x0604); }
    public static HashMap parseNo2Ecg(byte[] body) { return buildResponseMap(body, 0x0606); }
    public static HashMap parseRateSleepData(byte[] body) { return buildResponseMap(body, 0x0607); }
    public static HashMap parseResponse0608(byte[] body) { return buildResponseMap(body, 0x0608); }
    public static HashMap parseResponse0609(byte[] body) { return buildResponseMap(body, 0x0609); }
    public static HashMap parseResponse060A(byte[] body) { return buildResponseMap(body, 0x060A); }
    public static HashMap parseEcgRecord(byte[] body) { return buildResponseMap(body, 0x060B); }
    public static HashMap parseBloodRecord(byte[] body) { return buildResponseMap(body, 0x060C); }
    public static HashMap parseMd50Ad(byte[] body) { return buildResponseMap(body, 0x060D); }
    public static HashMap parseRri(byte[] body) { return buildResponseMap(body, 0x060E); }
    public static HashMap parseBpData(byte[] body) { return buildResponseMap(body, 0x060F); }
    public static HashMap parseFactoryResult(byte[] body) { return buildResponseMap(body, 0x0610); }
    /**
     * The group 07 entries give no header fields of their own, unlike parseCollectInfo and
     * parseUploadInfo. Their data is the body's bytes only.
     */
    public static HashMap parseBaseData(byte[] body) { return buildResponseMap(body, 0x0705); }
    public static HashMap parseDailyData(byte[] body) { return buildResponseMap(body, 0x0706); }
}
