/*
 * A horizontally scrolling tab strip kept in step with a ViewPager. setViewPager needs a pager
 * that already has an adapter; it builds one child view per page inside a horizontal LinearLayout,
 * styles them and registers a page listener. That listener records currentPosition and
 * positionOffset, scrolls the strip through scrollToTab and invalidates. onDraw then reads the
 * same fields to draw the underline, an indicator that slides between adjacent tabs, and the
 * dividers. onPageSelected updates selectedPosition, which updateTabStyles uses to highlight one
 * tab. Every pager callback is then passed to an optional outside listener.
 */
package com.jd.lib.commune.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.common.R;
import com.weltetia.common.utils.JDImageUtils;

public final class JDFriendsTabView extends HorizontalScrollView {
    private static String TAG = JDFriendsTabView.class.getSimpleName();

    // @formatter:off
    private static final int[] ATTRS = new int[] {
            android.R.attr.textSize,
            android.R.attr.textColor
    };
    // @formatter:on
    public interface TabIconAdapter {
        /**
         * Called once per tab with no position argument, so the adapter cannot give tabs different
         * icons through it.
         */
        int getIconResId();
    }
    public interface TabUrlAdapter {
        /**
         * Also called without a position; a non-empty result switches that tab to the
         * image-loading path in populateTabs.
         */
        String getImageUrl();
    }
    public interface OnTabClickListener {
        /**
         * position is the tab's index, which equals the pager page it stands for.
         */
        void onClick(View v, int position);
    }
    /**
     * Held in a field so setViewPager can remove this exact instance before adding it, keeping a
     * single registration when it is called again.
     */
    private final PageChangeListener pageListener = new PageChangeListener();
    protected OnTabClickListener itemClickListener;
    protected ViewPager viewPager;
    protected int tabCount;
    /**
     * Page the pager is scrolling from; during a swipe it is the left page. It drives the
     * indicator and the scroll position, and is the only position saved across state restore.
     */
    protected int currentPosition = 0;
    /**
     * Page last reported by onPageSelected; only updateTabStyles reads it, to colour and embolden
     * one tab.
     */
    protected int selectedPosition = 0;
    /**
     * Fraction from 0 to 1 of the way from currentPosition to the next page; onDraw interpolates
     * the indicator with it.
     */
    protected float positionOffset = 0;
    protected int indicatorColor = 0xFF666666;
    protected int underlineColor = 0x1A000000;
    protected int dividerColor = 0x1A000000;
    protected boolean shouldExpand = false;
    private boolean textAllCaps = false;
    /**
     * Starts in dp and becomes pixels in the constructor. It is the gap kept to the left of a tab
     * when the strip scrolls to it.
     */
    private int scrollOffset = 52;
    private int tabHeight;
    /**
     * These sizes are dp and tabTextSize is sp until the constructor converts them to pixels. XML
     * attributes may then replace them.
     */
    protected int indicatorHeight = 8;
    protected int underlineHeight = 2;
    protected int dividerPadding = 12;
    protected int dividerMargin = 0;
    protected int tabPaddingLeftRight = 24;
    protected int dividerWidth = 1;
    private int tabTextSize = 12;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;
    private Typeface typeface = Typeface.MONOSPACE;
    private int typefaceStyle = Typeface.NORMAL;
    /**
     * Holds the last value passed to scrollTo, so scrollToTab can skip calls when its target has
     * not moved.
     */
    private int lastScrollX = 0;
    private int tabBackgroundResId = android.R.color.transparent;
    /**
     * 0 means unset, which makes fixedTabLayoutParams use WRAP_CONTENT width.
     */
    private int tabWidth;
    public boolean showTabs = true;
    /**
     * When false, updateTabStyles leaves each tab's text size as it is.
     */
    public boolean applyTextSize = true;
    /**
     * Read only when tabs are created, so it must be set before setViewPager to have an effect.
     */
    public boolean singleLine = true;
    private ViewPager.OnPageChangeListener pageChangeListener;
    protected LinearLayout tabsContainer;
    protected Paint rectPaint;
    protected Paint dividerPaint;
    /**
     * These parameter objects are shared by every tab added with them, so changing their margins
     * changes all such tabs at once.
     */
    protected LinearLayout.LayoutParams defaultTabLayoutParams;
    protected LinearLayout.LayoutParams expandedTabLayoutParams;
    protected LinearLayout.LayoutParams fixedTabLayoutParams;
    /**
     * Defaults to tabTextSize when the XML attribute is absent.
     */
    private int selectedTabTextSize;
    private boolean selectedTabTextBold;
    public JDFriendsTabView(Context context) {
        this(context, null);
    }

