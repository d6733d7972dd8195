package com.jd.lib.commune.model.entity;

/**
 * The user's own settings (ugcUserInfo); the result block is that of the user home.
 */
public class CommuneHomeSettingEntity {
    public UserInfoEntity.ResultBean result;

    public UserInfoEntity.ResultBean getResult() {
        return result;
    }
}
