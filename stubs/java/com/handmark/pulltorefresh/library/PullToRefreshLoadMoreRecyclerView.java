// Stand-in for the platform SDK's com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.weltetia.common.R;

/**
 * Stand-in for the platform SDK's PullToRefreshLoadMoreRecyclerView: a PullToRefreshRecyclerView
 * that also loads more. When the list is scrolled to its last item, the LoadMoreListener is
 * called once; it is called again after a footer state call (succeed, failed, reset) or when the
 * list has grown. After setReachEnd or setReachEndInvisible it is not called until resetFooter,
 * setLoadingMoreSucceed or a refresh. The footer is the adapter's last row when that is a
 * JDLoadingMoreLayout; the last state call shows there, also on a footer row attached later (a
 * failed footer asks again when tapped). An external scroll listener hears every scroll after
 * this view.
 */
public class PullToRefreshLoadMoreRecyclerView extends PullToRefreshRecyclerView implements ILoadMore {

    private LoadMoreListener loadMoreListener;
    private RecyclerView.OnScrollListener externalScrollListener;
    private boolean loadingMore;
    private boolean reachedEnd;
    private int lastItemCount;
    private JDLoadingMoreLayout.FooterState footerState;
    private boolean footerEndTextVisible;

    public PullToRefreshLoadMoreRecyclerView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mRefreshableView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                RecyclerView.Adapter adapter = mRefreshableView.getAdapter();
                if (footerState != null && view instanceof JDLoadingMoreLayout && adapter != null
                        && mRefreshableView.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
                    showFooter((JDLoadingMoreLayout) view);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        mRefreshableView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
                if (externalScrollListener != null) {
                    externalScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore();
                }
                if (externalScrollListener != null) {
                    externalScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    private void checkLoadMore() {
        RecyclerView.Adapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || loadMoreListener == null || reachedEnd) {
            return;
        }
        int count = adapter.getItemCount();
        if (count > lastItemCount) {
            loadingMore = false;
        }
        lastItemCount = count;
        if (loadingMore || count == 0 || !isLastItemVisible(count)) {
            return;
        }
        loadingMore = true;
        loadMoreListener.loadMore();
    }

    private boolean isLastItemVisible(int count) {
        RecyclerView.ViewHolder last = mRefreshableView.findViewHolderForAdapterPosition(count - 1);
        return last != null && last.itemView.getTop() < mRefreshableView.getHeight();
    }

    private JDLoadingMoreLayout getFooterLayout() {
        RecyclerView.Adapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return null;
        }
        RecyclerView.ViewHolder last = mRefreshableView.findViewHolderForAdapterPosition(adapter.getItemCount() - 1);
        if (last == null || !(last.itemView instanceof JDLoadingMoreLayout)) {
            return null;
        }
        return (JDLoadingMoreLayout) last.itemView;
    }

    private void setFooter(JDLoadingMoreLayout.FooterState state, boolean endTextVisible) {
        footerState = state;
        footerEndTextVisible = endTextVisible;
        JDLoadingMoreLayout footer = getFooterLayout();
        if (footer != null) {
            showFooter(footer);
        }
    }

    private void showFooter(JDLoadingMoreLayout footer) {
        footer.setFootersState(footerState);
        View endText = footer.findViewById(R.id.footer_reach_end_view);
        if (endText != null && footerState == JDLoadingMoreLayout.FooterState.REACH_END) {
            endText.setVisibility(footerEndTextVisible ? VISIBLE : INVISIBLE);
        }
        if (footerState == JDLoadingMoreLayout.FooterState.LOADING_FAILED) {
            footer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadMoreListener != null && !loadingMore) {
                        ((JDLoadingMoreLayout) v).setFootersState(JDLoadingMoreLayout.FooterState.RESET);
                        loadingMore = true;
                        loadMoreListener.loadMore();
                    }
                }
            });
        } else {
            footer.setOnClickListener(null);
            footer.setClickable(false);
        }
    }

    @Override
    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setExternalScrollListener(RecyclerView.OnScrollListener listener) {
        externalScrollListener = listener;
    }

    @Override
    public void resetFooter() {
        loadingMore = false;
        reachedEnd = false;
        setFooter(JDLoadingMoreLayout.FooterState.RESET, true);
    }

    @Override
    public void setLoadingMoreSucceed() {
        loadingMore = false;
        reachedEnd = false;
        setFooter(JDLoadingMoreLayout.FooterState.LOADING_SUCCESS, true);
    }

    @Override
    public void setLoadingMoreFailed() {
        loadingMore = false;
        setFooter(JDLoadingMoreLayout.FooterState.LOADING_FAILED, true);
    }

    @Override
    public void setReachEnd() {
        loadingMore = false;
        reachedEnd = true;
        setFooter(JDLoadingMoreLayout.FooterState.REACH_END, true);
    }

    /** The end is reached and the footer shows nothing. */
    public void setReachEndInvisible() {
        loadingMore = false;
        reachedEnd = true;
        setFooter(JDLoadingMoreLayout.FooterState.REACH_END, false);
    }

    @Override
    protected void onRefreshStarted() {
        loadingMore = false;
        reachedEnd = false;
    }
}
