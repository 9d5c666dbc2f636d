package com.qingniu.tape.model;

import java.util.Date;

/**
 * Stand-in for the scale SDK's tape-measure user (not served): the profile a measurement is
 * stamped with (user id, gender, height in cm, birthday).
 */
public class TapeUser {
    private final String userId;
    private final String gender;
    private final int height;
    private final Date birthday;

    public TapeUser(String userId, String gender, int height, Date birthday) {
        this.userId = userId;
        this.gender = gender;
        this.height = height;
        this.birthday = birthday;
    }

    public String r() { return userId; }

    public String s() { return gender; }

    public int j() { return height; }

    public Date e() { return birthday; }
}
