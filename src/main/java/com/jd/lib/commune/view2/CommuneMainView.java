/*
 * Declares the callbacks the main comment page receives: answer loading and results, item insert,
 * change, remove and range-replace notices, auth and reward dialogs, and like, dislike, follow and
 * best-answer results carried in Bundles. It also covers events wrapped in ExtraHolder.
 * EmptyCommuneMainView implements each one as a no-op.
 */
package com.jd.lib.commune.view2;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jd.lib.commune.model.entity.AuthEntity;
import com.jd.lib.commune.model.entity.BaseEntity;
import com.jd.lib.commune.model.entity.RewardEntity;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.ShareInfo;

import java.util.ArrayList;

/**
 * 评论主页界面控制
 */
public interface CommuneMainView extends IBaseUI {
    void onAnswerResult(int floorType, String errorMsg, boolean isFromRefresh);

    void onItemsRemovedAndInserted(int CategoryCount, int loadType);

    void onItemChanged(int count);

    void onItemsRangeReplaced(int floorType, int total, int loadWhere);

    void showAuthDialog(AuthEntity authEntity);

    void onAnswersLoaded(ArrayList<BaseEntity> baseEntities);
    void showAnswers(ArrayList<BaseEntity> floorViews, String rootCommentId, int cloudReplyNum);

    void onItemInserted(boolean needHint, int rootId);

    /**
     * Takes the event holder by its fully qualified name, because ExtraHolder is not imported in
     * this file.
     */
    void onAuthEvent(com.jd.lib.commune.event.ExtraHolder item);
    void onAnswerDeleteEvent(com.jd.lib.commune.event.ExtraHolder item);

    //加载激励弹窗
    void showRewardDialog(RewardEntity reward);

    void onAutoRewardSuccess(String btn, String txt, String value);

    void onShareInfo(ShareInfo shareInfo);

    void onLoadingStateChanged(String txt);

    void onItemRemoved(boolean closePage, int cloudReplyNum);

    void onFollowResult(Bundle extras);

    void onBestAnswerResult(Bundle extras);

    void onLikeResult(boolean isChecked, boolean closePage, int loadWhere, @NonNull Bundle extras);

    void onDislikeResult(boolean isChecked, boolean closePage, int loadWhere, @NonNull Bundle extras);
    void refreshAnswers();

    void saveStateToArguments();

    void onScrollToAnswer();

    void onNeedLoadMore();

    void onCommentAddEvent(com.jd.lib.commune.event.ExtraHolder item);

    void onCommentDeleteEvent(com.jd.lib.commune.event.ExtraHolder item);

}
