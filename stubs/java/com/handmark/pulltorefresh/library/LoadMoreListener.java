// Stand-in for the platform SDK's com.handmark.pulltorefresh.library.LoadMoreListener.
package com.handmark.pulltorefresh.library;

/**
 * Stand-in for the platform SDK's pull-to-refresh LoadMoreListener: asked for the next page when
 * the list's end comes into view.
 */
public interface LoadMoreListener {
    void loadMore();
}
