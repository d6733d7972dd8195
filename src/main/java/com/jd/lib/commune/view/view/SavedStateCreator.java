/*
 * A Parcelable creator for JDFriendsTabView.SavedState. It rebuilds the state from a parcel
 * through the two-argument constructor and makes typed arrays of the requested size.
 */
package com.jd.lib.commune.view.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    SavedStateCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new JDFriendsTabView.SavedState(parcel, (byte)0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new JDFriendsTabView.SavedState[size];
    }
}
