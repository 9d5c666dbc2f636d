package com.qn.device.out;

/** Stand-in for the scale SDK's Wi-Fi settings for a scale (not served). */
public class QNWiFiConfig {
    private String ssid, password, serverUrl;

    public String getSsid() { return ssid; }

    public String getPassword() { return password; }

    public String getServerUrl() { return serverUrl; }
}
