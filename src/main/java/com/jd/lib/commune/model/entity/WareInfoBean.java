/*
 * Holds a searched product's id, name, image url, price, comment count and favorable rate, all
 * strings, and can be written to and rebuilt from a Parcel.
 */
package com.jd.lib.commune.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product found by the product search; the chosen ones travel back in the Intent.
 */
public class WareInfoBean implements Parcelable {
    public String wareId;
    public String wareName;
    public String imgURL;
    public String warePrice;
    public String commentCount;
    public String favorableRate;

    public WareInfoBean() {
    }

    /**
     * Reads the six strings in the same order writeToParcel writes them, wareId through
     * favorableRate; the two lists must stay matched or fields swap.
     */
    protected WareInfoBean(Parcel in) {
        wareId = in.readString();
        wareName = in.readString();
        imgURL = in.readString();
        warePrice = in.readString();
        commentCount = in.readString();
        favorableRate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wareId);
        dest.writeString(wareName);
        dest.writeString(imgURL);
        dest.writeString(warePrice);
        dest.writeString(commentCount);
        dest.writeString(favorableRate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds products and product arrays from a Parcel through this field.
     */
    public static final Creator<WareInfoBean> CREATOR = new Creator<WareInfoBean>() {
        @Override
        public WareInfoBean createFromParcel(Parcel in) {
            return new WareInfoBean(in);
        }

        @Override
        public WareInfoBean[] newArray(int size) {
            return new WareInfoBean[size];
        }
    };
}
