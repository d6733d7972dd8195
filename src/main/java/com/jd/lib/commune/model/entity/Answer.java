/*
 * Holds an answer's fields as server strings, with "1"/"0" flags read through helper getters.
 * getType fixes the row type of the detail list, and the praise helpers keep canPraise and
 * praiseNum in step after a useful mark. The object also crosses a Parcel: the constructor and
 * writeToParcel move the same fields in the same order.
 */
package com.jd.lib.commune.model.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jd.lib.commune.R;
import com.jd.lib.commune.util.CommuneDialogs;

/**
 * An answer of a question (row type 5 of the detail list); travels in Bundles.
 */
public class Answer implements BaseEntity, Parcelable {
    /**
     * Every field is public and may be null. The helpers below test with "1".equals(...) so that a
     * null flag counts as off.
     */
    public String id;
    public String type;
    public String content;
    public String imgUrl;
    public String userNickName;
    public String ugcUserId;
    public String createTime;
    public String top;
    public String showComment;
    public String commentCount;
    /**
     * expert and authRealName are nested parcelables. The rest are strings.
     */
    public SingleExpert expert;
    public String answerIdentity;
    public String recommend;
    public String recommendBtn;
    public String isRewarded;
    public String rewardLabel;
    public String rewardBeans;
    public String canAcceptReward;
    public AuthEntity authRealName;
    public String isLoginPinSameAsAnswerPin;
    public String showPraise;
    public String canPraise;
    public String praiseNum;
    public String delBtn;

    public Answer() {
    }

    /**
     * The fields are read in exactly the order writeToParcel writes them. Adding or moving a field
     * in only one of the two methods shifts every later value into the wrong field.
     */
    protected Answer(Parcel in) {
        id = in.readString();
        type = in.readString();
        content = in.readString();
        imgUrl = in.readString();
        userNickName = in.readString();
        ugcUserId = in.readString();
        createTime = in.readString();
        top = in.readString();
        showComment = in.readString();
        commentCount = in.readString();
        // Reading with SingleExpert's class loader lets the nested object be rebuilt. A null
        // written here reads back as null.
        expert = in.readParcelable(SingleExpert.class.getClassLoader());
        answerIdentity = in.readString();
        recommend = in.readString();
        recommendBtn = in.readString();
        isRewarded = in.readString();
        rewardLabel = in.readString();
        rewardBeans = in.readString();
        canAcceptReward = in.readString();
        authRealName = in.readParcelable(AuthEntity.class.getClassLoader());
        isLoginPinSameAsAnswerPin = in.readString();
        showPraise = in.readString();
        canPraise = in.readString();
        praiseNum = in.readString();
        delBtn = in.readString();
    }

    @Override
    public int getType() {
        // The number is fixed, not read from the type field.
        return 5;
    }

    /**
     * The useful button is shown when showPraise is "1".
     */
    public boolean getIsShowPraise() {
        // Any value other than "1", including null or "true", hides the button.
        return "1".equals(showPraise);
    }

    /**
     * canPraise "1": the signed-in user has not marked this answer useful yet.
     */
    public boolean getIsCanPraise() {
        return "1".equals(canPraise);
    }

    public void setCanPraise(boolean canPraise) {
        // The value is written as "1" or "0", so that getIsCanPraise reads back the same state.
        this.canPraise = canPraise ? "1" : "0";
    }

    /**
     * The useful count, or the "useful" label while nobody has marked it.
     */
    public String getPraiseNum(Context context) {
        // Both a missing count and "0" show the label. For example, praiseNum null gives the label
        // text, and "12" returns "12".
        if (TextUtils.isEmpty(praiseNum) || "0".equals(praiseNum)) {
            return context.getString(R.string.commune_detail_set_useful_str);
        }
        return praiseNum;
    }

    /**
     * One more after a useful mark, one less after it is taken back; never below 0.
     */
    public void resetPraiseNum(boolean add) {
        // praiseNum is parsed with the default 0 and moved by one. If the parsed count is 0 and
        // add is false, the sum -1 is clamped by Math.max, so praiseNum becomes "0".
        int count = CommuneDialogs.parseIntOrDefault(praiseNum, 0) + (add ? 1 : -1);
        praiseNum = String.valueOf(Math.max(count, 0));
    }

    public int getRewardBeans() {
        // The default 0 is passed for a missing or unparsable rewardBeans value.
        return CommuneDialogs.parseIntOrDefault(rewardBeans, 0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay identical to the Parcel constructor, including the two
        // writeParcelable calls.
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(content);
        dest.writeString(imgUrl);
        dest.writeString(userNickName);
        dest.writeString(ugcUserId);
        dest.writeString(createTime);
        dest.writeString(top);
        dest.writeString(showComment);
        dest.writeString(commentCount);
        dest.writeParcelable(expert, flags);
        dest.writeString(answerIdentity);
        dest.writeString(recommend);
        dest.writeString(recommendBtn);
        dest.writeString(isRewarded);
        dest.writeString(rewardLabel);
        dest.writeString(rewardBeans);
        dest.writeString(canAcceptReward);
        dest.writeParcelable(authRealName, flags);
        dest.writeString(isLoginPinSameAsAnswerPin);
        dest.writeString(showPraise);
        dest.writeString(canPraise);
        dest.writeString(praiseNum);
        dest.writeString(delBtn);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild answers from a Bundle or Parcel.
     */
    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel in) {
            return new Answer(in);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };
}
