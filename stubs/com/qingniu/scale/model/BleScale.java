package com.qingniu.scale.model;

/**
 * Stand-in for the scale SDK's scale description (not served): MAC address (getMac, w()), name,
 * type code (A()), the algorithm to measure with and the Wi-Fi, WSP and VA details the front end
 * sets for those scales.
 */
public class BleScale {
    private String mac;
    private String name;
    private int type;
    private int algorithm;
    private WSPWiFIInfo wifiInfo;
    private String wspModel;
    private int wspType;
    private int wspVersion;
    private boolean fixedAlgorithm;
    private boolean vaMode;
    private String vaModel;
    private int vaVersion;
    private int vaFeatures;

    public BleScale() {
    }

    public BleScale(String mac, int type) {
        this.mac = mac;
        this.type = type;
    }

    public String w() { return mac; }

    public int A() { return type; }

    public String getMac() { return mac; }

    public void setMac(String mac) { this.mac = mac; }

    public void setName(String name) { this.name = name; }

    public void setDeviceType(int type) { this.type = type; }

    public void setAlgorithm(int algorithm) { this.algorithm = algorithm; }

    public void setWifiInfo(WSPWiFIInfo wifiInfo) { this.wifiInfo = wifiInfo; }

    public void setWspModel(String wspModel) { this.wspModel = wspModel; }

    public void setWspType(int wspType) { this.wspType = wspType; }

    public void setWspVersion(int wspVersion) { this.wspVersion = wspVersion; }

    public void setFixedAlgorithm(boolean fixedAlgorithm) { this.fixedAlgorithm = fixedAlgorithm; }

    public void setVaMode(boolean vaMode) { this.vaMode = vaMode; }

    public void setVaModel(String vaModel) { this.vaModel = vaModel; }

    public void setVaVersion(int vaVersion) { this.vaVersion = vaVersion; }

    public void setVaFeatures(int vaFeatures) { this.vaFeatures = vaFeatures; }
}
