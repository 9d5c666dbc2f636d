package com.privabex.vip.entity;

/**
 * A family relation as the server lists it: familyUserId is the member whose data is viewed,
 * mainUserId the user the relation belongs to. type 1: a member this user bound; 2: a user who
 * bound this one.
 */
public class FamilyInfo {
    private String familyUserId;
    private String mainUserId;
    private String name;
    private String phone;
    private String autoAvatar;
    private int type;

    public String getFamilyUserId() {
        return familyUserId;
    }

    public String getMainUserId() {
        return mainUserId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAutoAvatar() {
        return autoAvatar;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
