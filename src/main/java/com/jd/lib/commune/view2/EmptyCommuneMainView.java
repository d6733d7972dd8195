package com.jd.lib.commune.view2;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jd.lib.commune.model.entity.AuthEntity;
import com.jd.lib.commune.model.entity.BaseEntity;
import com.jd.lib.commune.model.entity.RewardEntity;
import com.weltetia.common.entity.ShareInfo;

import java.util.ArrayList;

/**
 * 空实现
 */
public final class EmptyCommuneMainView  implements CommuneMainView{

    /**
     * No-op CommuneMainView. Every call, including dialogs, input and page closing, returns
     * without effect.
     */
    @Override
    public final void showProgress() {

    }

    @Override
    public final void hideProgress() {

    }

    public final void showToast(String msg) {

    }

    /**
     * Always false.
     */
    public final boolean isRetain() {
        return false;
    }

    @Override
    public final void showReplies(ArrayList<BaseEntity> floorViews, String rootCommentId, int cloudReplyNum) {

    }

    @Override
    public final void refreshView() {

    }

    @Override
    public final void showLoadResult(int floorType, String errorMsg, boolean isFromRefresh) {

    }

    /**
     * headerViews receives the interface's baseEntities list and is ignored.
     */
    @Override
    public final void initHeader(ArrayList<BaseEntity> headerViews) {

    }

    @Override
    public final void showTip(String txt) {

    }

    @Override
    public final void showEmptyState() {

    }

    @Override
    public final void hideInput() {

    }

    @Override
    public final void showDialog(Bundle args) {

    }

    @Override
    public final void updateDialog(Bundle args) {

    }

    @Override
    public final void showRewardDialog(RewardEntity reward) {

    }

    /**
     * jumpContent receives the interface's txt argument by position.
     */
    @Override
    public final void onHeaderClick(String btn, String jumpContent, String value) {

    }

    @Override
    public final void initAuthInfo(AuthEntity authEntity) {

    }

    @Override
    public final void showShare(ShareInfo shareInfo) {

    }

    /**
     * closePage and cloudReplyNum receive the interface's needHint and rootId by position. Both
     * are ignored.
     */
    @Override
    public final void showInput(boolean closePage, int cloudReplyNum) {

    }

    @Override
    public final void onReturnFromPublish(boolean closePage, int cloudReplyNum) {

    }

    /**
     * Does nothing, so a caller that expects the page to close sees no change.
     */
    @Override
    public final void closePage() {

    }

    @Override
    public final void updateCount(int count) {

    }

    @Override
    public final void showFloorTotal(int floorType, int total, int loadWhere) {

    }

    @Override
    public final void initCategory(int CategoryCount, int loadType) {

    }

    @Override
    public final void onCheckChanged(boolean closePage, boolean needHint, int loadWhere, @NonNull Bundle args) {

    }

    /**
     * Same shifted names as onCheckChanged. Here closePage holds isChecked and needHint holds
     * closePage.
     */
    @Override
    public final void onCheckConfirmed(boolean closePage, boolean needHint, int loadWhere, @NonNull Bundle args) {

    }

    @Override
    public final void showEditItem(com.jd.lib.commune.event.ExtraHolder item) {

    }

    @Override
    public final void updateEditItem(com.jd.lib.commune.event.ExtraHolder item) {

    }

    @Override
    public final void updateItem(com.jd.lib.commune.event.ExtraHolder item) {

    }

    @Override
    public final void removeItem(com.jd.lib.commune.event.ExtraHolder item) {

    }
}
