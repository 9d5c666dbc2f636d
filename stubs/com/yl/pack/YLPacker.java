package com.yl.pack;

/**
 * Plain stand-in for the scale vendor's native packer (not served), which unpacks the SDK's
 * licence file and talks to the vendor's server. It holds no key and reaches no server, so it
 * unpacks nothing: the licence check behind it refuses.
 */
public abstract class YLPacker {
    public static String b(String packed) {
        return null;
    }
}
