package com.jd.lib.commune.view2;

import com.jd.lib.commune.model.category.BaseFloorView;
import com.weltetia.cleanmvp.presenter.BaseListUI;

import java.util.ArrayList;

public interface FloorSearchView extends BaseListUI {
    /**
     * Two floor types, top first and then bottom. Callers must keep that order.
     */
    void showFloorTypes(String topFloorType, String bottomFloorType);

    void showFloors(ArrayList<BaseFloorView> floorViews);
    /**
     * The keyword and page travel with each result batch.
     */
    void showSearchResult(ArrayList<BaseFloorView> floorViews, int page, String keyword);
}
