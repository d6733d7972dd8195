/*
 * Two-tab header (product and community) with an indicator line that moves between the two halves
 * of the screen. initViews inflates the layout, gives both labels one click listener and places
 * the line a quarter of the app width minus 32 dp from the left. setSelectedTab, called directly
 * or through requestTab, accepts 2 for product and 4 for community. It restyles both labels and
 * shifts the line by half the app width with a 1 ms animator. resetIndicator recomputes this
 * geometry and rebuilds both animators. The context must be an Activity, because the app width is
 * read through a cast.
 */
package com.jd.lib.commune.view.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.event.IndexCallback;
import com.weltetia.sdk.utils.DPIUtil;

public class PersonalTabView extends FrameLayout{
    private TextView tabProduct;
    private TextView tabCommunity;
    private View indicatorLine;
    /**
     * Starts at 2, the product tab; setSelectedTab acts only on 2 and 4.
     */
    int selectedTab = 2;
    private int previousSelectedTab = selectedTab;

    //切换tab的index回调
    IndexCallback tabChangeListener;
    /**
     * Created on first use in setSelectedTab and rebuilt with fresh offsets by resetIndicator.
     */
    private ObjectAnimator productAnimator;
    private ObjectAnimator communityAnimator;

    //左边距
    private int indicatorLeftMargin;
    //直线平移的位置偏移量
    private int indicatorOffset;

    private boolean isCommunitySelected = false;

    public PersonalTabView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public PersonalTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PersonalTabView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The context passed in must be an Activity, or the casts below throw ClassCastException.
     */
    private void initViews(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.commune_personal_tab_item, this, true);
        tabProduct = (TextView) findViewById(R.id.commune_product_tab);
        tabCommunity = (TextView) findViewById(R.id.commune_community_tab);
        tabProduct.setOnClickListener(tabClickListener);
        tabCommunity.setOnClickListener(tabClickListener);

        // For example, an app width of 1080 px at density 3 gives 270 - 96 = 174 px of margin and
        // a 540 px offset.
        indicatorLeftMargin =  DPIUtil.getAppWidth((Activity)context)/4 - DPIUtil.dip2px(32);
        indicatorOffset = DPIUtil.getAppWidth((Activity)context)/2;
        indicatorLine = findViewById(R.id.commune_personal_tabview_line);
        ((LinearLayout.LayoutParams)indicatorLine.getLayoutParams()).leftMargin = indicatorLeftMargin;
    }

    /**
     * -1 means no tab has been requested yet.
     */
    private int requestedTab = -1;
    private int previousRequestedTab = requestedTab;

    /**
     * Recomputes margin and offset from the current app width and replaces both animators. If the
     * community tab is selected, it replays that animator so the line lands at the new offset.
     */
    public final void resetIndicator() {
        indicatorLeftMargin =  DPIUtil.getAppWidth((Activity)getContext())/4 - DPIUtil.dip2px(32);
        indicatorOffset = DPIUtil.getAppWidth((Activity)getContext())/2;
        // A 1 ms duration makes the move effectively instant while still animating translationX.
        productAnimator = ObjectAnimator.ofFloat(indicatorLine, "translationX", indicatorOffset, 0);
        productAnimator.setDuration(1);

        communityAnimator = ObjectAnimator.ofFloat(indicatorLine, "translationX", 0, indicatorOffset);
        communityAnimator.setDuration(1);

        ((LinearLayout.LayoutParams)indicatorLine.getLayoutParams()).leftMargin = indicatorLeftMargin;
        if(isCommunitySelected){
            communityAnimator.start();
        }
    }

    /**
     * Field initializers run before the constructor body, so this is non-null when initViews
     * attaches it to both labels.
     */
    private View.OnClickListener tabClickListener = new PersonalTabClickListener(this);

    /**
     * Keeps the previous request, then applies the new one through the same path as a direct
     * selection.
     */
    public final void requestTab(int tabIndex) {
        previousRequestedTab = requestedTab;
        requestedTab = tabIndex;
        setSelectedTab(requestedTab);
    }
    public final void setSelectedTab(int tab) {
        // Reselecting the current tab does nothing, and values other than 2 or 4 leave all state
        // unchanged.
        if(selectedTab != tab) {
            // 2: product tab, 4: community tab
            switch (tab) {
                case 2:
                    previousSelectedTab = selectedTab;
                    selectedTab = tab;
                    activateTab(tabProduct);
                    deactivateTab(tabCommunity);
                    View line = indicatorLine;
                    // An animator built here uses the offset computed in initViews until
                    // resetIndicator replaces it.
                    if(productAnimator == null){
                        productAnimator = ObjectAnimator.ofFloat(line, "translationX", indicatorOffset, 0);
                        productAnimator.setDuration(1);
                    }
                    productAnimator.start();
                    isCommunitySelected = false;
                    break;
                case 4:
                    previousSelectedTab = selectedTab;
                    selectedTab = tab;
                    activateTab(tabCommunity);
                    deactivateTab(tabProduct);
                    View lineb = indicatorLine;
                    if(communityAnimator == null){
                        communityAnimator = ObjectAnimator.ofFloat(lineb, "translationX", 0, indicatorOffset);
                        communityAnimator.setDuration(1);
                    }
                    communityAnimator.start();
                    isCommunitySelected = true;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The active label is bold at 16 sp and the inactive one normal at 15 sp.
     */
    private static void activateTab(TextView tab) {
        tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    private static void deactivateTab(TextView tab) {
        tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    public final int getSelectedTab() {
        return selectedTab;
    }

    public final void setTabChangeListener(IndexCallback listener) {
        this.tabChangeListener = listener;
    }
}
