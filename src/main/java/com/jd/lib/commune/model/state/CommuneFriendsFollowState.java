package com.jd.lib.commune.model.state;

import com.jd.lib.commune.model.entity.CommuneFollowResult;
import com.jd.lib.commune.model.entity.CommuneFriendsFollowResult;
import com.weltetia.cleanmvp.engine.BaseListState;

/**
 * 关注的人列表的数据状态, with the result of the last follow or unfollow.
 */
public final class CommuneFriendsFollowState extends BaseListState<CommuneFriendsFollowResult> {

    public CommuneFollowResult.CommuneFollowInfo followResult;

    @Override
    public void clearState(int def) {

    }
}
