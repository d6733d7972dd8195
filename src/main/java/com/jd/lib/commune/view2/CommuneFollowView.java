package com.jd.lib.commune.view2;

import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.CommuneFollowResult;
import com.weltetia.cleanmvp.presenter.BaseListUI;

import java.util.ArrayList;

/**
 * 评论单品列表
 */
public interface CommuneFollowView extends BaseListUI {

    /**
     * Page, firstTime, newReply and source arrive with each batch. All of them are Strings except
     * page.
     */
    void showFollowFloors(ArrayList<BaseFloorView> floorViews,int page, String firstTime, String newReply, String source);

    //置顶
    void showTopInfo(CommuneFollowResult.CommuneFollowInfo info);

    /**
     * Takes no data, so what counts as empty is left to the implementation.
     */
    void showEmptyState();

    void refreshView();
}
