package com.qn.device.out;

import com.qingniu.scale.model.BleUser;

import constant.UserGoal;
import constant.UserShape;

import java.util.Date;

/**
 * Stand-in for the scale SDK's user (not served): id, gender ("male"/"female", read as v()),
 * height in cm, birthday, athlete type, shape and goal, as init sets them; toBleUser gives the
 * scale's view of the same person.
 */
public class QNUser {
    private String userId;
    private String gender;
    private int height;
    private Date birthday;
    private int athleteType;
    private UserShape userShape;
    private UserGoal userGoal;

    public QNUser() {
    }

    public QNUser(String gender, int height) {
        this.gender = gender;
        this.height = height;
    }

    public QNUser init(String userId, int height, String gender, Date birthday, int athleteType, UserShape userShape,
                       UserGoal userGoal, double clothesWeight, int index, int secret, QNIndicateConfig config) {
        this.userId = userId;
        this.height = height;
        this.gender = gender;
        this.birthday = birthday;
        this.athleteType = athleteType;
        this.userShape = userShape;
        this.userGoal = userGoal;
        return this;
    }

    /** Null when the gender is neither "male" nor "female". */
    public BleUser toBleUser(QNUser user, int scaleCategory) {
        if (!"male".equals(user.gender) && !"female".equals(user.gender)) {
            return null;
        }
        return new BleUser(user.gender, user.height, user.birthday, user.athleteType);
    }

    public String v() { return gender; }

    public int getHeight() { return height; }

    public UserShape getUserShape() { return userShape; }

    public UserGoal getUserGoal() { return userGoal; }

    /** The app sets no algorithm of its own. */
    public boolean hasCustomAlgorithm() { return false; }

    public int getCustomAlgorithm() { return 0; }

    public Object getVaUserData() { return null; }

    @Override
    public String toString() {
        return "QNUser{" + userId + ", " + gender + ", " + height + " cm}";
    }
}
