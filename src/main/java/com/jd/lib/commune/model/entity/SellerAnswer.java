package com.jd.lib.commune.model.entity;

import android.os.Parcel;

/**
 * A seller's answer (row type 10 of the detail list), bound like an answer.
 */
public class SellerAnswer extends Answer {

    public SellerAnswer() {
    }

    protected SellerAnswer(Parcel in) {
        super(in);
    }

    @Override
    public int getType() {
        return 10;
    }

    public static final Creator<SellerAnswer> CREATOR = new Creator<SellerAnswer>() {
        @Override
        public SellerAnswer createFromParcel(Parcel in) {
            return new SellerAnswer(in);
        }

        @Override
        public SellerAnswer[] newArray(int size) {
            return new SellerAnswer[size];
        }
    };
}
