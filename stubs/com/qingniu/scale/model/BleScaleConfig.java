package com.qingniu.scale.model;

/** Stand-in for the scale SDK's connection settings (not served): connection type and mode. */
public class BleScaleConfig {
    private int type;
    private int mode;

    public void setType(int type) { this.type = type; }

    public void setMode(int mode) { this.mode = mode; }
}
