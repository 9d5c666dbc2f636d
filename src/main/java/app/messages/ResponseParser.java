/*
 * Turns one raw device response frame into a flat result map and a DeviceState. It dispatches
 * first on the message type at index 3 and then, for most types, on the unsigned command code at
 * index 4 and the type again. Each branch reads fixed byte offsets, scales or looks up the values,
 * sets the status field and adds string-keyed entries. Every path except the Ch 0x84 frame
 * rejected at byte 5 hands the map to the MapConsumer exactly once. History records (type 0x22)
 * rebuild a short 0x88 frame from the record's own bytes via extractPayload and parse it with a
 * second ResponseParser before the outer map is delivered.
 */
package app.messages;

import base.BaseMeasureHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import advertising.ErrorCode;
import advertising.ScanParams;
import advertising.UnitInfo;
import app.events2.MapConsumer;
import base.BaseDevice;
import tape.util.ByteUtils;
import protocol.CommandCode;
import constants.DeviceState;

/**
 * 响应数据解析器，根据接收到的原始数据包解析为结构化结果
 */
public class ResponseParser extends BaseMeasureHandler {

    /**
     * The frame as received. The constructor keeps this reference rather than a copy, and parse
     * and extractPayload read it by absolute index. It must therefore be long enough for the
     * branch that its type and code select, or an ArrayIndexOutOfBoundsException follows.
     */
    public final byte[] data;
    /**
     * Within this class it is only passed on to the nested parser built for history records.
     */
    public final BaseDevice session;
    /**
     * Starts as unknown and is overwritten by the branch parse takes. A frame whose sub-type
     * matches no case leaves it unchanged, so a second parse on the same object can report the
     * status left by the first.
     */
    public DeviceState status = DeviceState.unknown;

    /**
     * Stores both arguments as given; nothing is decoded until parse is called.
     */
    public ResponseParser(BaseDevice session, byte[] responseData) {
        this.data = responseData;
        this.session = session;
    }

    /**
     * Returns whatever the most recent parse set, or unknown before any parse.
     */
    @Override
    public final DeviceState getStatus() {
        return status;
    }