    public JDFriendsTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JDFriendsTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill-viewport stretches the container to at least the strip's width, so weighted
        // (expanded) tabs can share the whole width.
        setFillViewport(true);
        // ViewGroups skip onDraw by default; this enables the underline, indicator and divider
        // drawing.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        tabsContainer.setLayoutParams(lp);
        addView(tabsContainer);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Converts dp to pixels using display density; for example, at density 2.0 the default 52
        // dp becomes 104 px.
        scrollOffset = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
        indicatorHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        underlineHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
        dividerPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerPadding, dm);
        tabPaddingLeftRight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingLeftRight, dm);
        dividerWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, dm);
        // Sp conversion also applies the user's font scale, so 12 sp can exceed 24 px at density
        // 2.0 with large fonts.
        tabTextSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tabTextSize, dm);
        TypedArray ta = context.obtainStyledAttributes(attrs, ATTRS);
        // The indices 0 and 1 follow the order of the ATTRS array: textSize, then textColor.
        tabTextSize = ta.getDimensionPixelSize(0, tabTextSize);
        textColor = ta.getColor(1, textColor);
        ta.recycle();
        // Strip-specific attributes override the converted defaults; any attribute that is absent
        // keeps the value computed above.
        ta = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        indicatorColor = ta.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
        selectedTabTextSize = ta.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_selectedTabTextSize, tabTextSize);
        selectedTabTextBold = ta.getBoolean(R.styleable.PagerSlidingTabStrip_selectedTabTextBold,false);
        underlineColor = ta.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
        dividerColor = ta.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, dividerColor);
        indicatorHeight = ta.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
        underlineHeight = ta.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
        // getDimensionPixelOffset truncates the value, unlike getDimensionPixelSize, which rounds
        // and keeps nonzero sizes at least 1 px.
        dividerWidth = ta.getDimensionPixelOffset(R.styleable.PagerSlidingTabStrip_pstsDividerWidth, dividerWidth);
        dividerPadding = ta.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, dividerPadding);
        dividerMargin = ta.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerLeftRightMargin, 0);
        tabPaddingLeftRight = ta.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPaddingLeftRight);
        tabBackgroundResId = ta.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, tabBackgroundResId);
        shouldExpand = ta.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
        scrollOffset = ta.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
        textAllCaps = ta.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, textAllCaps);
        // Both use 0 as the "not set" marker tested when fixedTabLayoutParams is built below.
        tabHeight = ta.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabHeight, 0);
        tabWidth = ta.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabWidth, 0);
        ta.recycle();
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);
        // tabPaddingLeftRight is applied as horizontal margins, not padding. The tab edges read by
        // scrollToTab already include these margins.
        defaultTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        defaultTabLayoutParams.setMargins(tabPaddingLeftRight,0,tabPaddingLeftRight,0);
        // Zero width with weight 1 makes expanded tabs split the container's width equally, with
        // no margins.
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        // For example, with no pstsTabWidth attribute tabWidth is 0, so fixed tabs wrap their
        // content; with 80 px they are exactly 80 px wide.
        int viewTabWidth = tabWidth != 0 ? tabWidth : LayoutParams.WRAP_CONTENT;
        int viewTabHeight = tabHeight != 0 ? tabHeight : LayoutParams.MATCH_PARENT;
        fixedTabLayoutParams = new LinearLayout.LayoutParams(viewTabWidth, viewTabHeight);
        fixedTabLayoutParams.setMargins(tabPaddingLeftRight,0,tabPaddingLeftRight,0);
    }

    /**
     * The pager must already have an adapter, or this throws IllegalStateException. Every call
     * rebuilds all tabs from the adapter's current count.
     */
    public final void setViewPager(ViewPager pager) {
        viewPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        populateTabs();
    }

    /**
     * Called after this strip has handled each pager event, so it sees the strip already updated.
     */
    public final void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public final void setOnTabClickListener(OnTabClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Creates one child per page in index order: an ImageButton for icon adapters, a centred
     * TextView for URL and plain adapters. Styling and the first scroll come after all tabs exist.
     */
    private void populateTabs() {
        tabsContainer.removeAllViews();
        tabCount = viewPager.getAdapter().getCount();
        for (int i = 0; i < tabCount; ++i) {
            View v = null;
            if (viewPager.getAdapter() instanceof TabIconAdapter) {
                int iconResId = ((TabIconAdapter) viewPager.getAdapter()).getIconResId();
                v = new ImageButton(getContext());
                ((ImageButton) v).setImageResource(iconResId);
            } else if (viewPager.getAdapter() instanceof TabUrlAdapter) {
                String imageUrl = ((TabUrlAdapter) viewPager.getAdapter()).getImageUrl();
                TextView header = new TextView(getContext());
                header.setGravity(Gravity.CENTER);
                if (singleLine) {
                    header.setSingleLine();
                }
                // The URL tab is added before its text is set; the continue below skips the shared
                // addTab at the end of the loop, so it is not added twice.
                addTab(i, header);
                if(TextUtils.isEmpty(imageUrl)) {
                    header.setText(viewPager.getAdapter().getPageTitle(i));
                }
                else{
                    CharSequence title = viewPager.getAdapter().getPageTitle(i);
                    header.setText(title);
                    header.setBackgroundResource(tabBackgroundResId);
                    // This replaces the parameters chosen in addTab, so a tab with an image URL
                    // uses margin-based wrapping width even when shouldExpand is set.
                    header.setLayoutParams(defaultTabLayoutParams);
                    JDImageUtils.loadImage(imageUrl, new ThumbnailLoadingListener(this, header));
                }
                continue;
            } else {
                CharSequence title = viewPager.getAdapter().getPageTitle(i);
                TextView tab = new TextView(getContext());
                tab.setText(title);
                tab.setGravity(Gravity.CENTER);
                if (singleLine) {
                    tab.setSingleLine();
                }
                v = tab;
            }
            addTab(i, v);
        }
        // Runs after the loop because updateTabStyles indexes children 0 to tabCount-1 and expects
        // all of them to exist.
        updateTabStyles();
        // Scrolling is deferred until layout, since child left edges are still 0 before the
        // container is measured.
        getViewTreeObserver().addOnGlobalLayoutListener(new InitialScrollListener(this));
    }

    /**
     * Tabs are added in order, so position always equals the current child count and is a valid
     * insert index.
     */
    private void addTab(final int position, View tab) {
        tab.setFocusable(true);
        tab.setOnClickListener(new TabClickListener(this,position));
        tabsContainer.addView(tab, position, shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
    }

    public final LinearLayout getTabsContainer() {
        return tabsContainer;
    }

    /**
     * Resets every tab to the base text style, then overrides the colour of the tab at
     * selectedPosition. With selectedTabTextBold it also makes that tab bold at a fixed 15 sp.
     */
    protected final void updateTabStyles() {
        for (int i = 0; i < tabCount; ++i) {
            View view = tabsContainer.getChildAt(i);
            // Tabs that already have a background, such as URL tabs set in populateTabs, keep it.
            if(view.getBackground() == null) {
                view.setBackgroundResource(tabBackgroundResId);
            }
            if (view instanceof TextView) {
                TextView tab = (TextView)view;
                if (applyTextSize) {
                    tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                }
                tab.setTypeface(typeface, typefaceStyle);
                tab.setTextColor(textColor);
                if (textAllCaps) {
                    tab.setAllCaps(true);
                }
                if(i == selectedPosition){
                    tab.setTextColor(selectedTextColor);
                    if(selectedTabTextBold){
                        tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    }
                }
            }
        }
    }

    /**
     * The target is the tab's left edge plus the offset in pixels, less scrollOffset. For example,
     * with 10 tabs, tab 3's left edge at 600, offset 0, scrollOffset 104 and margins of 48, the
     * target is 496, and 448 is passed to scrollTo.
     */
    protected final void scrollToTab(int tabPosition, int positionOffset) {
        // With no tabs there is nothing to align to, so the scroll position is left as it is.
        if (tabCount == 0) {
            return;
        }
        int newScrollX = 0;
        // An out-of-range position keeps a base of 0, so the strip moves toward its start rather
        // than failing.
        if(tabPosition >= 0 && tabPosition <= tabCount - 1 && tabsContainer != null && tabsContainer.getChildAt(tabPosition) != null) {
            // The last two tabs get extra offset of right padding plus one margin, so the strip
            // can reach its right end.
            if(tabPosition >= tabCount - 2){
                positionOffset += getPaddingRight() + tabPaddingLeftRight;
            }
            newScrollX = tabsContainer.getChildAt(tabPosition).getLeft() + positionOffset;
        }
        // Only tab 0 at rest skips the subtraction, so the first tab stays flush at scroll
        // position 0.
        if (tabPosition > 0 || positionOffset > 0) {
            newScrollX -= scrollOffset;
        }
        // The tab's left edge already includes the margins of earlier tabs, so only this tab's own
        // left margin is taken off. HorizontalScrollView clamps the result to its content range.
        if (newScrollX != lastScrollX) {
            // the stored value is the target less this tab's own left margin
            scrollTo(lastScrollX = newScrollX - tabPaddingLeftRight, 0);
        }
    }

    /**
     * Draws three layers in order: a full-width underline along the bottom, the indicator over it,
     * then a vertical divider at each tab's right edge.
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Edit mode (layout preview) and an empty strip draw nothing beyond the scroll view
        // itself, which also avoids reading a missing child below.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();
        // draw underline
        rectPaint.setColor(underlineColor);
        canvas.drawRect(0, height-underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        // draw indicator line
        rectPaint.setColor(indicatorColor);
        // currentPosition must index an existing child; it comes from the pager or from restored
        // state.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Linear blend toward the next tab. For example, current edges 0 to 100, next edges 100 to
        // 250 and offset 0.5 give an indicator from 50 to 175. The last tab has no next tab, so it
        // skips this.
        if (positionOffset > 0.f && currentPosition < tabCount-1) {
            View nextTab = tabsContainer.getChildAt(currentPosition+1);
            final float nextTabLeft = nextTab.getLeft();
            final float nextTabRight = nextTab.getRight();
            lineLeft = (positionOffset*nextTabLeft + (1.0f-positionOffset)*lineLeft);
            lineRight = (positionOffset*nextTabRight + (1.0f-positionOffset)*lineRight);
        }
        canvas.drawRect(lineLeft, height-indicatorHeight, lineRight, height, rectPaint);
        // draw divider
        dividerPaint.setColor(dividerColor);
        // Stops before the last tab, so n tabs get n-1 dividers, each inset dividerPadding from
        // top and bottom.
        for (int i = 0; i < tabCount-1; ++i) {
            final View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(),
                    height-dividerPadding, dividerPaint);
        }
    }

    /**
     * Restyles immediately; the selected tab still gets selectedTextColor on top of the new
     * colour.
     */
    public final void setTextColor(int color) {
        textColor = color;
        updateTabStyles();
    }

    /**
     * Updates the shared margin objects in place, which affects tabs already added with them. No
     * layout is requested here, so the change shows on the next layout pass.
     */
    public final void setTabPaddingLeftRight(int paddingPixels) {
        this.tabPaddingLeftRight = paddingPixels;
        defaultTabLayoutParams.setMargins(tabPaddingLeftRight,0,tabPaddingLeftRight,0);
        fixedTabLayoutParams.setMargins(tabPaddingLeftRight,0,tabPaddingLeftRight,0);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Only currentPosition is restored; selectedPosition and tab styles are left as they are.
        // Any other state is ignored apart from the layout request.
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            currentPosition = savedState.position;
        }
        requestLayout();
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.position = currentPosition;
        return savedState;
    }

    /**
     * Carries currentPosition alongside the scroll view's own saved state. The int is written
     * after the parent's fields and read back in the same order.
     */
    static class SavedState extends BaseSavedState {
        int position;

        /**
         * The byte argument is ignored; this only delegates to the Parcel constructor.
         */
        SavedState(Parcel in, byte unused) {
            this(in);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(position);
        }

        /**
         * Parcelable requires this public static CREATOR so the framework can rebuild the state
         * from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new SavedStateCreator();

        private SavedState(Parcel in) {
            super(in);
            position = in.readInt();
        }
    }

    /**
     * Inner class, so it updates the strip's fields directly before forwarding each event to
     * pageChangeListener.
     */
    private final class PageChangeListener implements ViewPager.OnPageChangeListener {
        
        PageChangeListener() {}
        
        /**
         * Converts the fractional offset to pixels using the current tab's width; for example,
         * offset 0.25 on a 200 px tab scrolls 50 px past its left edge. invalidate makes onDraw
         * move the indicator.
         */
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            JDFriendsTabView.this.positionOffset = positionOffset;
            if(position >= 0 && position <= tabCount - 1 && tabsContainer != null && tabsContainer.getChildAt(position) != null) {
                scrollToTab(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        /**
         * When the pager settles, the strip snaps to the current item with zero offset, dropping
         * any partial offset left from the last scroll callback.
         */
        public final void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToTab(viewPager.getCurrentItem(), 0);
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        /**
         * Restyles every tab so only the newly selected one is highlighted.
         */
        public final void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }
}
