/*
 * Carries one recommended user's profile fields and counts as strings; every instance reports row
 * type 1 through its constructor's call to BaseFloorView.
 */
package com.jd.lib.commune.model.entity;

import com.jd.lib.commune.model.category.BaseFloorView;

/**
 * A recommended user (row type 1 of the recommend list).
 */
public class CommuneFriendsRecommendInfo extends BaseFloorView {
    public String ugcUserId;
    public String userImageUrl;
    public String nickName;
    public String reason;
    public String summary;
    public String fabulousNumber;
    public String fansNumber;
    public String state;
    public String myself;

    public CommuneFriendsRecommendInfo() {
        super(1);
    }
}
