/*
 * Opens the comment detail for a dynamic item's comment and records a card click of type "4" with
 * the comment id.
 */
package com.jd.lib.commune.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.model.entity.DynamicObject;

final class CommentActionListener implements View.OnClickListener {
    final HomeDynamicAdapter presenter;
    final DynamicObject item;

    CommentActionListener(HomeDynamicAdapter presenter, DynamicObject item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The click is recorded whenever the comment id is present, even if the product id is
        // empty and no page opens.
        if (!TextUtils.isEmpty(item.commentInfo.id)) {
            HomeDynamicAdapter.reportNewsCardClick(presenter, "4", item.commentInfo.id);
        }
        if (!TextUtils.isEmpty(item.commentInfo.productInfo.id) && ! TextUtils.isEmpty(item.commentInfo.id)) {
            HomeDynamicAdapter.openCommentDetail(presenter, item.commentInfo.productInfo.id, item.commentInfo.id);
        }
    }
}
