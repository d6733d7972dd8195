/*
 * Supplies a CategoryListView that does nothing: every method body is empty except isRetain, which
 * returns false. A caller can hold it in place of a real view, so presenter calls need no null
 * check and have no effect.
 */
package com.jd.lib.commune.view2;

import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.category.CommuneCategoryTypeEntity;
import com.weltetia.common.entity.ShareInfo;

import java.util.ArrayList;

/**
 * 空实现
 */
public final class EmptyCategoryView implements CategoryListView {

    @Override
    public final void showFloorList(ArrayList<BaseFloorView> floorViews, int page, String tabId, String commentId, boolean isFromRefresh) {

    }

    @Override
    public final void showCategoryList(CommuneCategoryTypeEntity categoryTypeEntity) {

    }

    @Override
    public final void setShareInfo(ShareInfo shareInfo) {

    }

    @Override
    public final void showEmptyFloors(ArrayList<BaseFloorView> floorViews) {

    }

    @Override
    public final void onFloorRemoved(int posi) {

    }

    @Override
    public final void handleAuthEvent(com.jd.lib.commune.event.ExtraHolder item) {

    }

    @Override
    public final void addBottomSpacer() {

    }

    /**
     * setFooterState, showProgress, hideProgress and showToast come from BaseListUI or its
     * supertypes, since CategoryListView declares none of them.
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
