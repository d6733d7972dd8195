// Stand-in for the list library's com.chad.library.adapter.base.BaseQuickAdapter.
package com.chad.library.adapter.base;

/**
 * Stand-in for the list library's BaseQuickAdapter. Only its load-more listener type is used by
 * this module. The platform's own list adapter (com.weltetia.common.baseRecycleAdapter) is made
 * after this library, so a listener of this kind is one of the platform's as well and can be
 * given to the platform adapter's setOnLoadMoreListener.
 */
public class BaseQuickAdapter {

    /** Asked for the next page when the list's end comes into view. */
    public interface RequestLoadMoreListener
            extends com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter.RequestLoadMoreListener {
    }
}
