/*
 * Holds the user info entity: setUserInfo replaces it, getUserInfo returns it, and it is null
 * before the first set.
 */
package com.jd.lib.commune.model.state;

import com.jd.lib.commune.model.entity.UserInfoEntity;

/**
 * 个人主页用户信息的数据状态
 */
public final class UserInfoModel {

    private UserInfoEntity userInfo;

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
