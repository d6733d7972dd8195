/*
 * Resizes a RecyclerView item so it fills the space below the list's first child. It reads
 * measured heights, so it only gives a useful size after the list has been laid out at least once.
 */
package com.jd.lib.commune.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weltetia.sdk.utils.DPIUtil;

final class AdjustItemHeightTask implements Runnable {
    final QuestionDetailAdapter presenter;
    final RecyclerView.ViewHolder holder;

    AdjustItemHeightTask(QuestionDetailAdapter presenter, RecyclerView.ViewHolder holder) {
        this.presenter = presenter;
        this.holder = holder;
    }

    @Override
    public final void run() {
        View itemView = this.holder != null ? this.holder.itemView : null;
        RecyclerView recyclerView = null;
        if (itemView != null && itemView.getParent() instanceof RecyclerView) {
            recyclerView = (RecyclerView) itemView.getParent();
        }

        if (recyclerView != null) {
            int height = recyclerView.getMeasuredHeight();
            View firstChild = recyclerView.getChildAt(0);
            if (itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                if (firstChild != null) {
                    // Fill the space left below the first child; fall back to MATCH_PARENT
                    height = height - firstChild.getMeasuredHeight() - DPIUtil.dip2px(82.0F);
                    // For example, a list 1200px tall with a 500px first child, at a density where
                    // 82dp is 246px, gives 1200 - 500 - 246 = 454px. A first child taller than the
                    // list leaves a value of 0 or less, which is replaced here.
                    if (height <= 0) {
                        height = -1;
                    }

                    layoutParams.height = height;
                }

                // This runs whenever the params are RecyclerView.LayoutParams, even when no first
                // child exists and the height is unchanged, so a relayout is still requested.
                itemView.setLayoutParams(layoutParams);
            }

        }
    }
}
