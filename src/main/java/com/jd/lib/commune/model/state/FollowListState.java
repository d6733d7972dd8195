/*
 * Holds the follow list's state: the list state from the base class plus one follow entity kept
 * through the getter and setter.
 */
package com.jd.lib.commune.model.state;

import com.jd.lib.commune.model.entity.CommuneFollowEntity;
import com.weltetia.cleanmvp.engine.BaseListState;

/**
 * 关注列表的数据状态
 */
public final class FollowListState extends BaseListState<CommuneFollowEntity> {

    private CommuneFollowEntity follow;

    public CommuneFollowEntity getFollow() {
        return follow;
    }

    public void setFollow(CommuneFollowEntity follow) {
        this.follow = follow;
    }


    /**
     * The body is empty, so clearing keeps the follow entity whatever def is.
     */
    @Override
    public void clearState(int def) {

    }

}
