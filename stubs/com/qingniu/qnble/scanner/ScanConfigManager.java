package com.qingniu.qnble.scanner;

/** Stand-in for the scale SDK's holder of the scan settings in force (not served). */
public class ScanConfigManager {
    private static final ScanConfigManager instance = new ScanConfigManager();
    private ScanConfig config;

    public static ScanConfigManager getInstance() {
        return instance;
    }

    public void setConfig(ScanConfig config) {
        this.config = config;
    }
}
