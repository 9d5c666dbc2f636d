package com.qingniu.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the scale SDK's WSP user-management reply (not served): whether it succeeded. */
public class UserRegisterResult implements Parcelable {
    public final boolean success;

    public UserRegisterResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() { return success; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeInt(success ? 1 : 0); }
}
