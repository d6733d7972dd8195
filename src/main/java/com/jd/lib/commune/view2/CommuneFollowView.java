/*
 * A narrower sibling of CommuneFollowListView. Here onFriendsLoaded also takes firstTime and
 * newReply strings, and there is no showFriends call. The follow result, finishLoading and
 * load-more footer callbacks match.
 */
package com.jd.lib.commune.view2;

import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.CommuneFollowResult;
import com.weltetia.cleanmvp.presenter.BaseListUI;

import java.util.ArrayList;

/**
 * 评论单品列表
 */
public interface CommuneFollowView extends BaseListUI {

    void onFriendsLoaded(ArrayList<BaseFloorView> floorViews,int page, String firstTime, String newReply, String source);

    void onFollowResult(CommuneFollowResult.CommuneFollowInfo info);

    void finishLoading();

    void showLoadMoreFooter();
}
