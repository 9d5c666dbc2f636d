package com.qingniu.qnble.scanner;

/** Stand-in for the scale SDK's scan filter (not served): a device name and/or MAC address to keep. */
public class ScanFilter {
    public String name;
    public String mac;
}
