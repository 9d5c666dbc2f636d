package com.qingniu.scale.model;

import java.io.Serializable;

/** Stand-in for the scale SDK's measurement (not served): the data a decoder read. */
public class ScaleMeasuredBean implements Serializable {
    private final BleScaleData data;

    public ScaleMeasuredBean(BleScaleData data) {
        this.data = data;
    }

    public BleScaleData getData() { return data; }
}
