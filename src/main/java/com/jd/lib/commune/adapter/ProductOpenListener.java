/*
 * Opens product detail for a dynamic item's product, passing the item id along. Both the product
 * id and the item id must be non-empty, otherwise the tap does nothing.
 */
package com.jd.lib.commune.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.model.entity.DynamicObject;

final class ProductOpenListener implements View.OnClickListener {
    final HomeDynamicAdapter presenter;
    final DynamicObject item;

    ProductOpenListener(HomeDynamicAdapter presenter, DynamicObject item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(item.productInfo.id) && ! TextUtils.isEmpty(item.id)) {
            HomeDynamicAdapter.openProductDetail(presenter, item.productInfo.id, item.id);
        }
    }
}
