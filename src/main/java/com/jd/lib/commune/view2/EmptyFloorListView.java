/*
 * Gives a FloorListView with no behaviour. Load results, floor lists at any position, best
 * answers, share data, single items, Bundle extras, saved state and arguments are all received and
 * discarded. Only isRetain returns a value, false, and the class keeps no fields.
 */
package com.jd.lib.commune.view2;

import android.os.Bundle;

import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.category.BestAnswerResult;
import com.weltetia.common.entity.ShareInfo;

import java.util.ArrayList;

/**
 * 空实现
 */
public final class EmptyFloorListView implements FloorListView {

    @Override
    public final void showLoadResult(int page, String errorMsg, boolean isFromRefresh) {

    }

    @Override
    public final void refreshView() {

    }

    /**
     * Both showFloors overloads are empty, so neither the one-argument form nor the positioned
     * form changes anything.
     */
    @Override
    public final void showFloors(ArrayList<BaseFloorView> floorViews) {

    }

    @Override
    public final void showFloors(ArrayList<BaseFloorView> floorViews, int position) {

    }

    @Override
    public final void appendFloors(ArrayList<BaseFloorView> floorViews) {

    }

    @Override
    public final void showEmptyState() {

    }

    @Override
    public final void showBestAnswer(BestAnswerResult bestAnswerResult, int position) {

    }

    @Override
    public final void showShare(ShareInfo shareInfo) {

    }

    @Override
    public final void showItem(com.jd.lib.commune.event.ExtraHolder item) {

    }

    @Override
    public final void showExtras(Bundle extras) {

    }

    /**
     * restoreState and applyArguments read nothing from their Bundle, so a null or empty Bundle is
     * handled the same as a full one.
     */
    @Override
    public final void restoreState(Bundle savedInstanceState) {

    }

    @Override
    public final void applyArguments(Bundle args) {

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
