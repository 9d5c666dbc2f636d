package com.qingniu.qnble.scanner;

import android.content.Context;

/** Stand-in for the scale SDK's scan starter (not served): the scan launcher a_2 under the front end's name. */
public abstract class ScanLauncher extends a_2 {
    public static void startScan(Context context, String id, boolean scanOnly) {
        c(context, id, scanOnly);
    }
}
