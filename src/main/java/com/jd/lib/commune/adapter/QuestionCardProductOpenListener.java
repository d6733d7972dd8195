/*
 * Opens product detail from a question card using the item's top-level product id and its own id;
 * the tap is dropped unless both are non-empty.
 */
package com.jd.lib.commune.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.model.entity.DynamicObject;

final class QuestionCardProductOpenListener implements View.OnClickListener {
    final HomeDynamicAdapter presenter;
    final DynamicObject item;

    QuestionCardProductOpenListener(HomeDynamicAdapter presenter, DynamicObject item) {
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
