package com.qn.device.out;

/**
 * Stand-in for the scale SDK's user (not served): gender ("male"/"female", read as v()) and height
 * in cm. The SDK's own init(...) with birthday, shape, goal and indicator settings is left to the
 * scale SDK issue.
 */
public class QNUser {
    private final String gender;
    private final int height;

    public QNUser(String gender, int height) {
        this.gender = gender;
        this.height = height;
    }

    public String v() { return gender; }

    public int getHeight() { return height; }
}
