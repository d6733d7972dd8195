package com.jd.lib.commune.view2;

import com.jd.lib.commune.model.category.BaseFloorView;
import com.weltetia.cleanmvp.presenter.BaseListUI;

import java.util.ArrayList;

/**
 * 尾部的ui控制
 */
public interface FloorFooterView extends BaseListUI {
    void showEmptyState();

    void showState(String state);

    /**
     * 成功后处理
     * @param baseFloorViews
     */
    void onLoadSuccess(ArrayList<BaseFloorView> baseFloorViews);

    /**
     * EmptyFloorFooterView names this int deleteIndex. It binds by position to floorViewType.
     */
    void onFloorsChanged(ArrayList<BaseFloorView> baseFloorViews, int floorViewType);
}
