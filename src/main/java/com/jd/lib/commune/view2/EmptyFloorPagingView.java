/*
 * Implements FloorPagingView as a no-op. Empty-view lists, paged floors, item removal and the
 * footer spacer are ignored, as are the BaseListUI footer state, progress and toast calls, and
 * isRetain returns false.
 */
package com.jd.lib.commune.view2;

import com.jd.lib.commune.model.category.BaseFloorView;

import java.util.ArrayList;

/**
 * 空实现
 */
public final class EmptyFloorPagingView implements FloorPagingView {
    @Override
    public final void showEmptyView(ArrayList<BaseFloorView> floorViews) {

    }

    /**
     * posi takes the value that the interface names page; neither the list nor the int is read.
     */
    @Override
    public final void onFloorPage(ArrayList<BaseFloorView> floorViews, int posi) {

    }

    /**
     * posi receives the position and is not read.
     */
    @Override
    public final void onItemRemoved(int posi) {

    }

    @Override
    public final void addFooterSpace() {

    }

    @Override
    public final void setFooterState(String footerType) {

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
