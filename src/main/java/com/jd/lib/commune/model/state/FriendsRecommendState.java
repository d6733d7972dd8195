package com.jd.lib.commune.model.state;

import com.jd.lib.commune.model.entity.CommuneFollowResult;
import com.jd.lib.commune.model.entity.CommuneFriendsRecommendResult;
import com.jd.lib.commune.model.entity.CommuneResult;
import com.weltetia.cleanmvp.engine.BaseListState;

/**
 * 推荐好友列表的数据状态, with the page config and the result of the last follow or unfollow.
 */
public final class FriendsRecommendState extends BaseListState<CommuneFriendsRecommendResult> {

    public CommuneResult config;

    public CommuneFollowResult.CommuneFollowInfo followResult;

    @Override
    public void clearState(int def) {

    }
}
