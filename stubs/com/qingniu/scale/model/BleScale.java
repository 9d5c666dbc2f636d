package com.qingniu.scale.model;

/** Stand-in for the scale SDK's scale description (not served): MAC address w() and type code A(). */
public class BleScale {
    private final String mac;
    private final int type;

    public BleScale(String mac, int type) {
        this.mac = mac;
        this.type = type;
    }

    public String w() { return mac; }

    public int A() { return type; }
}
