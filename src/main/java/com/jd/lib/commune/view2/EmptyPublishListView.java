package com.jd.lib.commune.view2;

import android.os.Bundle;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.PublishResult;

import java.util.ArrayList;

/**
 * 空实现
 */
public final class EmptyPublishListView implements PublishFloorView {
    /**
     * arrayList, actionType and type are the floor list, int and string of onReplyListLoaded; none
     * of them is read.
     */
    @Override
    public final void onReplyListLoaded(ArrayList<BaseFloorView> arrayList, int actionType, String type) {

    }

    @Override
    public final void showNetErrorEmpty(ArrayList<BaseFloorView> baseFloorViews) {

    }

    @Override
    public final void addFooterSpacer() {

    }

    @Override
    public final void dismissReplyDialog() {

    }

    @Override
    public final void handleAuthEvent(ExtraHolder item) {

    }

    @Override
    public final void onPublishFailed(String key, boolean isChecked) {

    }

    /**
     * handleLaunchBundle ignores its Bundle, so a null argument causes no error here.
     */
    @Override
    public final void handleLaunchBundle(Bundle args) {

    }

    @Override
    public final void onPublishSuccess(PublishResult result, String entityType) {

    }

    @Override
    public final void onDeleteResult(ExtraHolder item) {

    }

    @Override
    public final void onCommentDeleteResult(ExtraHolder item) {

    }

    @Override
    public final void onDynamicDeleted() {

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
