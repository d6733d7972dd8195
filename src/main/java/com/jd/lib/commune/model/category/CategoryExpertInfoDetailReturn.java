/*
 * Holds the four texts of the expert introduction dialog as strings and moves them through a
 * Parcel in one fixed order.
 */
package com.jd.lib.commune.model.category;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Texts of the expert introduction dialog; showDetail "1" shows it.
 */
public class CategoryExpertInfoDetailReturn implements Parcelable {
    public String showDetail;
    public String title;
    public String content;
    public String cancelBtnText;

    public CategoryExpertInfoDetailReturn() {
    }

    protected CategoryExpertInfoDetailReturn(Parcel in) {
        // The reads must follow the same order as writeToParcel. If a field is added, it must be
        // added in the same place in both methods, or every later string lands in the wrong field.
        showDetail = in.readString();
        title = in.readString();
        content = in.readString();
        cancelBtnText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order matches the Parcel constructor. A null string is written and reads back as
        // null.
        dest.writeString(showDetail);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(cancelBtnText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name when it unparcels the object.
     */
    public static final Creator<CategoryExpertInfoDetailReturn> CREATOR = new Creator<CategoryExpertInfoDetailReturn>() {
        @Override
        public CategoryExpertInfoDetailReturn createFromParcel(Parcel in) {
            return new CategoryExpertInfoDetailReturn(in);
        }

        @Override
        public CategoryExpertInfoDetailReturn[] newArray(int size) {
            return new CategoryExpertInfoDetailReturn[size];
        }
    };
}
