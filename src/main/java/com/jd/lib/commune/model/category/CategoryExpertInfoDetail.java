/*
 * Wraps the expert introduction texts in one parcelable object so they can be put into a Bundle as
 * a single value.
 */
package com.jd.lib.commune.model.category;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Expert introduction shown when the expert icon of an answer is tapped; travels in a Bundle.
 */
public class CategoryExpertInfoDetail implements Parcelable {
    public CategoryExpertInfoDetailReturn detail;

    public CategoryExpertInfoDetail() {
    }

    protected CategoryExpertInfoDetail(Parcel in) {
        // A null detail written by writeParcelable reads back as null. The class loader of the
        // nested class lets the nested object be rebuilt.
        detail = in.readParcelable(CategoryExpertInfoDetailReturn.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(detail, flags);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild the object from a Parcel.
     */
    public static final Creator<CategoryExpertInfoDetail> CREATOR = new Creator<CategoryExpertInfoDetail>() {
        @Override
        public CategoryExpertInfoDetail createFromParcel(Parcel in) {
            return new CategoryExpertInfoDetail(in);
        }

        @Override
        public CategoryExpertInfoDetail[] newArray(int size) {
            return new CategoryExpertInfoDetail[size];
        }
    };
}
