package com.jd.lib.commune.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

/**
 * Tab strip of PagerSlidingTabStrip's look without a ViewPager: the tabs come from setTabTitles,
 * and a tap tells tabClickListener, then selects the tab (TabNoPagerClickListener). The selected
 * tab takes the selected text size and colour, and the indicator is drawn under it.
 */
public class PagerSlidingTabStripNoViewPage extends BaseTabStrip {
    private static final int TEXT_SIZE_LARGE_SP = 15;
    private static final int SELECTED_TEXT_SIZE_LARGE_SP = 16;
    private static final int INDICATOR_HEIGHT_SMALL_DP = 2;

    public PagerSlidingTabStripNoViewPage(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStripNoViewPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStripNoViewPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces all tabs with one text tab per title; the selection is kept and scrolled into view
     * after the next layout (ScrollToSelectedTabListener).
     */
    public final void setTabTitles(ArrayList<String> titles) {
        tabsContainer.removeAllViews();
        tabCount = titles == null ? 0 : titles.size();
        for (int i = 0; i < tabCount; i++) {
            addTab(i, titles.get(i), new TabNoPagerClickListener(this, i));
        }
        updateTabStyles(currentPosition);
        getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToSelectedTabListener(this));
    }

    /**
     * Selects the tab at position, restyles the tabs and scrolls the selected one into view.
     */
    public final void selectTab(int position) {
        currentPosition = position;
        updateTabStyles(currentPosition);
        scrollToTab(position, 0);
        invalidate();
    }

    final void scrollToTab(int position, int offset) {
        if (position < 0 || position >= tabCount) {
            return;
        }
        scrollToChild(position, offset);
    }

    @Override
    void drawIndicator(Canvas canvas, int height) {
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab != null) {
            canvas.drawRect(currentTab.getLeft(), height - indicatorHeight, currentTab.getRight(), height, rectPaint);
        }
    }

    public final void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public final void setIndicatorHeightSmall() {
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, INDICATOR_HEIGHT_SMALL_DP, getResources().getDisplayMetrics());
        invalidate();
    }

    public final void setTabTextColor(int color) {
        tabTextColor = color;
        updateTabStyles(currentPosition);
    }

    public final void setTabTextSizeLarge() {
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_LARGE_SP, getResources().getDisplayMetrics());
        updateTabStyles(currentPosition);
    }

    public final void setSelectedTabTextSizeLarge() {
        selectedTabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, SELECTED_TEXT_SIZE_LARGE_SP, getResources().getDisplayMetrics());
        updateTabStyles(currentPosition);
    }

    public final void setSelectedTabTextColor(int color) {
        selectedTabTextColor = color;
        updateTabStyles(currentPosition);
    }

    public final void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public final void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }
}
