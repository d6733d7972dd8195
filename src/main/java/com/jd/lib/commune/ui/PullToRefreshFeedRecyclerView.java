/*
 * Pull-to-refresh wrapper around a FeedRootRecyclerView that pulls vertically. It allows a pull
 * from the start or the end only when the inner list's LinearLayoutManager shows the first or last
 * item in the required way. With any other layout manager, a missing adapter or layout manager, or
 * an exception during the check, both checks return false.
 */
package com.jd.lib.commune.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshFeedRecyclerView extends PullToRefreshBase<FeedRootRecyclerView> {
    @TargetApi(Build.VERSION_CODES.DONUT)
    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        // attrs is not passed on, so the inner list is built from the context alone.
        FeedRootRecyclerView pullRefreshRecyclerView = new FeedRootRecyclerView(context);
        return pullRefreshRecyclerView;
    }

    public PullToRefreshFeedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected boolean isReadyForPullStart() {
        boolean result = false;

        if (mRefreshableView.getLayoutManager() != null && mRefreshableView.getAdapter() != null) {
            try {
                final View firstVisibleChild = mRefreshableView.getChildAt(0);
                // getChildAt(0) is the first attached child, or null when no children are laid
                // out. In that case the height is 0 and the else branch runs.
                final int firstVisibleChildHeight = firstVisibleChild != null ? firstVisibleChild.getHeight() : 0;
                final int recyclerViewHeight = mRefreshableView.getHeight();
                // A first child taller than the list can never be completely visible, so the
                // completely-visible check could not report 0. Example: with a list of 800 and a
                // first child of 1200, the list is ready only when that child's top is 0 and it is
                // the first visible item.
                if (firstVisibleChildHeight > recyclerViewHeight) {
                    //需要特殊处理
                    int firstItemTop = 0;
                    if (firstVisibleChild != null) {
                        firstItemTop = firstVisibleChild.getTop();
                    }
                    if (mRefreshableView.getLayoutManager() instanceof LinearLayoutManager) {
                        result = firstItemTop == 0 && ((LinearLayoutManager) mRefreshableView.getLayoutManager())
                                .findFirstVisibleItemPosition() == 0;
                    }
                } else {
                    int firstVisibleChildPositon = 0;
                    if (mRefreshableView.getLayoutManager() instanceof LinearLayoutManager) {
                        firstVisibleChildPositon = ((LinearLayoutManager) mRefreshableView.getLayoutManager())
                                .findFirstCompletelyVisibleItemPosition();
                        // In the normal case, the list is ready when item 0 is completely visible.
                        result = firstVisibleChildPositon == 0;
                    }
                }


            } catch (Throwable e) {
                //判断是否在顶部过程中出现异常，什么都不做
            }
        }
        return result;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        boolean result = false;
        if (mRefreshableView.getLayoutManager() != null && mRefreshableView.getAdapter() != null) {
            try {
                int lastVisibleChildPosition = 0;
                if (mRefreshableView.getLayoutManager() instanceof LinearLayoutManager) {
                    lastVisibleChildPosition = ((LinearLayoutManager) mRefreshableView.getLayoutManager())
                            .findLastCompletelyVisibleItemPosition();
                    // The list is ready when the last completely visible position is the adapter's
                    // last index. With an empty adapter both sides are -1, since
                    // RecyclerView.NO_POSITION is -1, so the result is true.
                    result = lastVisibleChildPosition == mRefreshableView.getAdapter().getItemCount() - 1;
                }
            } catch (Throwable e) {
                //判断是否在到底过程中出现异常，什么都不做
            }
        }
        return result;
    }


}
