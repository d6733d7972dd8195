/*
 * Resizes the empty-state row of CommentDetailAdapter so that, once layout has run, it fills the
 * height left after the list's second child.
 */
package com.jd.lib.commune.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.lib.commune.model.adapter.EmptyStateViewHolder;

final class LayoutHeightRunnable implements Runnable {
    final CommentDetailAdapter adapter;
    final EmptyStateViewHolder holder;
    final int targetHeight;

    LayoutHeightRunnable(CommentDetailAdapter adapter, EmptyStateViewHolder holder, int targetHeight) {
        this.adapter = adapter;
        this.holder = holder;
        this.targetHeight = targetHeight;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = null;
        View view = holder.itemView;
        if (view != null && (view.getParent() instanceof RecyclerView)) {
            recyclerView = (RecyclerView) view.getParent();
        }
        // Needs at least two attached children, or the row keeps its current height; getChildAt(1)
        // is the second attached view, not adapter position 1.
        if (recyclerView != null && recyclerView.getChildCount() > 1) {
            View childAt = recyclerView.getChildAt(1);
            if (childAt != null && adapter.mContext != null && (adapter.mContext instanceof Activity) && (view.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                // A target of 1600 with a 400px child gives 1200; a child taller than the target
                // gives a negative value.
                int height = targetHeight - childAt.getMeasuredHeight();
                if (height <= 0) {
                    // -1 is MATCH_PARENT, so the row then fills the list instead.
                    height = -1;
                }
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
            }
        }
    }
}
