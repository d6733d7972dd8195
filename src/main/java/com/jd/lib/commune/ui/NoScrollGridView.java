/*
 * GridView that measures itself tall enough for all of its rows, so it does not scroll on its own.
 */
package com.jd.lib.commune.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容展开、不自身滚动的 gridview
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context)
    {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {

        // MeasureSpec keeps the size in the low 30 bits, so Integer.MAX_VALUE >> 2 is the largest
        // size it can carry. AT_MOST with that bound lets GridView measure every row, making its
        // height match its content.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
