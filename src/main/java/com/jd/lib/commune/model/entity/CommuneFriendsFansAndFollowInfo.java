package com.jd.lib.commune.model.entity;

import com.jd.lib.commune.model.category.BaseFloorView;

/**
 * A fan or a followed user (row type 3 of the fans and follow lists).
 */
public class CommuneFriendsFansAndFollowInfo extends BaseFloorView {
    public String ugcUserId;
    public String userImageUrl;
    public String nickName;
    public String fabulousNumber;
    public String fansNumber;
    public String state;
    public String myself;

    public CommuneFriendsFansAndFollowInfo() {
        super(3);
    }
}
