/*
 * Reassembles 20-byte frames that begin with 42 and end with 10 from chunks that may arrive split,
 * then decodes each frame into a TapeMeasureResult for the listener. parseFrame buffers partial
 * frames across calls. Once a frame is complete, parseFrame reads an error flag, a unit code, a
 * flag byte and a five-byte reading from it. Results with the flag byte set are filtered so that
 * the same reading repeated within 900 ms is dropped, using recentResults.
 */
package tape.protocol;

import com.qingniu.tape.model.TapeMeasureResult;
import com.qingniu.tape.model.TapeUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import tape.ble.ScanDataParser;
import tape.ble.TapeCommand;

public class TapeDataParser {
    /**
     * Boxed bytes of a frame still being assembled between calls to parseFrame; it is empty when
     * no partial frame is pending.
     */
    public List buffer = new ArrayList();
    public TapeUser user;
    public TapeMeasureListener listener;
    public TapeMeasureResult lastResult;
    /**
     * After publishResult clears it, this map holds at most one entry: the last published reading
     * as text, mapped to its time in milliseconds.
     */
    public Map recentResults = new HashMap();

    public TapeDataParser(final TapeUser user, final TapeMeasureListener listener) {
        this.user = user;
        this.listener = listener;
        this.buffer.clear();
    }

    /**
     * Replaces the remembered reading with this one before notifying the listener, so repeats are
     * checked only against the latest published reading.
     */
    public final void publishResult(final Map recentResults, final String s, final TapeMeasureResult lastResult, final Date date) {
        recentResults.clear();
        recentResults.put(s, String.valueOf(date.getTime()));
        this.listener.onMeasured(lastResult);
    }

    public final int indexOfByte(final byte[] array, final byte b) {
        if (array.length > 0) {
            for (int i = 0; i < array.length; ++i) {
                if (array[i] == b) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The same 20-byte, 42-to-10 check as isFullFrame, applied to the assembly buffer.
     */
    public final boolean isValidFrame(final List list) {
        return list.size() == 20 && ((Byte) list.get(0)).byteValue() == 42 && ((Byte) list.get(19)).byteValue() == 10;
    }

    public final boolean isFullFrame(final byte[] array) {
        return array.length == 20 && array[0] == 42 && array[19] == 10;
    }

    /**
     * A complete frame is used directly. A chunk starting with 42 is buffered. A later chunk
     * completes the buffer up to the byte that makes the frame 20 bytes long.
     */
    public void parseFrame(final UUID uuid, final byte[] array) {
        if (array == null) {
            return;
        }
        byte[] array2 = new byte[0];
        byte[] array3;
        if (this.isFullFrame(array)) {
            array3 = new byte[20];
            System.arraycopy(array, 0, array3, 0, 20);
            this.buffer.clear();
        } else {
            if (array.length > 0 && array[0] == 42) {
                for (int i = 0; i < array.length; ++i) {
                    this.buffer.add(array[i]);
                }
                return;
            }
            // The terminator is taken at the index that completes 20 bytes, which may be index 0;
            // otherwise the first 10 is used.
            final int expected = 19 - this.buffer.size();
            final int indexOfByte = expected >= 0 && expected < array.length ? expected : this.indexOfByte(array, (byte)10);
            // Without a buffered start or a terminator, the chunk is ignored: array3 stays empty
            // and the length check below returns.
            if (!this.buffer.isEmpty() && indexOfByte >= 0) {
                for (int j = 0; j <= indexOfByte; ++j) {
                    this.buffer.add(array[j]);
                }
                if (!this.isValidFrame(this.buffer)) {
                    this.buffer.clear();
                    return;
                }
                array3 = new byte[20];
                for (int size = this.buffer.size(), k = 0; k < size; ++k) {
                    array3[k] = (byte)this.buffer.get(k);
                }
                this.buffer.clear();
                // Bytes after the terminator are kept only if they begin a new frame with 42.
                if (array.length > indexOfByte + 1) {
                    if (array[indexOfByte + 1] == 42) {
                        for (int l = indexOfByte + 1; l < array.length; ++l) {
                            this.buffer.add(array[l]);
                        }
                    }
                    else {
                        this.buffer.clear();
                    }
                }
            }
            else {
                array3 = array2;
            }
        }
        if (array3.length != 20) {
            return;
        }
        if (array3[0] != 42) {
            TapeCommand.sendCommand("\u534f\u8bae\u9519\u8bef\uff0c\u667a\u80fd\u5377\u5c3a\u6d4b\u91cf\u5931\u8d25");
        }
        else {
            // A 49 at byte 15 reports a failed measurement to the listener instead of a result.
            if (array3[15] == 49) {
                this.listener.onError();
                return;
            }
            final byte b = array3[18];
            final boolean b2 = (array3[17] & 0xFF) == 0x53;
            // %02X on each Byte gives two uppercase digits even for negative values, so bytes 1 to
            // 5 become a ten-digit hex string for ScanDataParser.parseWeight.
            final String format = String.format("%02X%02X%02X%02X%02X", array3[1], array3[2], array3[3], array3[4], array3[5]);
            int b3;
            // Byte 18 picks the unit code: 0x4D gives 0, 0x49 gives 1, and any other value gives 0
            // after a fixed message is sent.
            if (b != 0x4D) {
                if (b == 0x49) {
                    b3 = 1;
                }
                else {
                    TapeCommand.sendCommand("\u672a\u8bc6\u522b\u7684\u6d4b\u91cf\u5355\u4f4d");
                    b3 = 0;
                }
            }
            else {
                b3 = 0;
            }
            // The same time stamps the result and serves as the reference for the 900 ms repeat
            // check.
            final Date time = Calendar.getInstance().getTime();
            (this.lastResult = new TapeMeasureResult()).y(this.user.r());
            this.lastResult.C(this.user.s());
            this.lastResult.x(this.user.j());
            this.lastResult.w(this.user.e());
            this.lastResult.z(time);
            this.lastResult.B(b3);
            this.lastResult.D(ScanDataParser.parseWeight(format, b3));
            this.lastResult.A(b2);
            // When byte 17 is not 0x53, the result goes to the listener at once with no repeat
            // filtering.
            if (!b2) {
                this.listener.onMeasured(this.lastResult);
                return;
            }
            String format2;
            // The repeat key is the reading as text, passed through toCentimeters when the unit
            // code is 1.
            if (b3 == 1) {
                format2 = String.valueOf(ScanDataParser.toCentimeters(ScanDataParser.parseWeight(format, b3)));
            }
            else {
                format2 = String.valueOf(ScanDataParser.parseWeight(format, b3));
            }
            // Publishes when nothing is remembered, when the key differs, or when at least 900 ms
            // have passed; the same key at t and t + 500 ms is dropped, but at t + 900 ms it is
            // published.
            if (this.recentResults.isEmpty()) {
                this.publishResult(this.recentResults, format2, this.lastResult, time);
            }
            else if (this.recentResults.get(format2) == null) {
                this.publishResult(this.recentResults, format2, this.lastResult, time);
            }
            else if (time.getTime() - Long.parseLong((String)this.recentResults.get(format2)) >= 900L) {
                this.publishResult(this.recentResults, format2, this.lastResult, time);
            }
            else {
                TapeCommand.sendCommand("\u6d4b\u91cf\u6570\u636e\u4e3a\u91cd\u590d\u6570\u636e\uff0c\u4e22\u5f03\u6570\u636e");
            }
        }
    }
}
