/*
 * BetterRecyclerView that ignores requests from its children to stop it intercepting touch events.
 */
package com.jd.lib.commune.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/*
 * 忽略子控件请求父控件不拦截触摸事件的 BetterRecyclerView
 */
public class FeedRootRecyclerView extends BetterRecyclerView {

    public FeedRootRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FeedRootRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedRootRecyclerView(Context context) {
        super(context);
    }

    /**
     * Because super is not called, a child's request never reaches this view or its ancestors, so
     * BetterRecyclerView's interception rules always apply.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        //requestDisallowInterceptTouchEvent do nothing for this view
    }
}
