// Stand-in for the platform SDK's com.handmark.pulltorefresh.library.ILoadMore.
package com.handmark.pulltorefresh.library;

/**
 * Stand-in for the platform SDK's ILoadMore: a list view that loads more at its end and shows
 * the state of that in its footer.
 */
public interface ILoadMore {
    void resetFooter();

    void setLoadingMoreSucceed();

    void setLoadingMoreFailed();

    void setReachEnd();

    void setOnLoadMoreListener(LoadMoreListener listener);
}
