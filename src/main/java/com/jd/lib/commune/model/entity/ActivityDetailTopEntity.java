package com.jd.lib.commune.model.entity;

import java.util.List;

public class ActivityDetailTopEntity {
    public String topicId; //ID
    public String topicState; // 0:进行中
    public String topicTitle;
    public String topicImg;
    public String topicIntro; //图文详情
    public String beginTime;
    public String endTime;
    public String masterCountText; //大咖 数量文案
    public String followNum; //关注人数文案
    public String shareTopicSwitch; //分享话题开关
    public CommuneShareInfo shareInfo; //分享内容
    public List<Guest> guestList; //专家大牛列表
    public List<RecommedProduct> productList; // 推荐商品列表

    public List<Shop> shopList;

    public String topicName;//活动名称


    /**
     * 活动是否进行中
     *
     * @return true 活动进行中
     */
    public boolean isActivityRnning() {
        // Only the exact string "0" counts as running; null, empty or any other state reads as not
        // running.
        return "0".equals(topicState);
    }

}
