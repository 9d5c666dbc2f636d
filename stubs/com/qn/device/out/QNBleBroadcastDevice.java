package com.qn.device.out;

import android.content.Context;

import com.qingniu.qnble.scanner.ScanResult;

/** Stand-in for the scale SDK's broadcast scale (not served): the MAC address of its advert. */
public class QNBleBroadcastDevice {
    private String mac;

    public void init(Context context, ScanResult result) {
        mac = result.s();
    }

}
