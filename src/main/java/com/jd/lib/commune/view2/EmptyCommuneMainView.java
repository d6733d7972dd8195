/*
 * Provides a CommuneMainView whose method bodies are empty, so callbacks from the presenter are
 * accepted and dropped; isRetain alone returns a value, false. The class is final and has no
 * fields, so all instances behave the same and share no state.
 */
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
     * showProgress and hideProgress override IBaseUI members but change nothing, so no loading
     * indicator ever appears through this object.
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
     * No state exists to retain, so the answer is a constant false.
     */
    public final boolean isRetain() {
        return false;
    }

    @Override
    public final void showAnswers(ArrayList<BaseEntity> floorViews, String rootCommentId, int cloudReplyNum) {

    }

    @Override
    public final void refreshAnswers() {

    }

    @Override
    public final void onAnswerResult(int floorType, String errorMsg, boolean isFromRefresh) {

    }

    /**
     * The list parameter is named headerViews here, but it is the same ArrayList<BaseEntity> that
     * the interface passes to onAnswersLoaded; nothing reads it.
     */
    @Override
    public final void onAnswersLoaded(ArrayList<BaseEntity> headerViews) {

    }

    @Override
    public final void onLoadingStateChanged(String txt) {

    }

    @Override
    public final void saveStateToArguments() {

    }

    @Override
    public final void onScrollToAnswer() {

    }

    @Override
    public final void onFollowResult(Bundle args) {

    }

    @Override
    public final void onBestAnswerResult(Bundle args) {

    }

    @Override
    public final void showRewardDialog(RewardEntity reward) {

    }

    @Override
    public final void onAutoRewardSuccess(String btn, String jumpContent, String value) {

    }

    @Override
    public final void showAuthDialog(AuthEntity authEntity) {

    }

    @Override
    public final void onShareInfo(ShareInfo shareInfo) {

    }

    /**
     * Receives the boolean and int of onItemInserted under the names closePage and cloudReplyNum;
     * neither is read.
     */
    @Override
    public final void onItemInserted(boolean closePage, int cloudReplyNum) {

    }

    @Override
    public final void onItemRemoved(boolean closePage, int cloudReplyNum) {

    }

    @Override
    public final void onNeedLoadMore() {

    }

    @Override
    public final void onItemChanged(int count) {

    }

    @Override
    public final void onItemsRangeReplaced(int floorType, int total, int loadWhere) {

    }

    @Override
    public final void onItemsRemovedAndInserted(int CategoryCount, int loadType) {

    }

    @Override
    public final void onDislikeResult(boolean closePage, boolean needHint, int loadWhere, @NonNull Bundle args) {

    }

    /**
     * Same shifted names as onDislikeResult. Here closePage holds isChecked and needHint holds
     * closePage.
     */
    @Override
    public final void onLikeResult(boolean closePage, boolean needHint, int loadWhere, @NonNull Bundle args) {

    }

    /**
     * The four ExtraHolder event callbacks from here on are empty, so events delivered to this
     * object are dropped without side effects.
     */
    @Override
    public final void onAuthEvent(com.jd.lib.commune.event.ExtraHolder item) {

    }

    @Override
    public final void onAnswerDeleteEvent(com.jd.lib.commune.event.ExtraHolder item) {

    }

    @Override
    public final void onCommentAddEvent(com.jd.lib.commune.event.ExtraHolder item) {

    }

    @Override
    public final void onCommentDeleteEvent(com.jd.lib.commune.event.ExtraHolder item) {

    }
}
