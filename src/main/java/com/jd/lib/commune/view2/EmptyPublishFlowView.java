/*
 * Implements PublishView with empty methods, so publish, reply, useful-mark, delete and auth
 * results sent to it have no effect. Loaded data and load failures are dropped as well. It is
 * final, holds no fields, and its isRetain returns false.
 */
package com.jd.lib.commune.view2;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.PublishResult;

import java.util.ArrayList;

public final class EmptyPublishFlowView implements PublishView {
    /**
     * The parameters are named floorViews, action, type and page here, while the interface puts
     * the names page and action on the two ints in the other order; nothing reads them either way.
     */
    @Override
    public final void onDataLoaded(ArrayList<BaseFloorView> floorViews, int action, String type,int page) {

    }

    @Override
    public final void onLoadFailed(ArrayList<BaseFloorView> floorViews) {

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

    @Override
    public final void onAuthChecked(ExtraHolder item) {

    }

    @Override
    public final void onReplyClick(Bundle args) {

    }
    @Override
    public final void onSetUsefulResult(@NonNull Bundle args) {

    }

    @Override
    public final void onCancelUsefulResult(@NonNull Bundle args) {

    }
    @Override
    public final void onCommentPublished(PublishResult result, String entityType) {

    }

    @Override
    public final void onReplyPublished(PublishResult result, String entityType, int showType) {

    }

    @Override
    public final void onPublishFailed(String itemId, boolean needHint) {

    }

    @Override
    public final void dismissCommentDialog() {

    }
    /**
     * The three delete-result callbacks each take an ExtraHolder and drop it; onAnswerDeleted
     * takes nothing.
     */
    @Override
    public final void onDeleteAnswerResult(ExtraHolder item) {

    }
    @Override
    public final void onDeleteCommentResult(ExtraHolder item) {

    }

    @Override
    public final void onDeleteReplyResult(ExtraHolder item) {

    }

    @Override
    public final void onAnswerDeleted() {

    }

}
