/*
 * Keeps the category detail title bar in step with scrolling. Once the first visible row is past
 * the last question row, the bar shows that question's text; otherwise the bar hides it. The
 * answer button follows the same rule, but only while the activity's answerPending flag is set.
 */
package com.jd.lib.commune.view.activity;

import android.support.v7.widget.RecyclerView;

import com.jd.lib.commune.util.CommuneDialogs;

final class CategoryDetailScrollListener extends RecyclerView.OnScrollListener {
    final CommuneCategoryDetailActivity activity;

    CategoryDetailScrollListener(CommuneCategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Nothing happens until the layout manager, title bar, view and a non-empty adapter all
        // exist, so scroll events during setup are ignored.
        if (activity.layoutManager != null && activity.titleBar != null && recyclerView != null && activity.adapter != null && activity.adapter.getItemCount() > 0) {
            int first = activity.layoutManager.findFirstVisibleItemPosition();
            // Strictly greater: with the last question at position 2, a first visible row of 3
            // shows the title, and a row of 2 hides it.
            if (first > activity.adapter.getLastQuestionPosition()) {
                activity.titleBar.showQuestionTitle(activity.adapter.getLastQuestionContent());
                if (activity.answerPending) {
                    CommuneDialogs.showView(activity.goAnswerButton);
                }
            } else {
                activity.titleBar.hideQuestionTitle();
                if (activity.answerPending) {
                    CommuneDialogs.hideView(activity.goAnswerButton);
                }
            }
        }
    }
}
