/*
 * Common base of a scrollable row of text tabs. The constructor makes a horizontal LinearLayout
 * the scroll view's only child and reads sizes and colours from R.styleable.PagerSlidingTabStrip.
 * Subclasses add tabs with addTab and restyle them with updateTabStyles, and scrollToChild keeps
 * the active tab in view. onDraw paints the subclass's indicator, then the underline across the
 * whole container, then a divider at the right edge of each tab but the last. Subclasses set
 * tabCount and currentPosition, and tabCount must not exceed the number of children in
 * tabsContainer, since every loop reads children up to it.
 */
package com.jd.lib.commune.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.common.R;

/**
 * What PagerSlidingTabStrip and PagerSlidingTabStripNoViewPage share: the R.styleable.PagerSlidingTabStrip
 * attributes, the text tabs and their styles, scrolling a tab into view, and the drawing of the underline
 * and the dividers; each subclass draws its own indicator under the tab at currentPosition.
 */
abstract class BaseTabStrip extends HorizontalScrollView {

    /**
     * Stored here for subclasses to use; nothing in this class calls it.
     */
    PagerSlidingTabStrip.OnTabClickListener tabClickListener;
    /**
     * Index of the tab the indicator is drawn under; subclasses set it.
     */
    int currentPosition = 0;
    LinearLayout tabsContainer;
    int tabCount;
    Paint rectPaint;
    private Paint dividerPaint;
    private LinearLayout.LayoutParams defaultTabLayoutParams;
    private LinearLayout.LayoutParams expandedTabLayoutParams;
    int indicatorColor = 0xFF666666;
    int underlineColor = 0x1A000000;
    int dividerColor = 0x1A000000;
    private boolean shouldExpand = false;
    /**
     * Read from the attributes; only PagerSlidingTabStrip applies it (styleTab).
     */
    boolean textAllCaps = false;
    /**
     * The defaults below are in dp (text in sp) until the constructor converts them to pixels; for
     * example, scrollOffset 52 becomes 104 px at density 2.
     */
    private int scrollOffset = 52;
    int indicatorHeight = 8;
    private int underlineHeight = 2;
    private int dividerPadding = 12;
    private int tabPadding = 24;
    private int dividerWidth = 1;
    int tabTextSize = 12;
    int selectedTabTextSize;
    int tabTextColor = 0xFF666666;
    int selectedTabTextColor = 0xFF666666;
    private int tabBackgroundResId = android.R.color.transparent;
    /**
     * The last position passed to scrollTo, so repeated calls with the same target skip the
     * scroll.
     */
    private int lastScrollX = 0;

    BaseTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Lets tabsContainer stretch to the strip's width when the tabs are narrower than it,
        // which expanded tabs need in order to share that width.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and the indicator, underline and dividers are all
        // drawn there.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        // Defaults are in dp (text in sp) and converted before the attributes, which are in
        // pixels, may replace them.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
        dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerPadding, dm);
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, dm);
        dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, dm);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tabTextSize, dm);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
        underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
        dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, dividerColor);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
        underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
        // getDimensionPixelOffset truncates, while the other sizes are rounded by
        // getDimensionPixelSize.
        dividerWidth = a.getDimensionPixelOffset(R.styleable.PagerSlidingTabStrip_pstsDividerWidth, dividerWidth);
        dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, dividerPadding);
        tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPadding);
        tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, tabBackgroundResId);
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
        scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
        textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, textAllCaps);
        // Defaults to the already converted tabTextSize, so without the attribute the selected tab
        // keeps the plain size.
        selectedTabTextSize = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_selectedTabTextSize, tabTextSize);
        a.recycle();
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        // Set after the attributes are read, so a pstsDividerWidth value takes effect.
        dividerPaint.setStrokeWidth(dividerWidth);
        defaultTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // A width of 0 with weight 1 gives every expanded tab an equal share of the container's
        // width.
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
    }

    public final void setOnTabClickListener(PagerSlidingTabStrip.OnTabClickListener listener) {
        tabClickListener = listener;
    }

    /**
     * Adds one text tab at position; a tap on it goes to listener.
     */
    final void addTab(int position, CharSequence title, View.OnClickListener listener) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(listener);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        // position is the child index; LinearLayout throws if it is beyond the current child
        // count.
        tabsContainer.addView(tab, position, shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
    }

    /**
     * The tab at selected takes the selected text size and colour, the others the plain ones.
     */
    final void updateTabStyles(int selected) {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            // The background is reset on every tab each time, not only on the tabs whose state
            // changed.
            v.setBackgroundResource(tabBackgroundResId);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                boolean isSelected = i == selected;
                // The sizes are already in pixels, hence COMPLEX_UNIT_PX; passing sp here would
                // scale them a second time.
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, isSelected ? selectedTabTextSize : tabTextSize);
                tab.setTextColor(isSelected ? selectedTabTextColor : tabTextColor);
                styleTab(tab);
            }
        }
    }

    /**
     * Further styling of one tab after its size and colour; none here.
     */
    void styleTab(TextView tab) {
    }

    final void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }
        // position must be below the child count; offset is how far the scroll has moved past that
        // tab's left edge.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Unless resting on the first tab, leave scrollOffset pixels left of the current tab.
        if (position > 0 || offset > 0) {
            // Example: tab left 300, offset 0, position 2 and scrollOffset 104 give newScrollX
            // 196.
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    /**
     * Draws the indicator with rectPaint (already in indicatorColor) under the tab at currentPosition.
     */
    abstract void drawIndicator(Canvas canvas, int height);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();
        rectPaint.setColor(indicatorColor);
        // Drawn before the underline, so where both cover the bottom rows the underline paints
        // over the indicator.
        drawIndicator(canvas, height);
        rectPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        dividerPaint.setColor(dividerColor);
        // Stops one short of tabCount, so three tabs get two dividers, each inset by
        // dividerPadding at top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }
}
