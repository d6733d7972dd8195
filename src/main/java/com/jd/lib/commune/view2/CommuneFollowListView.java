/*
 * Declares what a friends floor list is told: loaded floors with page and source, a single follow
 * result, a CommuneResult of friends, and the end-of-loading and load-more footer steps, on top of
 * BaseListUI.
 */
package com.jd.lib.commune.view2;

import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.CommuneFollowResult;
import com.jd.lib.commune.model.entity.CommuneResult;
import com.weltetia.cleanmvp.presenter.BaseListUI;

import java.util.ArrayList;

/**
 * 评论单品
 */
public interface CommuneFollowListView extends BaseListUI{

    void onFriendsLoaded(ArrayList<BaseFloorView> floorViews,int page, String source);

    void onFollowResult(CommuneFollowResult.CommuneFollowInfo info);

    void showFriends(CommuneResult communeResult);

    void finishLoading();

    void showLoadMoreFooter();

}
