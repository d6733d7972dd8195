/*
 * Records a card click of type "1" with the item id and opens question detail for that id and the
 * item's product id. The click is recorded on a non-empty item id alone; opening also needs the
 * product id.
 */
package com.jd.lib.commune.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.model.entity.DynamicObject;

final class ReplyActionListener implements View.OnClickListener {
    final HomeDynamicAdapter presenter;
    final DynamicObject item;

    ReplyActionListener(HomeDynamicAdapter presenter, DynamicObject item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(item.id)) {
            HomeDynamicAdapter.reportNewsCardClick(presenter, "1", item.id);
        }
        if (! TextUtils.isEmpty(item.id) && !TextUtils.isEmpty(item.productInfo.id)) {
            HomeDynamicAdapter.openQuestionDetail(presenter, item.id, item.productInfo.id);
        }
    }
}
