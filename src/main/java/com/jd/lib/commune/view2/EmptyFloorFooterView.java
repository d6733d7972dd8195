/*
 * Supplies a FloorFooterView that ignores every call. The load-finished and tab events, appended
 * or re-rendered floor lists, footer state, and the progress and toast calls all have empty
 * bodies, and isRetain returns false.
 */
package com.jd.lib.commune.view2;

import com.jd.lib.commune.model.category.BaseFloorView;

import java.util.ArrayList;

/**
 * 空实现
 */
public final class EmptyFloorFooterView implements  FloorFooterView {

    @Override
    public final void onLoadFinished() {

    }

    @Override
    public final void onTabEvent(String msg) {

    }

    @Override
    public final void appendFloors(ArrayList<BaseFloorView> baseFloorViews) {

    }

    /**
     * deleteIndex receives the int that the interface names floorViewType; it is never read.
     */
    @Override
    public final void renderFloors(ArrayList<BaseFloorView> baseFloorViews, int deleteIndex) {

    }

    @Override
    public final void setFooterState(String state) {

    }

    @Override
    public final void showProgress() {

    }

    @Override
    public final void hideProgress() {

    }

    @Override
    public final void showToast(String msg) {

    }

    public final boolean isRetain() {
        return false;
    }
}
