package com.qingniu.scale.model;

/** Stand-in for the scale SDK's Wi-Fi settings for a WSP scale (not served). */
public class WSPWiFIInfo {
    private String ssid, password, serverUrl, otaUrl, encryptKey;

    public void setSsid(String ssid) { this.ssid = ssid; }

    public void setPassword(String password) { this.password = password; }

    public void setServerUrl(String serverUrl) { this.serverUrl = serverUrl; }

    public void setOtaUrl(String otaUrl) { this.otaUrl = otaUrl; }

    public void setEncryptKey(String encryptKey) { this.encryptKey = encryptKey; }
}
