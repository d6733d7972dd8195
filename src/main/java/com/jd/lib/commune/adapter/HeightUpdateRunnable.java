/*
 * Stores the header row's height in the adapter, replacing the 218dp default. It is posted to the
 * row's view so the height is read on a later pass rather than during binding, when it may still
 * be 0.
 */
package com.jd.lib.commune.adapter;

import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

final class HeightUpdateRunnable implements Runnable {
    final UserCenterAdapter adapter;
    final BaseViewHolder holder;
    HeightUpdateRunnable(final UserCenterAdapter adapter, final BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void run() {
        adapter.headerHeight = holder.itemView.getHeight();
    }
}
