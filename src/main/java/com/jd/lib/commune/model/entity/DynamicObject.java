package com.jd.lib.commune.model.entity;

import java.util.List;

/**
 * One dynamic of the user home: a question, an answer or a product comment. The user info, tabs,
 * tab id, date summary and join date are set on screen for the head, tab and footer rows.
 */
public class DynamicObject {
    public String id;
    public String type;
    public String anonymous;
    public String created;
    public String content;
    public String score;
    public String colorSize;
    public DynamicProductInfo productInfo;
    public List<DynamicPicinfoList> picInfoList;
    public DynamicObject questionInfo;
    public DynamicAnswerInfo answerInfo;
    public DynamicObject commentInfo;
    public DynamicObject afterCommentInfo;
    public UserInfoEntity userInfoEntity;
    public DynamicTabEntity dynamicTabEntity;
    public String tabId;
    public String dateSummary;
    public String joinDate;
}
