/*
 * A final FloorItemView with no fields, for places where a view object must exist but nothing
 * should change on screen. Apart from isRetain, which gives false, the methods take their holder,
 * list and string arguments and return.
 */
package com.jd.lib.commune.view2;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.ParamHolder;
import com.jd.lib.commune.model.category.BaseFloorView;

import java.util.ArrayList;

/**
 * 空实现
 */
public final class EmptyFloorItemView implements FloorItemView {
    /**
     * No-op FloorItemView. Every call, including showFloorData and onQuestionAttended, returns without
     * effect.
     */
    @Override
    public final void showFloorData(ArrayList<BaseFloorView> floorViews, String questionMessage) {

    }

    @Override
    public final void notifyDataChanged() {

    }

    @Override
    public final void onLoadMoreChanged() {

    }

    /**
     * onAuthEvent and onQuestionAnswerChanged take an ExtraHolder, while onQuestionAttended takes
     * a ParamHolder; none of the holders is inspected.
     */
    @Override
    public final void onAuthEvent(ExtraHolder holder) {

    }

    @Override
    public final void onQuestionAnswerChanged(ExtraHolder holder) {

    }

    @Override
    public final void onQuestionAttended(ParamHolder holder) {

    }

    @Override
    public final void showListData(ArrayList<BaseFloorView> floorViews) {

    }

    @Override
    public final void showNetError() {

    }

    /**
     * setFooterState comes from BaseListUI or above, because FloorItemView does not declare it.
     */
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
