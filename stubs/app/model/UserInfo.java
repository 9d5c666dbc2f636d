package app.model;

import app.device.sdk.KitchenUnit;
import app.device.sdk.PeopleType;
import app.device.sdk.RulerUnit;
import app.device.sdk.SexType;
import app.types.ScaleMode;
import app.types.UnitSettings;
import app.types.WeightUnit;

/** Stand-in for the device-manager SDK's (not served) user a scale measures, with the settings it shows them in. */
public class UserInfo implements Cloneable {
    public int id;
    public int height;
    public int age;
    public int weight;
    public SexType sex;
    public PeopleType peopleType;
    public WeightUnit weightUnit;
    public KitchenUnit kitchenUnit;
    public RulerUnit rulerUnit;
    public UnitSettings unitSettings;
    public ScaleMode scaleMode;
    public int nodeId;
    public int headType;
    public String nickName;
    public int classNo;
    public int grade;
    public int studentNo;

    @Override
    public UserInfo clone() {
        try {
            return (UserInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
