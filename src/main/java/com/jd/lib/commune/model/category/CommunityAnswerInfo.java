package com.jd.lib.commune.model.category;

import com.jd.lib.commune.model.entity.User;

import java.util.ArrayList;

/**
 * An answer inside a personal-center question card.
 */
public class CommunityAnswerInfo {
    public String answerId;
    public String answerContent;
    public String answerCreated;
    public User answerUserInfo;
    public ArrayList<SkuInfo> skuInfoList;
}
