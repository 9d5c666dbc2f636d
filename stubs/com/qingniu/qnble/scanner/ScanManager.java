package com.qingniu.qnble.scanner;

import android.content.Context;

/** Stand-in for the scale SDK's scan stopper (not served): the scan launcher a_2 under the front end's name. */
public abstract class ScanManager extends a_2 {
    public static void stopScan(Context context, String id) {
        d(context, id);
    }
}
