package com.jd.lib.commune.model.entity;

/**
 * Answer of changing the user's nick name, sex, introduction or dynamic switch.
 */
public class CommuneModifyUserInfoEntity {
    public CommuneBaseEntity.Result result;

    public CommuneBaseEntity.Result getResult() {
        return result;
    }
}
