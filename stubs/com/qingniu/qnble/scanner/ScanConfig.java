package com.qingniu.qnble.scanner;

/** Stand-in for the scale SDK's scan settings (not served): the default settings, built by its builder. */
public class ScanConfig {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public ScanConfig build() {
            return new ScanConfig();
        }
    }
}
