package com.jd.lib.commune.model.entity;

import com.jd.lib.commune.model.category.BaseFloorView;

import java.util.List;

/**
 * Head row (type 1) of the personal center: the user and the counts of the tabs.
 */
public class CenterUserInfo extends BaseFloorView {
    public User userInfo;
    public String questionCount;
    public String answerCount;
    public String followCount;
    public String likeCount;
    public List<BannerInfo> bannerList;

    public CenterUserInfo() {
        super(1);
    }
}
