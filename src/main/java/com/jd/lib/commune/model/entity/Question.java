package com.jd.lib.commune.model.entity;

import java.util.ArrayList;

/**
 * A question of a product (row type 1 of the list and the detail).
 */
public class Question implements BaseEntity {
    public String id;
    public String skuId;
    public String ugcUserId;
    public String content;
    public String createTime;
    public String status;
    public String top;
    public String answerCount;
    public ArrayList<Answer> answerList;
    public String biAnswerList;
    public String biTestId;
    public String showFollowBtn;
    public String follow;
    public String followCount;
    public String buttonActive;
    public String showInvite;
    public String showRewardBeans;
    public String canAnswerCode;
    public String isMyQuestion;

    @Override
    public int getType() {
        return 1;
    }

    /**
     * follow is the "1"/"0" flag the follow button reads.
     */
    public void setFollowState(boolean followed) {
        follow = followed ? "1" : "0";
    }
}
