/*
 * Hides a row's bubble tip when run; the adapter posts it five seconds after showing the bubble on
 * that row's holder, which it keeps in its holder field.
 */
package com.jd.lib.commune.adapter;

import com.jd.lib.commune.model.adapter.DynamicViewHolder;
import com.jd.lib.commune.util.CommuneDialogs;

final class BubbleHideTask implements Runnable {
    final HomeDynamicAdapter adapter;
    final DynamicViewHolder holder;

    BubbleHideTask(HomeDynamicAdapter adapter, DynamicViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void run() {
        CommuneDialogs.hideView(this.holder.userhomeBubble);
    }
}
