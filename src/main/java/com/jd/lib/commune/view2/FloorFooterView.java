/*
 * Declares footer-side list callbacks, on top of BaseListUI: load finished, a tab event string,
 * appended floors, and a floor re-render that takes an int.
 */
package com.jd.lib.commune.view2;

import com.jd.lib.commune.model.category.BaseFloorView;
import com.weltetia.cleanmvp.presenter.BaseListUI;

import java.util.ArrayList;

/**
 * 尾部的ui控制
 */
public interface FloorFooterView extends BaseListUI {
    void onLoadFinished();

    void onTabEvent(String state);

    void appendFloors(ArrayList<BaseFloorView> baseFloorViews);

    void renderFloors(ArrayList<BaseFloorView> baseFloorViews, int floorViewType);
}
