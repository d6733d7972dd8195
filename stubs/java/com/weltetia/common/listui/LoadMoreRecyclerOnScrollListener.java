// Stand-in for the platform SDK's com.weltetia.common.listui.LoadMoreRecyclerOnScrollListener.
package com.weltetia.common.listui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for the platform SDK's LoadMoreRecyclerOnScrollListener: a RecyclerView scroll
 * listener over a LinearLayoutManager. Each scroll is passed on to onScroll(recyclerView,
 * firstVisibleItem, lastVisibleItem, dy); when the list is scrolled on (dy > 0) to its last item,
 * onLoadMoreWithFootView() is called once, and again only after the list has grown (the page
 * came) or when it answered false (no load was started).
 */
public abstract class LoadMoreRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private boolean loading;
    private int previousTotal;

    public LoadMoreRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * The end of the list was reached: start loading the next page.
     *
     * @return true when a load was started (and a footer shows it)
     */
    public abstract boolean onLoadMoreWithFootView();

    public abstract void onScroll(RecyclerView recyclerView, int firstVisibleItem, int lastVisibleItem, int dy);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        onScroll(recyclerView, first, last, dy);
        int total = layoutManager.getItemCount();
        if (total > previousTotal) {
            loading = false;
        }
        previousTotal = total;
        if (!loading && dy > 0 && total > 0 && last >= total - 1) {
            loading = onLoadMoreWithFootView();
        }
    }
}
