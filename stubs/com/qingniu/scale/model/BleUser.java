package com.qingniu.scale.model;

import java.util.Date;

/**
 * Stand-in for the scale SDK's measuring user (not served): who stands on the scale (gender,
 * height, birthday, user type) and how the scale is to measure them (algorithm, WSP and VA
 * settings).
 */
public class BleUser {
    private String gender;
    private int height;
    private Date birthday;
    private int userType;
    private int algorithm;
    private boolean wspUser;
    private boolean wspSync;
    private Object vaUserData;

    public BleUser() {
    }

    public BleUser(String gender, int height, Date birthday, int userType) {
        this.gender = gender;
        this.height = height;
        this.birthday = birthday;
        this.userType = userType;
    }

    public int getUserType() { return userType; }

    public void setAlgorithm(int algorithm) { this.algorithm = algorithm; }

    public void setWspUser(boolean wspUser) { this.wspUser = wspUser; }

    public void setWspSync(boolean wspSync) { this.wspSync = wspSync; }

    public void setVaUserData(Object vaUserData) { this.vaUserData = vaUserData; }
}
