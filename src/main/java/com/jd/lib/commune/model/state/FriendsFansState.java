package com.jd.lib.commune.model.state;

import com.jd.lib.commune.model.entity.CommuneFollowResult;
import com.jd.lib.commune.model.entity.CommuneFriendsFansResult;
import com.weltetia.cleanmvp.engine.BaseListState;

/**
 * 粉丝列表的数据状态, with the result of the last follow or unfollow.
 */
public final class FriendsFansState extends BaseListState<CommuneFriendsFansResult> {

    public CommuneFollowResult.CommuneFollowInfo followResult;

    @Override
    public void clearState(int def) {

    }
}
