/*
 * Declares paged floor-list calls: an empty view, a page of floors with an int, removal by int,
 * and a footer spacer. EmptyFloorPagingView ignores them all.
 */
package com.jd.lib.commune.view2;

import com.jd.lib.commune.model.category.BaseFloorView;
import com.weltetia.cleanmvp.presenter.BaseListUI;

import java.util.ArrayList;

/**
 * 换一批相关
 */
public interface FloorPagingView extends BaseListUI {
    void showEmptyView(ArrayList<BaseFloorView> floorViews);
    void onFloorPage(ArrayList<BaseFloorView> floorViews, int page);
    void onItemRemoved(int page);
    void addFooterSpace();
}
