/*
 * Declares view calls for a publish flow over floor lists. They cover data loads with page, tab
 * and action, load failure, published comments and replies, reply clicks, setting and cancelling
 * the useful mark, auth checks, three delete results, publish failure and dismissing the comment
 * dialog. EmptyPublishFlowView implements them as no-ops.
 */
package com.jd.lib.commune.view2;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.PublishResult;
import com.weltetia.cleanmvp.presenter.BaseListUI;

import java.util.ArrayList;

public interface PublishView extends BaseListUI {

    void onLoadFailed(ArrayList<BaseFloorView> floorViews);

    void onCommentPublished(PublishResult result,String type);

    void onReplyPublished(PublishResult result,String type,int page);

    void onReplyClick(Bundle args);

    void onSetUsefulResult(@NonNull Bundle args);

    void onDataLoaded(ArrayList<BaseFloorView> floorViews, int page, String tabId,int action);

    void onCancelUsefulResult(@NonNull Bundle args);
    void onAuthChecked(ExtraHolder item);

    void onDeleteAnswerResult(ExtraHolder item);

    void onDeleteCommentResult(ExtraHolder item);

    void onDeleteReplyResult(ExtraHolder item);


    void onPublishFailed(String optionText, boolean b);

    void dismissCommentDialog();

    void onAnswerDeleted();
}
