/*
 * Holds the bind dialog's three texts and its bind URL, and can be passed between components in a
 * Parcel.
 */
package com.jd.lib.commune.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Texts of the bind-phone dialog shown for resultCode "1".
 */
public class Unbound implements Parcelable {
    public String bindText;
    public String cancelText;
    public String goText;
    public String bindURL;

    public Unbound() {
    }

    /**
     * Reads bindText, cancelText, goText, bindURL in exactly the order writeToParcel writes them;
     * any reorder on one side alone mixes up the strings.
     */
    protected Unbound(Parcel in) {
        bindText = in.readString();
        cancelText = in.readString();
        goText = in.readString();
        bindURL = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bindText);
        dest.writeString(cancelText);
        dest.writeString(goText);
        dest.writeString(bindURL);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds the dialog texts and their arrays from a Parcel through this field.
     */
    public static final Creator<Unbound> CREATOR = new Creator<Unbound>() {
        @Override
        public Unbound createFromParcel(Parcel in) {
            return new Unbound(in);
        }

        @Override
        public Unbound[] newArray(int size) {
            return new Unbound[size];
        }
    };
}
