/*
 * Holds the useful-mark answer fields as strings and can travel in a Parcel. The constructor and
 * writeToParcel use the same field order, opType, resultCode, resultMessage, count, which must
 * stay matched.
 */
package com.jd.lib.commune.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of marking a category answer useful (opType "00") or taking the mark back ("01").
 */
public class SetUsefulResult implements Parcelable {
    public String opType;
    public String resultCode;
    public String resultMessage;
    public String count;

    public SetUsefulResult() {
    }

    protected SetUsefulResult(Parcel in) {
        opType = in.readString();
        resultCode = in.readString();
        resultMessage = in.readString();
        count = in.readString();
    }

    /**
     * True when the action was a useful mark.
     */
    public boolean getIsPraise() {
        // Any opType other than "00", including "01", null or an unknown code, yields false; with
        // the constant on the left, a null opType does not throw.
        return "00".equals(opType);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(opType);
        dest.writeString(resultCode);
        dest.writeString(resultMessage);
        dest.writeString(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds results and arrays of results from a Parcel through this field.
     */
    public static final Creator<SetUsefulResult> CREATOR = new Creator<SetUsefulResult>() {
        @Override
        public SetUsefulResult createFromParcel(Parcel in) {
            return new SetUsefulResult(in);
        }

        @Override
        public SetUsefulResult[] newArray(int size) {
            return new SetUsefulResult[size];
        }
    };
}
