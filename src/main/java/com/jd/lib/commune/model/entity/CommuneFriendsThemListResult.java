/*
 * Holds the default themes with a string resultCode and resultMsg. Each theme is a name and url
 * pair that can be written to and rebuilt from a Parcel.
 */
package com.jd.lib.commune.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The default background themes of the user home (getUgcDefaultBackground).
 */
public class CommuneFriendsThemListResult {
    public String resultCode;
    public String resultMsg;
    public ArrayList<CommuneFriendsThemInfo> defaults;

    /**
     * One theme; the chosen ones travel to the preview screen in the Intent.
     */
    public static class CommuneFriendsThemInfo implements Parcelable {
        public String name;
        public String url;

        public CommuneFriendsThemInfo() {
        }

        /**
         * Reads name, then url, the same order writeToParcel writes them; swapping either side
         * would mix the two strings up.
         */
        protected CommuneFriendsThemInfo(Parcel in) {
            name = in.readString();
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this CREATOR field to rebuild single themes and arrays of themes from a
         * Parcel.
         */
        public static final Creator<CommuneFriendsThemInfo> CREATOR = new Creator<CommuneFriendsThemInfo>() {
            @Override
            public CommuneFriendsThemInfo createFromParcel(Parcel in) {
                return new CommuneFriendsThemInfo(in);
            }

            @Override
            public CommuneFriendsThemInfo[] newArray(int size) {
                return new CommuneFriendsThemInfo[size];
            }
        };
    }
}
