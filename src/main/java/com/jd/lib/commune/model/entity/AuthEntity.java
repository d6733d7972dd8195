/*
 * Carries the answerer's real-name state and the texts and address of the real-name prompt. The
 * object moves through a Parcel as six strings in one fixed order.
 */
package com.jd.lib.commune.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Real-name state of the answerer; isRealName "1" means verified.
 */
public class AuthEntity implements Parcelable {
    /**
     * isRealName is a string flag. The other fields are the prompt texts, the two button titles
     * and the address the real-name button uses.
     */
    public String isRealName;
    public String authRealNameText1;
    public String authRealNameText2;
    public String cancelBtnTitle;
    public String realNameBtnTitle;
    public String authRealNameUrl;

    public AuthEntity() {
    }

    protected AuthEntity(Parcel in) {
        // The read order must match writeToParcel field for field. A field added to only one side
        // puts every later string into the wrong field.
        isRealName = in.readString();
        authRealNameText1 = in.readString();
        authRealNameText2 = in.readString();
        cancelBtnTitle = in.readString();
        realNameBtnTitle = in.readString();
        authRealNameUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written and read back as null.
        dest.writeString(isRealName);
        dest.writeString(authRealNameText1);
        dest.writeString(authRealNameText2);
        dest.writeString(cancelBtnTitle);
        dest.writeString(realNameBtnTitle);
        dest.writeString(authRealNameUrl);
    }

    @Override
    public int describeContents() {
        // 0 declares that there are no file descriptors in the parcel.
        return 0;
    }

    /**
     * Android finds this static CREATOR by name to unparcel the entity, for example when an Answer
     * carrying it is rebuilt.
     */
    public static final Creator<AuthEntity> CREATOR = new Creator<AuthEntity>() {
        @Override
        public AuthEntity createFromParcel(Parcel in) {
            return new AuthEntity(in);
        }

        @Override
        public AuthEntity[] newArray(int size) {
            return new AuthEntity[size];
        }
    };
}
