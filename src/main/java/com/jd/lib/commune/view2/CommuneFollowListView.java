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

    // 添加显示评论
    void showFloors(ArrayList<BaseFloorView> floorViews,int page, String source);

    //置顶
    void showTopInfo(CommuneFollowResult.CommuneFollowInfo info);

    //入会
    void showJoinResult(CommuneResult communeResult);

    /**
     * Called with no arguments. This is separate from showFloors receiving an empty list, which
     * only hands over data.
     */
    void showEmptyState();

    void refreshView();

}
