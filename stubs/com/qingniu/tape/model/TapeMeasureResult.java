package com.qingniu.tape.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Stand-in for the scale SDK's tape-measure result (not served): the user it belongs to, the time,
 * the unit (0 cm, 1 inch), the length in that unit and whether it was a flagged (confirmed)
 * reading.
 */
public class TapeMeasureResult implements Parcelable {
    private String userId;
    private String gender;
    private int height;
    private Date birthday;
    private Date time;
    private int unit;
    private Double value;
    private boolean flagged;

    public void y(String userId) { this.userId = userId; }

    public void C(String gender) { this.gender = gender; }

    public void x(int height) { this.height = height; }

    public void w(Date birthday) { this.birthday = birthday; }

    public void z(Date time) { this.time = time; }

    public void B(int unit) { this.unit = unit; }

    public void D(Double value) { this.value = value; }

    public void A(boolean flagged) { this.flagged = flagged; }

    public int getUnit() { return unit; }

    public Double getValue() { return value; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(gender);
        dest.writeInt(height);
        dest.writeLong(birthday == null ? -1 : birthday.getTime());
        dest.writeLong(time == null ? -1 : time.getTime());
        dest.writeInt(unit);
        dest.writeValue(value);
        dest.writeInt(flagged ? 1 : 0);
    }
}
