package com.jd.lib.commune.model.entity;

import java.util.List;

/**
 * 问答活动详细页接口返回实体
 */
public class ActivityDetailEntity {
    /**
     * 活动详情
     */
    public ActivityDetailTopEntity topic;
    /**
     * 问答列表
     */
    public List<ActivityDetailQuestion> questionList;
    /**
     * 续页数据
     */
    public String offSet;

    //topic下是否有会话
    public boolean hasConversation;
}
