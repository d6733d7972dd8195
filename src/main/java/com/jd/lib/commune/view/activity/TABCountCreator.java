/*
 * Parcelable creator for CommuneQAListActivity.TABCount: it rebuilds an instance from a Parcel and
 * allocates typed arrays of the requested size.
 */
package com.jd.lib.commune.view.activity;

import android.os.Parcel;
import android.os.Parcelable;

final class TABCountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new CommuneQAListActivity.TABCount(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CommuneQAListActivity.TABCount[size];
    }
}
