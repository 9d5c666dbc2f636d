package com.qn.device.out;

/** Stand-in for the scale SDK's per-user scale settings (not served): OTA address and key, unset. */
public class QNUserScaleConfig {
    private String otaUrl, encryptKey;

    public String getOtaUrl() { return otaUrl; }

    public String getEncryptKey() { return encryptKey; }
}
