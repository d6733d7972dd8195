/*
 * Handles a tap on a dynamic item's product card by recording a card click of type "3" with the
 * item id and opening comment detail for the item's product. The click is recorded on the item id
 * alone; opening needs both ids.
 */
package com.jd.lib.commune.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.model.entity.DynamicObject;

final class ProductActionListener implements View.OnClickListener {
    final HomeDynamicAdapter presenter;
    final DynamicObject item;

    ProductActionListener(HomeDynamicAdapter presenter, DynamicObject item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(item.id)) {
            HomeDynamicAdapter.reportNewsCardClick(presenter, "3", item.id);
        }
        if (!TextUtils.isEmpty(item.productInfo.id) && ! TextUtils.isEmpty(item.id)) {
            HomeDynamicAdapter.openCommentDetail(presenter, item.productInfo.id, item.id);
        }
    }
}
