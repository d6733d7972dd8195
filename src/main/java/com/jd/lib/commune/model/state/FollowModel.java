/*
 * Keeps the latest follow entity: setResult overwrites it, getFollow returns it, and it is null
 * until the first set.
 */
package com.jd.lib.commune.model.state;

import com.jd.lib.commune.model.entity.CommuneFollowEntity;

/**
 * 个人主页关注的结果
 */
public final class FollowModel {

    private CommuneFollowEntity follow;

    public CommuneFollowEntity getFollow() {
        return follow;
    }

    public void setResult(CommuneFollowEntity follow) {
        this.follow = follow;
    }
}
