/*
 * Implements PublishStateView with empty bodies. Question lists, publish success or failure, load
 * failure and retry, delayed hiding, load-more state and adapter refresh are all ignored. It adds
 * the IBaseUI progress and toast calls, also empty, and isRetain gives false.
 */
package com.jd.lib.commune.view2;

import com.jd.lib.commune.model.entity.BaseEntity;
import com.jd.lib.commune.model.entity.PublishResult;

import java.util.ArrayList;
import java.util.List;

public final class EmptyPublishView implements PublishStateView{
    @Override
    public final void showQuestions(ArrayList<BaseEntity> arrayList, List<String> list) {

    }

    @Override
    public final void resetSubmitting() {

    }

    @Override
    public final void onLoadFailed(String msg) {

    }

    @Override
    public final void onPublishSuccess(PublishResult result, String msg) {

    }

    @Override
    public final void onPublishFailed(String msg) {

    }

    @Override
    public final void onLoadRetry() {

    }

    @Override
    public final void hideLoadingDelayed() {

    }

    @Override
    public final void setLoadMoreState(String msg) {

    }

    @Override
    public final void refreshAdapter() {

    }

    @Override
    public final void showProgress() {

    }

    @Override
    public final void hideProgress() {

    }

    public final void showToast(String msg) {

    }

    public final boolean isRetain() {
        return false;
    }
}
