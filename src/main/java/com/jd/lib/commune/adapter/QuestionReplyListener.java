/*
 * Records a card click of type "2" with the item id, then opens the comment list for the item's
 * question, passing the item id as the second argument along with the question's product id.
 * Opening needs only the question id and product id.
 */
package com.jd.lib.commune.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.model.entity.DynamicObject;

final class QuestionReplyListener implements View.OnClickListener {
    final HomeDynamicAdapter presenter;
    final DynamicObject item;

    QuestionReplyListener(HomeDynamicAdapter presenter, DynamicObject item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(item.id)) {
            HomeDynamicAdapter.reportNewsCardClick(presenter, "2", item.id);
        }
        if (!TextUtils.isEmpty(item.questionInfo.id) && !TextUtils.isEmpty(item.questionInfo.productInfo.id)) {
            HomeDynamicAdapter.openCommentList(presenter, item.questionInfo.id, item.id, item.questionInfo.productInfo.id);
        }
    }
}
