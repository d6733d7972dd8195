package com.jd.lib.commune.view2;

import com.jd.lib.commune.model.category.BaseFloorView;
import com.weltetia.cleanmvp.presenter.BaseListUI;

import java.util.ArrayList;

/**
 * 换一批相关
 */
public interface FloorPagingView extends BaseListUI {
    void showFloors(ArrayList<BaseFloorView> floorViews);
    /**
     * The paged form of showFloors, where the page number travels with the list.
     */
    void showFloorsPage(ArrayList<BaseFloorView> floorViews, int page);
    /**
     * Reports a page change with no floors attached.
     */
    void onPageChanged(int page);
    void showEmptyState();
}
