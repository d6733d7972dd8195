/*
 * Opens product detail for the product attached to an item's comment, passing the item's own id.
 * Nothing happens unless both the comment's product id and the item id are non-empty.
 */
package com.jd.lib.commune.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.model.entity.DynamicObject;

final class CommentProductOpenListener implements View.OnClickListener {
    final HomeDynamicAdapter presenter;
    final DynamicObject item;

    CommentProductOpenListener(HomeDynamicAdapter presenter, DynamicObject item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(item.commentInfo.productInfo.id) && ! TextUtils.isEmpty(item.id)) {
            HomeDynamicAdapter.openProductDetail(presenter, item.commentInfo.productInfo.id, item.id);
        }
    }
}
