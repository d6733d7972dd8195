/*
 * Holds a result code with the prompt data for the codes listed below, and can be passed through a
 * Parcel.
 */
package com.jd.lib.commune.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of the sign-in user's check before asking or answering: "0" passes, "1" unbound phone,
 * "2" black list, "3" risk user.
 */
public class AuthInfo implements Parcelable {
    /**
     * resultCode is compared as a string, not parsed to a number.
     */
    public String resultCode;
    public Unbound unbound;
    public String text2;
    public String text3;

    public AuthInfo() {
    }

    protected AuthInfo(Parcel in) {
        resultCode = in.readString();
        // Reading with Unbound's class loader lets the nested parcelable be rebuilt. A null
        // unbound reads back as null.
        unbound = in.readParcelable(Unbound.class.getClassLoader());
        text2 = in.readString();
        text3 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: resultCode, unbound, text2, then text3.
        dest.writeString(resultCode);
        dest.writeParcelable(unbound, flags);
        dest.writeString(text2);
        dest.writeString(text3);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR by name when the object leaves a Bundle.
     */
    public static final Creator<AuthInfo> CREATOR = new Creator<AuthInfo>() {
        @Override
        public AuthInfo createFromParcel(Parcel in) {
            return new AuthInfo(in);
        }

        @Override
        public AuthInfo[] newArray(int size) {
            return new AuthInfo[size];
        }
    };
}
