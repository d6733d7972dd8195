/*
 * Scroll listener for the personal page list that shows or hides the floating tab bar and the
 * scroll-to-top button from the current scroll position.
 */
package com.jd.lib.commune.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class PersonalScrollListener extends RecyclerView.OnScrollListener {

    final NewCommunePersonalActivity activity;

    PersonalScrollListener(NewCommunePersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i1) {
        super.onScrolled(recyclerView, i, i1);

        int firstPosition = activity.layoutManager.findFirstVisibleItemPosition();
        // Looks up adapter position 0, not the first visible position; it is null once that item
        // is no longer laid out, which shows the tab bar.
        View firstVisibleView = activity.layoutManager.findViewByPosition(0);
        if (firstVisibleView != null) {
            if (activity.topOffset == 0) {
                activity.topOffset = activity.adapter.getHeaderHeight();
            }
            //头部仍足够可见时隐藏悬浮标签栏
            if (firstPosition <= 2 &&
                    firstVisibleView.getTop() >= (-activity.topOffset) && firstVisibleView.getTop() > (-activity.topOffset) + activity.tabHeight + activity.itemSpacing) {
                // Example: topOffset 300, tabHeight 40, itemSpacing 10 give thresholds -300 and
                // -250; a top of -200 hides the bar, while -260 shows it.
                activity.tabView.setVisibility(View.GONE);
            } else {
                activity.tabView.setVisibility(View.VISIBLE);
            }
        } else {
            activity.tabView.setVisibility(View.VISIBLE);
        }

        //回到顶部按钮的显示
        if (firstPosition > 3) {
            // Shown once the first visible position passes 3; otherwise made invisible, keeping
            // its space.
            activity.scrollToTopView.setVisibility(View.VISIBLE);
        } else {
            activity.scrollToTopView.setVisibility(View.INVISIBLE);
        }
    }
}
