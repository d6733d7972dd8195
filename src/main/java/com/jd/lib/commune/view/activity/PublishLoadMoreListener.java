/*
 * Requests the next page of questions for the product, using the current question input as the
 * query text.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;

import com.handmark.pulltorefresh.library.LoadMoreListener;
import com.jd.lib.commune.presenter.AskQuestionPresenter;

final class PublishLoadMoreListener implements LoadMoreListener{

    PublishLoadMoreListener(CommunePublishActivity publishActivity){

        this.activity = publishActivity;
    }

    @Override
    public final void loadMore(){

        // Nothing loads before the input view exists or while no product SKU is set.
        if(activity.questionInput != null){

            if (!TextUtils.isEmpty(activity.productSku)){

                activity.getPresenter().loadMoreQuestions(activity.productSku,  activity.questionInput.getText().toString());
            }
        }
    }

    final CommunePublishActivity activity;
}
