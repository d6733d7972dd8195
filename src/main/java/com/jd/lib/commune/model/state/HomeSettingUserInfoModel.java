/*
 * Stores one home-setting entity to read back: setUserInfo replaces the previous value,
 * getUserInfo returns it, and it is null until set.
 */
package com.jd.lib.commune.model.state;

import com.jd.lib.commune.model.entity.CommuneHomeSettingEntity;

/**
 * 个人主页设置的用户信息
 */
public final class HomeSettingUserInfoModel {

    private CommuneHomeSettingEntity userInfo;

    public CommuneHomeSettingEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(CommuneHomeSettingEntity userInfo) {
        this.userInfo = userInfo;
    }
}
