package com.qn.device.out;

import app.scan.util.ScanResultUtils;

import com.qingniu.qnble.scanner.ScanResult;

import constants.ScaleMode;

/**
 * Stand-in for the scale SDK's scanned scale (not served). parseScanResult keeps an advert that
 * ScanResultUtils finds supported and reads its MAC address, name (also read as u() and w()) and
 * internal model. The advert layouts of broadcast, kitchen, WSP, VA and height scales are not in
 * the project, so each scale found is a connectable Bluetooth body-fat scale (type 100) in open
 * mode, and the flags of those other kinds stay off.
 */
public class QNBleDevice {
    private String mac;
    private String name;
    private String internalModel;
    private final int deviceType = 100;
    private boolean supportControlFatMeasurement;
    private boolean supportIdentifyWeight;

    public QNBleDevice parseScanResult(ScanResult result) {
        if (!ScanResultUtils.isSupportedScale(result)) {
            return null;
        }
        QNBleDevice device = new QNBleDevice();
        device.mac = result.s();
        device.name = result.r();
        device.internalModel = ScanResultUtils.getModelCode(result);
        return device;
    }

    public String getMac() { return mac; }

    public String u() { return mac; }

    public String getName() { return name; }

    public String w() { return name; }

    public String getInternalModel() { return internalModel; }

    public int getDeviceType() { return deviceType; }

    public int getDecoderDeviceType() { return deviceType; }

    public ScaleMode getScaleMode() { return ScaleMode.OPEN; }

    public int getScaleCategory() { return 0; }

    public int getAlgorithm() { return 0; }

    public boolean isConnectable() { return true; }

    public boolean isShared() { return false; }

    public boolean isBroadcast121() { return false; }

    public boolean isBroadcast124() { return false; }

    public boolean isType130() { return false; }

    public boolean isWspScale() { return false; }

    public boolean isNewWspScale() { return false; }

    public boolean isVaScale() { return false; }

    public boolean isVaMode() { return false; }

    public boolean isThirdPartyScale() { return false; }

    public boolean usesFixedAlgorithm() { return false; }

    public int getWspType() { return 0; }

    public String getWspModel() { return null; }

    public int getWspVersion() { return 0; }

    public String getVaModel() { return null; }

    public int getVaVersion() { return 0; }

    public int getVaFeatures() { return 0; }

    public boolean isSupportControlFatMeasurement() { return supportControlFatMeasurement; }

    public void setSupportControlFatMeasurement(boolean support) { this.supportControlFatMeasurement = support; }

    public boolean isSupportIdentifyWeight() { return supportIdentifyWeight; }

    public void setSupportIdentifyWeight(boolean support) { this.supportIdentifyWeight = support; }
}
