/*
 * Handles a tap on a row's more button by sending the QA_HomepageOwn_More tracking event and then
 * asking the adapter to show the popup menu for that view holder, position and item.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.model.adapter.DynamicViewHolder;
import com.jd.lib.commune.model.entity.DynamicObject;
import com.jd.lib.commune.util.CommuneMtaTracker;

final class HomepageMoreClickListener implements View.OnClickListener {
    final HomeDynamicAdapter presenter;
    final DynamicViewHolder model;
    final int position;
    final DynamicObject item;

    HomepageMoreClickListener(HomeDynamicAdapter presenter, DynamicViewHolder model, int position, DynamicObject item) {
        this.presenter = presenter;
        this.model = model;
        this.position = position;
        this.item = item;
    }

    /**
     * The tracking event goes out first, on the adapter's context.
     */
    @Override
    public final void onClick(View v) {
        CommuneMtaTracker.sendCommonEvent(presenter.context, "QA_HomepageOwn_More", "QA_HomepageOwn");
        presenter.showPopupMenu(model, position, item);
    }
}
