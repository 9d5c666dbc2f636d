package com.qn.device.out;

import com.qingniu.qnble.scanner.ScanResult;

/** Stand-in for the scale SDK's kitchen scale (not served): the MAC address of its advert, and whether it is shared. */
public class QNBleKitchenDevice {
    private String mac;
    private boolean shared;

    public void init(ScanResult result, boolean shared) {
        mac = result.s();
        this.shared = shared;
    }

    public void setShared(boolean shared) { this.shared = shared; }
}