    /**
     * Types 0x20, 0x24, 0x21 and 0x22 are handled whatever the code byte holds; every other type
     * goes through CommandCode.fromCode and a nested switch on the type. The map is filled in
     * place and passed to consumer at the end. The battery branch delivers and returns early, and
     * the Ch 0x84 branch returns without calling consumer when byte 5 is not 48.
     */
    @Override
    public final void parse(MapConsumer consumer) {
        // Kept as a signed byte, so the inner switches mask it with 0xFF to compare against values
        // above 0x7F such as 0x81 or 0x88.
        byte messageType = data[3];
        int code = data[4] & 0xff;
        HashMap<String, Object> resultMap = new HashMap<>();
        // The battery level is byte 5 as a signed value. The map goes to the consumer here and the
        // method returns, so the common accept at the end is not reached a second time.
        if (messageType == 0x20) {
            status = DeviceState.battery;
            resultMap.put("battery", String.valueOf(data[5]));
            consumer.accept(resultMap);
            return;
        } else if (messageType == 0x24) {
            status = DeviceState.timing;
            resultMap.putAll(new ErrorCode(0, "校时成功", "校时成功").toMap());
        } else if (messageType == 0x21) {
            status = DeviceState.history;
            byte userCount = data[5];
            // This local list shadows the field of the same name, which is why the offsets below
            // go through this.data.
            List<ScanParams> data=new ArrayList<>();
            for (int i = 0; i < userCount; i++) {
                int userIndex = i;
                int firstValue = ByteUtils.toUnsignedShort(this.data[6 + 4*i + 1], this.data[6 + 4*i]);
                int secondValue = ByteUtils.toUnsignedShort(this.data[6 + 4*i + 1+2], this.data[6 + 4*i+2]);
                // Labels are zero-based, so the first entry is 用户 0.
                ScanParams scanParams = new ScanParams("用户 " + userIndex, firstValue, secondValue);
                data.add(scanParams);
            }
            resultMap.put("historyOV",data);
        } else if (messageType == 0x22) {
            status = DeviceState.history;
            resultMap.put("machine_user", "用户 " + this.data[5]);
            resultMap.put("history_index", ByteUtils.toUnsignedShort(this.data[7], this.data[6]));
            Calendar instance = Calendar.getInstance();
            // The year is taken from the current clock rather than the frame; byte 8 is not read.
            int year = Calendar.getInstance().get(Calendar.YEAR);
            // Calendar months are zero-based, so a month byte of 3 becomes 2 (March), and a month
            // byte of 0 is clamped to 0 instead of -1.
            int month = Math.max(this.data[9] - 1, 0);
            int day = this.data[10];
            int hour = this.data[11];
            int minute = this.data[12];
            int second = this.data[13];
            instance.set(year, month, day, hour, minute, second);
            instance.set(Calendar.MILLISECOND, 0);
            // Seconds since the epoch in the default time zone. Milliseconds are zeroed so that
            // equal fields always give equal values.
            resultMap.put("history_timestrmp", instance.getTimeInMillis() / 1000L);
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Builds a synthetic frame with two fixed leading bytes, a fixed byte at index 2,
                // type 0x88 at index 3 and this record's command code at index 4. The nested parse
                // therefore enters the 0x88 result branch of that code. The bytes from
                // extractPayload land at index 5 onward: eight bytes fill 5 to 12, five fill 5 to
                // 9, and any other code adds nothing.
                byteArrayOutputStream.write(new byte[]{(byte) 0xAA, 0x55, 0xC, (byte) 0x88, this.data[4]});
                byteArrayOutputStream.write(extractPayload());
                // The nested parser fills its own map and hands it to CheckDataCallback together
                // with this parser and resultMap. Only after that nested parse returns is the
                // outer resultMap delivered to consumer, at the end of this method.
                new ResponseParser(this.session, byteArrayOutputStream.toByteArray())
                        .parse((new CheckDataCallback(this, resultMap)));
                byteArrayOutputStream.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        } else {
            // The unsigned code selects the device family, and the message type then selects the
            // frame kind within it. Each family puts check and checkCode before its inner switch,
            // so a type that no case lists still delivers those two entries with status left as
            // unknown.
            CommandCode commandCode = CommandCode.fromCode(code);
            switch (commandCode) {
                case Ub:
                    resultMap.put("check", commandCode.getZhName());
                    resultMap.put("checkCode", String.valueOf(commandCode.getCode()));
                    switch (messageType & 0xFF) {
                        case 0x0A:
                            status = DeviceState.message;
                            // The byte keeps its sign here, while the 0x0C branch masks it. A byte
                            // of 0x80 is therefore looked up as -128 here and as 128 there.
                            resultMap.putAll(StatusMessages.getStatus(commandCode, (int) data[5]));
                            break;
                        case 0x81:
                            status = DeviceState.start;
                            break;
                        case 0x87:
                            status = DeviceState.countDown;
                            // Masked, so a byte of 0xFF reads as 255.
                            resultMap.put("value", String.valueOf(data[5] & 0xFF));
                            break;
                        case 0x88:
                            status = DeviceState.result;
                            // Fourteen result bytes, 5 through 18, one per analyte key, each
                            // written as a signed decimal string without scaling.
                            resultMap.put("leu", String.valueOf(data[5]));
                            resultMap.put("nit", String.valueOf(data[6]));
                            resultMap.put("ubg", String.valueOf(data[7]));
                            resultMap.put("pro", String.valueOf(data[8]));
                            resultMap.put("ph", String.valueOf(data[9]));
                            resultMap.put("bld", String.valueOf(data[10]));
                            resultMap.put("sg", String.valueOf(data[11]));
                            resultMap.put("ket", String.valueOf(data[12]));
                            resultMap.put("vc", String.valueOf(data[13]));
                            resultMap.put("glu", String.valueOf(data[14]));
                            resultMap.put("bil", String.valueOf(data[15]));
                            resultMap.put("ma", String.valueOf(data[16]));
                            resultMap.put("cr", String.valueOf(data[17]));
                            resultMap.put("ca", String.valueOf(data[18]));
                            break;
                        case 0x0C:
                            status = DeviceState.error;
                            int error = data[5] & 0xFF;
                            resultMap.putAll(ErrorMessages.messageFor(commandCode, error));
                    }
                    break;
                case To:
                case Tot:
                    // To and Tot both report To's display name; only checkCode tells them apart.
                    resultMap.put("check", CommandCode.To.getZhName());
                    resultMap.put("checkCode", String.valueOf(commandCode == CommandCode.To ? CommandCode.To.getCode() : CommandCode.Tot.getCode()));
                    // Index 0 is empty so that strip indices 1 to 3 map directly. stripMap maps
                    // type codes to the same names: index 1 (尿酸) matches 0x40 = 64, index 2 (血酮)
                    // matches 0x50 = 80, and index 3 (血糖) matches 0x10 = 16.
                    List<String> stripNames = Arrays.asList("", "尿酸", "血酮", "血糖");
                    Map<Integer, Object> stripMap = MapUtils.mapOf(0x10, "血糖", 0x40, "尿酸", 0x50, "血酮");
                    switch (messageType & 0xFF) {
                        case 0x81:
                            status = DeviceState.start;
                            break;
                        case 0x80:
                            status = DeviceState.wakeup;
                            break;
                        // Strip inserted: bytes 5 and 6 give a code, byte 7 a strip index and byte
                        // 8 a flag choosing how the strip is identified.
                        case 0x83:
                            byte[] result = this.data;
                            byte stripFlag = result[8];
                            byte stripIndex = result[7];
                            String stripCode = ByteUtils.toUnsignedShort(result[6], result[5]).toString();
                            // A four-digit code loses its first digit, so 1234 becomes 234; codes
                            // of any other length are kept whole.
                            resultMap.put("code", stripCode.length() == 4 ? stripCode.substring(1) : stripCode);
                            // With flag 1 the index selects from the parallel tables, so index 2
                            // gives strip 80 and name 血酮. An index above 3 marks the frame unknown
                            // and stops.
                            if (stripFlag == 0x01) {
                                if (stripIndex > 3) {
                                    status = DeviceState.unknown;
                                    // The break leaves the sub-type switch, so status is not later
                                    // overwritten with join.
                                    break;
                                }
                                resultMap.put("strip", Arrays.asList("", "64", "80", "16").get(stripIndex));
                                resultMap.put("stripName", stripIndex > 3 ? "QC卡" : stripNames.get(stripIndex));
                            } else {
                                resultMap.put("strip", String.valueOf(stripFlag));
                                resultMap.put("stripName", stripMap.get((int) stripFlag));
                                if (stripFlag == 0) {
                                    status = DeviceState.error;
                                    resultMap.putAll(ErrorMessages.messageFor(commandCode, 23));
                                    break;
                                } else if (stripIndex == 0x01) {
                                    status = DeviceState.error;
                                    resultMap.putAll(ErrorMessages.messageFor(commandCode, 24));
                                    break;
                                }
                            }
                            // Reached only when the strip passed the checks above.
                            status = DeviceState.join;
                            break;
                        case 0x87:
                            // Countdown frames repeat the strip type in byte 6, so the name is
                            // available during the wait.
                            resultMap.put("value", String.valueOf(this.data[5] & 0xFF));
                            resultMap.put("strip", String.valueOf(this.data[6]));
                            resultMap.put("stripName", stripMap.get((int) this.data[6]));
                            status = DeviceState.countDown;
                            break;
                        case 0x88:
                            status = DeviceState.result;
                            // Byte 12 is the strip type and picks the conversion below.
                            byte stripType = this.data[12];
                            Integer stripValue = (int) stripType;
                            // Examples of the conversion that follows: raw 600 on type 64 gives
                            // 600/100*60 = 360.0. Raw 1040 on type 80 gives 1040/10/10.4, about
                            // 10. Raw 180 on any other type gives 180/18 = 10.0.
                            double rawValue = ByteUtils.toUnsignedShort(this.data[8], this.data[7]).intValue();
                            // 按试纸类型换算测量值
                            Double converted = stripType == 64 ? Double.valueOf(rawValue / 100.0 * 60.0)
                                    : stripType == 80 ? Double.valueOf(rawValue / 10.0 / 10.4)
                                    : Double.valueOf(rawValue / 18.0);
                            // The code (bytes 5 and 6) and the temperature (bytes 9 and 10) are
                            // passed through unscaled; value is the string form of the converted
                            // Double.
                            resultMap.put("code", String.valueOf(ByteUtils.toUnsignedShort(this.data[6], this.data[5])));
                            resultMap.put("value", String.valueOf(converted));
                            resultMap.put("temp", String.valueOf(ByteUtils.toUnsignedShort(this.data[10], this.data[9])));
                            resultMap.put("strip", String.valueOf(stripValue));
                            resultMap.put("stripName", stripMap.get((int) this.data[12]));
                            break;
                        case 0x89:
                            // Strip removed: byte 5 is the strip type code.
                            status = DeviceState.pullOut;
                            resultMap.put("strip", String.valueOf(this.data[5]));
                            resultMap.put("stripName", stripMap.get((int) this.data[5]));
                            break;
                        case 0x8B:
                            // Error frame: byte 8 is the strip type and byte 7, read signed, is
                            // the error number.
                            resultMap.put("strip", String.valueOf(this.data[8]));
                            resultMap.put("stripName", stripMap.get((int) this.data[8]));
                            resultMap.putAll(ErrorMessages.messageFor(commandCode, (int) this.data[7]));
                            status = DeviceState.error;
                            break;
                        case 0x8D:
                            // Status is pwd unless the long-frame checks below fail. Byte 2
                            // decides the layout. Frames longer than 7 are recognised only by two
                            // exact signatures and are relabelled as another family, while shorter
                            // frames carry a code and a strip kind.
                            status = DeviceState.pwd;
                            int packetLength = this.data[2];
                            if (packetLength > 7) {
                                // Length 0x35 with 0xD4 in byte 5 is reported as Gh, overwriting
                                // check and checkCode, with the code taken from bytes 6 and 7.
                                if (packetLength == 0x35 && this.data[5] == (byte) 0xD4) {
                                    resultMap.put("check", CommandCode.Gh.getZhName());
                                    resultMap.put("checkCode", String.valueOf(CommandCode.Gh.getCode()));
                                    resultMap.put("code", String.valueOf(ByteUtils.toUnsignedShort(this.data[7], this.data[6])));
                                    break;
                                } else if (packetLength == 77 && this.data[5] == 32 && this.data[6] == 0 && this.data[7] == 0 && this.data[8] == 0 && this.data[9] == -64) {
                                    resultMap.put("check", CommandCode.Bf.getZhName());
                                    resultMap.put("checkCode", String.valueOf(CommandCode.Bf.getCode()));
                                    String bfCode = String.valueOf(ByteUtils.toUnsignedShort(this.data[25], this.data[24]));
                                    if (bfCode.length() > 4) {
                                        resultMap.put("code", bfCode.substring(bfCode.length() - 4));
                                        break;
                                    } else {
                                        resultMap.put("code", bfCode);
                                        break;
                                    }
                                } else {
                                    // Any other long frame is unknown but is still delivered with
                                    // To's check fields.
                                    status = DeviceState.unknown;
                                    break;
                                }
                            } else {
                                resultMap.put("code", String.valueOf(ByteUtils.toUnsignedShort(this.data[6], this.data[5])));
                                // Kind 1 maps to type 64 and kind 2 to 80. Every other value, 0
                                // included, falls back to 16, so the name lookup always hits one
                                // of the three stripMap entries.
                                int stripKind = this.data[7];
                                Integer stripId = 16;
                                if (stripKind == 1) {
                                    stripId = 64;
                                } else if (stripKind == 2) {
                                    stripId = 80;
                                }
                                resultMap.put("strip", String.valueOf(stripId));
                                resultMap.put("stripName", stripMap.get((int) stripId));
                                break;
                            }
                    }
                    break;
                case Tp:
                    resultMap.put("check", CommandCode.Tp.getZhName());
                    resultMap.put("checkCode", String.valueOf(CommandCode.Tp.getCode()));
                    switch (messageType & 0xFF) {
                        case 0x81:
                            status = DeviceState.start;
                            break;
                        case 0x80:
                            status = DeviceState.result;
                            resultMap.put("check", CommandCode.Tp.getZhName());
                            // Here byte 5 is passed first, the reverse of most branches. Bit 15 is
                            // cleared before scaling, so raw values 0x8E24 and 0x0E24 both give
                            // 3620/100 = 36.2.
                            Integer rawValue = ByteUtils.toUnsignedShort(this.data[5], this.data[6]);
                            int maskedValue = (rawValue & ~0x8000);
                            resultMap.put("value", String.valueOf((double) maskedValue / 100.0));
                            // The sentinel check uses the unmasked raw value. On a match, status
                            // becomes error and the error text is added, while the scaled value
                            // already stored stays in the map.
                            if (Arrays.asList(0x4561, 0x4562, 0x5471, 0x5472, 0x5554, 0x5555).contains(rawValue)) {
                                status = DeviceState.error;
                                resultMap.putAll(ErrorMessages.messageFor(commandCode, rawValue));
                                break;
                            }
                            break;
                    }
                    break;
                case Gh:
                    resultMap.put("check", CommandCode.Gh.getZhName());
                    resultMap.put("checkCode", String.valueOf(CommandCode.Gh.getCode()));
                    switch (messageType & 0xFF) {
                        case 0x0C:
                            status = DeviceState.message;
                            // Byte 5 is masked to 0..255 before the status lookup.
                            resultMap.putAll(StatusMessages.getStatus(commandCode, this.data[5] & 0xFF));
                            break;
                        case 0x81:
                        case 0x83:
                            status = DeviceState.start;
                            break;
                        case 0x84:
                            status = DeviceState.pwd;
                            // A code longer than four digits drops its first digit, so 54321
                            // becomes 4321.
                            String codeText = String.valueOf(ByteUtils.toUnsignedShort(this.data[7], this.data[6]));
                            if (codeText.length() > 4) {
                                codeText = codeText.substring(1);
                            }
                            resultMap.put("code", codeText);
                            break;
                        case 0x86:
                            status = DeviceState.result;
                            // Bytes 5 to 8 and 9 to 12 are reversed before wrapping. ByteBuffer
                            // reads big-endian by default, so each group is decoded as a
                            // little-endian IEEE 754 float.
                            Float ngsp = ByteBuffer.wrap(new byte[]{this.data[8], this.data[7], this.data[6], this.data[5]}).getFloat();
                            Float ifcc = ByteBuffer.wrap(new byte[]{this.data[12], this.data[11], this.data[10], this.data[9]}).getFloat();
                            resultMap.put("ngsp", ngsp.toString());
                            resultMap.put("ifcc", ifcc.toString());
                            break;
                        case 0x87:
                            status = DeviceState.countDown;
                            resultMap.put("value", String.valueOf(this.data[5] & 0xFF));
                            break;
                    }
                    break;
                case Pb:
                    resultMap.put("check", CommandCode.Pb.getZhName());
                    resultMap.put("checkCode", String.valueOf(commandCode.getCode()));
                    switch (messageType & 0xFF) {
                        case 0x81:
                            status = DeviceState.start;
                            break;
                        case 0x9C:
                            status = DeviceState.standard;
                            // Predicted values are in hundredths except the FEV1/FVC ratio, which
                            // is in tenths: a raw 350 gives 3.5, while a ratio raw of 825 gives
                            // 82.5.
                            resultMap.put("fvcPredict", String.valueOf((double) ByteUtils.toUnsignedShort(this.data[6], this.data[5]) / 100.0));
                            resultMap.put("fev1Predict", String.valueOf((double) ByteUtils.toUnsignedShort(this.data[8], this.data[7]) / 100.0));
                            resultMap.put("pefPredict", String.valueOf((double) ByteUtils.toUnsignedShort(this.data[10], this.data[9]) / 100.0));
                            resultMap.put("fev1FvcPredict", String.valueOf((double) ByteUtils.toUnsignedShort(this.data[12], this.data[11]) / 10.0));
                            resultMap.put("fef25Predict", String.valueOf((double) ByteUtils.toUnsignedShort(this.data[14], this.data[13]) / 100.0));
                            resultMap.put("fef50Predict", String.valueOf((double) ByteUtils.toUnsignedShort(this.data[16], this.data[15]) / 100.0));
                            resultMap.put("fef75Predict", String.valueOf((double) ByteUtils.toUnsignedShort(this.data[18], this.data[17]) / 100.0));
                            resultMap.put("fef2575Predict", String.valueOf((double) ByteUtils.toUnsignedShort(this.data[20], this.data[19]) / 100.0));
                            break;
                        case 0x9B:
                            status = DeviceState.thp_result;
                            // Ambient readings are in tenths, so a raw 235 is 23.5.
                            resultMap.put("temp", String.valueOf((double) ByteUtils.toUnsignedShort(this.data[6], this.data[5]) / 10.0));
                            resultMap.put("humidity", String.valueOf((double) ByteUtils.toUnsignedShort(this.data[8], this.data[7]) / 10.0));
                            resultMap.put("pressure", String.valueOf((double) ByteUtils.toUnsignedShort(this.data[10], this.data[9]) / 10.0));
                            break;
                        case 0xD4:
                            status = DeviceState.result;
                            // Measured values use the same offsets and scales as the predicted
                            // ones, except that pef and the ratio swap places. The ratio is bytes
                            // 9 and 10 in tenths, and pef is bytes 11 and 12 in hundredths.
                            resultMap.put("fvc", String.valueOf((double) ByteUtils.toUnsignedShort(this.data[6], this.data[5]) / 100.0));
                            resultMap.put("fev1", String.valueOf((double) ByteUtils.toUnsignedShort(this.data[8], this.data[7]) / 100.0));
                            resultMap.put("fev1Fvc", String.valueOf((double) ByteUtils.toUnsignedShort(this.data[10], this.data[9]) / 10.0));
                            resultMap.put("pef", String.valueOf((double) ByteUtils.toUnsignedShort(this.data[12], this.data[11]) / 100.0));
                            resultMap.put("fef25", String.valueOf((double) ByteUtils.toUnsignedShort(this.data[14], this.data[13]) / 100.0));
                            resultMap.put("fef50", String.valueOf((double) ByteUtils.toUnsignedShort(this.data[16], this.data[15]) / 100.0));
                            resultMap.put("fef75", String.valueOf((double) ByteUtils.toUnsignedShort(this.data[18], this.data[17]) / 100.0));
                            resultMap.put("fef2575", String.valueOf((double) ByteUtils.toUnsignedShort(this.data[20], this.data[19]) / 100.0));
                            break;
                        case 0xD5:
                        case 0xD6:
                            // The buffer is split on the 0xAA 0x55 marker, and the first piece of
                            // the split is dropped before the rest are decoded.
                            List<byte[]> dataChunks = ByteUtils.splitByDelimiter(this.data, new byte[]{(byte) 0xAA, 0x55});
                            dataChunks.remove(0);
                            List<Integer> pointList = new ArrayList<>();
                            List<Integer> timeList = new ArrayList<>();
                            List<Double> speedList = new ArrayList<>();
                            List<Double> capacityList = new ArrayList<>();
                            for (byte[] chunk : dataChunks) {
                                // Only 16-byte pieces whose byte 3 is not 0xD5 are decoded. The
                                // four lists stay index-aligned because each accepted piece adds
                                // to all of them.
                                if (chunk.length == 16 && chunk[3] != (byte) 0xD5) {
                                    Integer point = ByteUtils.toUnsignedShort(chunk[6], chunk[5]);
                                    // Bytes 7, 8 and 9 form a 24-bit value with byte 7 lowest, and
                                    // dividing by 10000 truncates. Bytes 0x20 0x4E 0x00 give 20000
                                    // and therefore a time of 2.
                                    int time = (((chunk[9] & 0xFF) << 16) | ((chunk[8] & 0xFF) << 8) | (chunk[7] & 0xFF));
                                    Integer count = time / 10000;
                                    // Speed and capacity are in thousandths, so a raw 1500 is 1.5.
                                    double speed = (double) ByteUtils.toUnsignedShort(chunk[11], chunk[10]) / 1000.0;
                                    double capacity = (double) ByteUtils.toUnsignedShort(chunk[13], chunk[12]) / 1000.0;
                                    timeList.add(count);
                                    speedList.add(speed);
                                    capacityList.add(capacity);
                                    pointList.add(point);
                                }
                            }
                            status = DeviceState.points_result;
                            // Each list is sent as a comma-separated string; with no accepted
                            // pieces, all four are empty strings.
                            resultMap.put("times", timeList.stream().map(String::valueOf).collect(Collectors.joining(",")));
                            resultMap.put("speed", speedList.stream().map(String::valueOf).collect(Collectors.joining(",")));
                            resultMap.put("capacity", capacityList.stream().map(String::valueOf).collect(Collectors.joining(",")));
                            resultMap.put("point", pointList.stream().map(String::valueOf).collect(Collectors.joining(",")));
                            break;
                    }
                    break;
                // DDevice frames only identify the family: no byte beyond index 4 is read, and
                // status stays unknown.
                case DDevice:
                    resultMap.put("check", CommandCode.DDevice.getZhName());
                    resultMap.put("checkCode", String.valueOf(CommandCode.DDevice.getCode()));
                    break;
                case Bf:
                    resultMap.put("check", commandCode.getZhName());
                    resultMap.put("checkCode", String.valueOf(commandCode.getCode()));
                    switch (messageType & 0xFF) {
                        case 0x81:
                            status = DeviceState.start;
                            break;
                        case 0x84:
                            status = DeviceState.pwd;
                            // Byte 5 selects the code sub-type. 0x21 sets codeIndex 2, and 0x30
                            // carries a code trimmed like the Gh code (12345 becomes 2345). 0x20
                            // reports message number 6 with status message, and any other value is
                            // unknown.
                            switch (this.data[5]) {
                                case 0x21:
                                    resultMap.put("codeIndex", "2");
                                    break;
                                case 0x30:
                                    String codeText = ByteUtils.toUnsignedShort(this.data[7], this.data[6]).toString();
                                    if (codeText.length() > 4) {
                                        codeText = codeText.substring(1);
                                    }
                                    resultMap.put("codeIndex", "");
                                    resultMap.put("code", codeText);
                                    break;
                                case 0x20:
                                    status = DeviceState.message;
                                    resultMap.putAll(ErrorMessages.messageFor(commandCode, 6));
                                    break;
                                default:
                                    status = DeviceState.unknown;
                                    break;
                            }
                            break;
                        case 0x85:
                            status = DeviceState.message;
                            resultMap.putAll(ErrorMessages.messageFor(commandCode, this.data[5] & 0xFF));
                            break;
                        case 0x86:
                            // Only frames with 11 in byte 2 are decoded; otherwise status stays
                            // unknown. State 3 is the only state treated as an error.
                            if (this.data[2] == 11) {
                                int state = this.data[5] & 0xFF;
                                status = state == 3 ? DeviceState.error : DeviceState.message;
                                resultMap.putAll(StatusMessages.getStatus(commandCode, state));
                            }
                            break;
                        case 0x87:
                            // The unsigned progress splits into three ranges. 0 to 249 is a
                            // countdown value, 250 and 251 are messages, and 252 to 255 are
                            // errors; the last two ranges go through ErrorMessages.
                            int progress = this.data[5] & 0xFF;
                            if (progress > 251) {
                                resultMap.putAll(ErrorMessages.messageFor(commandCode, progress));
                                status = DeviceState.error;
                            } else if (progress != 250 && progress != 251) {
                                status = DeviceState.countDown;
                                resultMap.put("value", String.valueOf(progress));
                            } else {
                                status = DeviceState.message;
                                resultMap.putAll(ErrorMessages.messageFor(commandCode, progress));
                            }
                            break;
                        case 0x88:
                            status = DeviceState.result;
                            // Bytes 5 to 9 hold one unit code per analyte in the order of names
                            // below, so unitCodes[i] pairs with names[i].
                            byte[] unitCodes = {
                                    this.data[5],
                                    this.data[6],
                                    this.data[7],
                                    this.data[8],
                                    this.data[9]
                            };
                            String[] unitValues = {"mg/dL", "mg/dL", "mmol/L", "g/L"};
                            String[] names = {"hdl", "tg", "tc", "tc_hdl", "ldl"};
                            List<Map<String, Object>> unitList = new ArrayList<>();
                            for (int index = 0; index < unitCodes.length; index++) {
                                int unitCode = unitCodes[index] & 0xFF;
                                // Codes 0 and 1 both map to mg/dL, 2 to mmol/L and 3 to g/L. Any
                                // code above 3 falls back to mg/dL, so a code of 7 gives mg/dL
                                // while the key still reads 7.
                                String unitText = unitCode > 3 ? unitValues[0] : unitValues[unitCode];
                                String name = names[index];
                                Map<String, Object> item = new HashMap<>();
                                item.put("key", String.valueOf(unitCode));
                                item.put("value", unitText);
                                item.put("name", name);
                                unitList.add(item);
                            }
                            resultMap.put("units", unitList);
                            // Each value is a byte pair from index 21 upward, in hundredths, with
                            // the lower offset passed first, the reverse of most branches. A raw
                            // 125 gives 1.25.
                            resultMap.put("hdl", String.valueOf((double) ByteUtils.toUnsignedShort(this.data[21], this.data[22]).intValue() / 100.0));
                            resultMap.put("tg", String.valueOf((double) ByteUtils.toUnsignedShort(this.data[23], this.data[24]).intValue() / 100.0));
                            resultMap.put("tc", String.valueOf((double) ByteUtils.toUnsignedShort(this.data[25], this.data[26]).intValue() / 100.0));
                            resultMap.put("tc_hdl", String.valueOf((double) ByteUtils.toUnsignedShort(this.data[27], this.data[28]).intValue() / 100.0));
                            resultMap.put("ldl", String.valueOf((double) ByteUtils.toUnsignedShort(this.data[29], this.data[30]).intValue() / 100.0));
                            break;
                        case 0x89:
                            status = DeviceState.error;
                            resultMap.putAll(ErrorMessages.messageFor(commandCode, this.data[5] & 0xFF));
                            break;
                    }
                    break;
                case Bp:
                    resultMap.put("check", CommandCode.Bp.getZhName());
                    resultMap.put("checkCode", String.valueOf(CommandCode.Bp.getCode()));
                    int messageTypeCode = messageType & 0xFF;
                    switch (messageTypeCode) {
                        // Countdown frames carry the current pressure from bytes 5 and 6 and a
                        // signed heart value in byte 7.
                        case 0x87:
                            status = DeviceState.countDown;
                            int press = ByteUtils.toUnsignedShort(this.data[6], this.data[5]);
                            resultMap.put("press", String.valueOf(press));
                            resultMap.put("heart", String.valueOf(this.data[7]));
                            break;
                        case 0x88:
                            // A result whose bytes 6 to 9 sum to zero is treated as a failed
                            // reading, and byte 5, read signed, becomes the error number.
                            // Otherwise BloodPressureResult, built from this parser, supplies the
                            // result entries as a map.
                            if (this.data[6] + this.data[7] + this.data[8] + this.data[9] == 0) {
                                byte errorInfo = this.data[5];
                                status = DeviceState.error;
                                resultMap.putAll(ErrorMessages.messageFor(commandCode, (int) errorInfo));
                            } else {
                                status = DeviceState.result;
                                resultMap.putAll(new BloodPressureResult(this));
                            }
                            break;
                    }
                    break;
                case Ch:
                    resultMap.put("check", CommandCode.Ch.getZhName());
                    resultMap.put("checkCode", String.valueOf(CommandCode.Ch.getCode()));

                    switch (messageType & 0xFF) {
                        // 132, 129, 136, 137 and 138 are 0x84, 0x81, 0x88, 0x89 and 0x8A written
                        // in decimal.
                        case 132:
                            byte[] packet = this.data;
                            // Unless byte 5 is 48, the method returns here without calling
                            // consumer, so no result is delivered for this frame and status stays
                            // unknown.
                            if (packet[5] != 48) {
                                return;
                            }
                            status = DeviceState.pwd;
                            // The copyOfRange end is exclusive, so the label is bytes 3 to 7
                            // decoded as UTF-8, with leading and trailing whitespace trimmed.
                            String stripLabel = new String(Arrays.copyOfRange(packet, 3, 8), StandardCharsets.UTF_8).trim();
                            resultMap.put("code", String.valueOf(ByteUtils.toUnsignedShort(this.data[7], this.data[6])));
                            resultMap.put("stripName", stripLabel);
                            break;
                        case 129:
                            status = DeviceState.start;
                            break;
                        case 136:
                            status = DeviceState.result;
                            // Bytes 25 to 60 are copied and read little-endian in order: a 4-byte
                            // float value, one strip byte, one unit byte and a 16-byte name. The
                            // last 14 bytes of the copy are not read.
                            ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(this.data, 25, 61));
                            buffer.order(ByteOrder.LITTLE_ENDIAN);
                            double value = buffer.getFloat();
                            // buffer.get returns a signed byte, so strip and unit values above 127
                            // appear negative.
                            int strip = buffer.get();
                            int unit = buffer.get();
                            byte[] nameBytes = new byte[16];
                            buffer.get(nameBytes);
                            String stripText = new String(nameBytes, StandardCharsets.UTF_8).trim();
                            resultMap.put("value", String.valueOf(value));
                            Map<String, UnitInfo> unitMap = new HashMap<>();
                            // The unit entry is a UnitInfo object rather than a string; it carries
                            // the raw unit code and a fixed mg/dL label.
                            unitMap.put("unit", new UnitInfo(String.valueOf(unit), "mg/dL", ""));
                            resultMap.putAll(unitMap);
                            resultMap.put("strip", String.valueOf(strip));
                            resultMap.put("stripName", stripText);
                            break;
                        case 137:
                            int messageIndex = this.data[5] & 0xFF;
                            // An unsigned byte 5 of 154 or more marks an error, and anything below
                            // marks a message; both are looked up in ErrorMessages.
                            if (messageIndex >= 154) {
                                status = DeviceState.error;
                            } else {
                                status = DeviceState.message;
                            }
                            resultMap.putAll(ErrorMessages.messageFor(commandCode, messageIndex));
                            break;
                        case 138:
                            status = DeviceState.thp_result;
                            packet = this.data;
                            // The temperature is passed through unscaled, unlike the Pb ambient
                            // reading.
                            resultMap.put("temp", String.valueOf(ByteUtils.toUnsignedShort(packet[6], packet[5])));
                            break;

                    }
                    break;
                case Ox:
                    resultMap.put("check", CommandCode.Ox.getZhName());
                    resultMap.put("checkCode", String.valueOf(CommandCode.Ox.getCode()));

                    switch (messageType & 0xFF) {
                        case 0x81:
                            status = DeviceState.start;
                            break;
                        case 0x87:
                            status = DeviceState.message;
                            // Live frame: byte 6 is the wave sample and byte 7 a beat value, the
                            // latter clamped to at most 40.
                            resultMap.put("wave_data", String.valueOf(Math.min(this.data[6] & 0xFF, 255)));
                            resultMap.put("heart_beat", String.valueOf(Math.min(this.data[7] & 0xFF, 40)));
                            break;
                        case 0x88:
                            status = DeviceState.result;
                            byte[] bytes = this.data;
                            // Saturation is byte 9 and pulse rate byte 8, both unsigned. The pi
                            // value is bytes 6 and 7 in tenths, so a raw 52 gives 5.2.
                            resultMap.put("spoz", String.valueOf(bytes[9] & 0xFF));
                            resultMap.put("prBpm", String.valueOf(bytes[8] & 0xFF));
                            resultMap.put("pi", String.valueOf((double) ByteUtils.toUnsignedShort(this.data[7], this.data[6]).intValue() / 10.0));
                            break;
                    }
                    break;
                // Command codes with no case here deliver an empty map with status unknown.
                default:
                    break;
            }
        }
        // The single delivery point for every branch that did not return early.
        consumer.accept(resultMap);
    }

    /**
     * 根据 data[4] 的类型从偏移 14 处提取 payload（8 或 5 字节），其他类型返回空数组
     */
    public final byte[] extractPayload() {
        byte[] data = this.data;
        int payloadSize = 0;
        // The code byte is compared signed, and only the values 1 and 15 select a payload.
        switch (data[4]) {
            case 1:
                payloadSize = 8;
                break;
            case 15:
                payloadSize = 5;
                break;
            default:
                // Any other code yields an empty array, so the synthetic frame built in parse has
                // nothing after index 4.
                return new byte[0];
        }
        byte[] payload = new byte[payloadSize];
        // Copies from index 14, so the frame must hold at least 22 bytes for code 1 and 19 for
        // code 15, or arraycopy throws IndexOutOfBoundsException. parse's history branch places
        // these bytes at index 5 of its synthetic frame.
        System.arraycopy(data, 14, payload, 0, payloadSize);
        return payload;
    }

}
