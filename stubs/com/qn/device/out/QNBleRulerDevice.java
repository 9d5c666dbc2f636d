package com.qn.device.out;

import com.qingniu.qnble.scanner.ScanResult;

import tape.ble.ScanDataParser;

/**
 * Stand-in for the scale SDK's tape-measure device (not served): init takes the address of a
 * scanned tape whose advertisement ScanDataParser accepts, and leaves it empty otherwise.
 */
public class QNBleRulerDevice {
    private String address = "";

    public void init(ScanResult result) {
        address = ScanDataParser.parseAdvertisement(result).isEmpty() ? "" : result.s();
    }

    public String getAddress() { return address; }
}
