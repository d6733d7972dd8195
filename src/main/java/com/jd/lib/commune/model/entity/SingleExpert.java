/*
 * Holds an expert badge's id, icon, description title and content, and can be written to and
 * rebuilt from a Parcel.
 */
package com.jd.lib.commune.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Expert badge of an answerer.
 */
public class SingleExpert implements Parcelable {
    public String expertId;
    public String icon;
    public String descTitle;
    public String descContent;

    public SingleExpert() {
    }

    /**
     * Reads the four strings in the order writeToParcel writes them, expertId, icon, descTitle,
     * descContent; a change to one side must be mirrored on the other.
     */
    protected SingleExpert(Parcel in) {
        expertId = in.readString();
        icon = in.readString();
        descTitle = in.readString();
        descContent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(expertId);
        dest.writeString(icon);
        dest.writeString(descTitle);
        dest.writeString(descContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds badges and badge arrays from a Parcel through this field.
     */
    public static final Creator<SingleExpert> CREATOR = new Creator<SingleExpert>() {
        @Override
        public SingleExpert createFromParcel(Parcel in) {
            return new SingleExpert(in);
        }

        @Override
        public SingleExpert[] newArray(int size) {
            return new SingleExpert[size];
        }
    };
}
