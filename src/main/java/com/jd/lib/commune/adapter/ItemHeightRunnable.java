/*
 * Resizes the empty-state row after layout so it fills the space below the row above it.
 * CommuneCommentAdapter posts it with a height already reduced by a fixed offset and the status
 * bar.
 */
package com.jd.lib.commune.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.lib.commune.model.adapter.CommuneViewHolder;

/**
 * 调整空布局
 */
final class ItemHeightRunnable implements Runnable {
    final CommuneCommentAdapter adapter;
    final CommuneViewHolder holder;
    final int height;

    ItemHeightRunnable(CommuneCommentAdapter adapter, CommuneViewHolder holder, int height) {
        this.adapter = adapter;
        this.holder = holder;
        this.height = height;
    }

    @Override
    public final void run() {
        RecyclerView parentView = null;
        if (holder.itemView != null && holder.itemView.getParent() instanceof RecyclerView) {
            parentView = (RecyclerView) holder.itemView.getParent();
        }
        // At least two children are needed; the child at index 1 is taken as the row above the
        // empty one.
        if (parentView != null && parentView.getChildCount() > 1) {
            View topView = parentView.getChildAt(1);
            if (topView != null && adapter.mContext != null && adapter.mContext instanceof Activity && holder.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                RecyclerView.LayoutParams layoutParam = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                // Example: a height of 1500 with a 400 px row above gives 1100. A zero or negative
                // result becomes -1, which is MATCH_PARENT.
                int realHeight = height - topView.getMeasuredHeight();
                layoutParam.height = realHeight > 0 ? realHeight : -1;
                holder.itemView.setLayoutParams(layoutParam);
            }
        }
    }
}
