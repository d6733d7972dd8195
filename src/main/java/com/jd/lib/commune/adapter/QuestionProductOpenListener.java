/*
 * Opens product detail for the product of the item's question, paired with the item's own id. Both
 * ids must be non-empty, or the tap is ignored.
 */
package com.jd.lib.commune.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.model.entity.DynamicObject;

final class QuestionProductOpenListener implements View.OnClickListener {
    final HomeDynamicAdapter presenter;
    final DynamicObject item;

    QuestionProductOpenListener(HomeDynamicAdapter presenter, DynamicObject item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(item.questionInfo.productInfo.id) && ! TextUtils.isEmpty(item.id)) {
            HomeDynamicAdapter.openProductDetail(presenter, item.questionInfo.productInfo.id, item.id);
        }
    }
}
