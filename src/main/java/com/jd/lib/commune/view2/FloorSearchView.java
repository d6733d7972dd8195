/*
 * Declares floor-search callbacks: an invite result given as two floor-type strings, an empty
 * result list, and floors with page and keyword.
 */
package com.jd.lib.commune.view2;

import com.jd.lib.commune.model.category.BaseFloorView;
import com.weltetia.cleanmvp.presenter.BaseListUI;

import java.util.ArrayList;

public interface FloorSearchView extends BaseListUI {
    void onInviteResult(String topFloorType, String bottomFloorType);

    void showEmpty(ArrayList<BaseFloorView> floorViews);
    void showFloors(ArrayList<BaseFloorView> floorViews, int page, String keyword);
}
