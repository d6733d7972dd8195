/*
 * Declares the view side of a floor-based list that also carries share data. It covers floor lists
 * with page, tab, source and a refresh flag, empty floors, a category type entity, auth events and
 * floor removal. Extending BaseListUI brings in setFooterState, progress and toast calls, as the
 * overrides in EmptyCategoryView show.
 */
package com.jd.lib.commune.view2;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.category.CommuneCategoryTypeEntity;
import com.weltetia.cleanmvp.presenter.BaseListUI;
import com.weltetia.common.entity.ShareInfo;

import java.util.ArrayList;

/**
 * 评论列表带分享的
 */
public interface CategoryListView extends BaseListUI {

    void showFloorList(ArrayList<BaseFloorView> floorViews, int page, String tabId,String source,boolean isFromRefresh);

    void showEmptyFloors(ArrayList<BaseFloorView> floorViews);

    void addBottomSpacer();

    void showCategoryList(CommuneCategoryTypeEntity categoryTypeEntity);

    void setShareInfo(ShareInfo shareInfo);

    void handleAuthEvent(ExtraHolder item);
    void onFloorRemoved(int newReplyNum);
}
