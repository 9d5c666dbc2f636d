/*
 * Reads one blood-pressure reply from bytes 5 to 9 of the parser's data and stores each reading as
 * a string in this map.
 */
package app.messages;

import java.util.HashMap;

import tape.util.ByteUtils;

public class BloodPressureResult extends HashMap {
    public BloodPressureResult(ResponseParser parser) {

        byte[] data = parser.data;

        int s = ByteUtils.toUnsignedShort(data[6], data[5]);

        String sv = String.valueOf(s);

        this.put("systolic", sv);

        // Masking with 0xff reads the byte as 0 to 255, so a raw 0x82 gives 130, not -126.
        short d = (short) (data[7] & 0xff);

        String dv = String.valueOf(d);

        this.put("diastolic", dv);

        short p = (short) (data[8] & 0xff);

        String pv = String.valueOf(p);

        this.put("pulse", pv);

        String ct = String.valueOf(1 == data[9]);

        this.put("heartAnomaly", ct);
    }
}
