package com.qingniu.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the scale SDK's WSP user-management reply (not served): its result code (1 = done). */
public class UserDeleteResult implements Parcelable {
    public final int result;

    public UserDeleteResult(int result) {
        this.result = result;
    }

    public int getResult() { return result; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeInt(result); }
}
