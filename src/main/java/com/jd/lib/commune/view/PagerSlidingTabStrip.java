/*
 * Builds one text tab per page of a ViewPager and keeps the strip in step with the pager through a
 * private page listener. setViewPager registers that listener and rebuilds the tabs. While the
 * pager scrolls, onPageScrolled updates currentPosition and currentPositionOffset, scrolls the
 * strip and redraws the sliding indicator; onPageSelected restyles the tabs around the new
 * selection. Each pager callback is then passed on to the optional delegatePageListener. Of the
 * strip's own state, only currentPosition is saved and restored.
 */
package com.jd.lib.commune.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Horizontal tab strip bound to a ViewPager: one text tab per page title, an underline across the
 * strip, an indicator under the current tab that follows page scrolling, and dividers between tabs.
 * A tap on a tab tells tabClickListener, then moves the pager (TabClickListener).
 */
public class PagerSlidingTabStrip extends BaseTabStrip {

    /**
     * position is the tab's index, which is also its page index.
     */
    public interface OnTabClickListener {
        void onClick(View tab, int position);
    }

    ViewPager viewPager;
    /**
     * Passed as the smooth-scroll flag when a tap moves the pager.
     */
    boolean enabled = true;
    /**
     * One instance for the strip's whole life, so setViewPager can remove it before adding it, and
     * a second call does not register it twice.
     */
    private final PageListener pageListener = new PageListener();
    private ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * The page whose tab is styled as selected. currentPosition follows the scroll and places the
     * indicator instead, so the two differ while a swipe is under way.
     */
    private int selectedPosition = 0;
    /**
     * Fraction from 0 to 1 of the way from currentPosition's page to the next one, as the pager
     * reports it.
     */
    private float currentPositionOffset = 0f;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds one tab per page of the pager's adapter; the pager must have its adapter already.
     */
    public final void setViewPager(ViewPager pager) {
        // Stored before the adapter check, so a pager without an adapter is still kept here when
        // the exception is thrown.
        viewPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public final void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    /**
     * Discards every tab and rebuilds the tabs from the adapter's count and titles, then sets both
     * positions to the pager's current page.
     */
    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        tabCount = viewPager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            addTab(i, viewPager.getAdapter().getPageTitle(i), new TabClickListener(this, i));
        }
        selectedPosition = viewPager.getCurrentItem();
        currentPosition = selectedPosition;
        updateTabStyles(selectedPosition);
    }

    @Override
    void styleTab(TextView tab) {
        tab.setAllCaps(textAllCaps);
    }

    @Override
    void drawIndicator(Canvas canvas, int height) {
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // While the pager scrolls, the indicator blends linearly toward the next tab.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Example: with the current tab at 100..200, the next tab at 200..320 and an offset of
            // 0.25, left becomes 125 and right 230.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
    }

    private final class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // The pixel offset is the fraction times the current tab's width; for example, 0.5 of
            // a 120 px tab scrolls 60 px past its left edge.
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            // Queues onDraw so the indicator follows the new offset.
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When the swipe settles, the strip snaps to the chosen tab with no partial
                // offset.
                scrollToChild(viewPager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles(selectedPosition);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // selectedPosition is not restored; it is set again when the tabs are rebuilt or a page is
        // selected.
        currentPosition = savedState.currentPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.currentPosition = currentPosition;
        return savedState;
    }

    static class SavedState extends BaseSavedState {
        int currentPosition;

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the order writeToParcel writes: the superclass state, then currentPosition.
         */
        SavedState(Parcel in) {
            super(in);
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }
    }
}
