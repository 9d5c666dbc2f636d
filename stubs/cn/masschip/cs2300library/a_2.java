package cn.masschip.cs2300library;

import android.content.Context;

/**
 * Stand-in for the leukocyte analyser's vendor SDK (CS2300), which is not served: the entry point the app
 * starts with its context. The device itself is not rebuilt.
 */
public class a_2 {
    public Context context;

    public void a(Context context) {
        this.context = context;
    }
}
