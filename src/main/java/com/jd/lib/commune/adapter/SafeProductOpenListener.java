/*
 * Opens product detail for a dynamic item's product and id. It tests productInfo for null first,
 * so an item with no product info produces no action rather than reading a missing id.
 */
package com.jd.lib.commune.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.model.entity.DynamicObject;

final class SafeProductOpenListener implements View.OnClickListener {
    final HomeDynamicAdapter presenter;
    final DynamicObject item;

    SafeProductOpenListener(HomeDynamicAdapter presenter, DynamicObject item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (item.productInfo != null && !TextUtils.isEmpty(item.productInfo.id) && !TextUtils.isEmpty(item.id)) {
            HomeDynamicAdapter.openProductDetail(presenter, item.productInfo.id, item.id);
        }
    }
}
