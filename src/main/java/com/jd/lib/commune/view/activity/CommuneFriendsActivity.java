/*
 * Shows a user's fans and follows, plus an optional recommend tab, as swipeable pages under a tab
 * strip, with the tab configuration loaded through the presenter. onCreate reads the start tab,
 * user id and own-page flag from the intent, attaches this view to the presenter and requests the
 * config for that user. showFriends and finishLoading are the view callbacks that receive the
 * outcome: the first builds titles, adapter and title bar from the data, the second swaps the
 * pages for an error view whose retry repeats the load. setupTabs then sizes the tab spacing from
 * the page count.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jd.framework.json.JDJSON;
import com.jd.lib.commune.R;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.CommuneFollowResult;
import com.jd.lib.commune.model.entity.CommuneFriends;
import com.jd.lib.commune.model.entity.CommuneResult;
import com.jd.lib.commune.adapter.CommuneTabPagerAdapter;
import com.jd.lib.commune.presenter.FriendsRecommendPresenter;
import com.jd.lib.commune.view2.CommuneFollowListView;
import com.jd.lib.commune.view.NetErrorView;
import com.jd.lib.commune.view.view.JDFriendsTabView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.widget.JDCommonTitle;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;

/**
 * 京东好友页面activity
 */
public class CommuneFriendsActivity extends MvpBaseActivity<FriendsRecommendPresenter, Object> implements CommuneFollowListView {

    private JDCommonTitle titleBar = null;
    private JDFriendsTabView friendsTab = null;
    private ViewPager viewPager = null;
    CommuneTabPagerAdapter pagerAdapter;
    /**
     * Index of the page opened first; 2 is the follow tab when the recommend tab is present, since
     * showFriends adds recommend, fans, follow in that order.
     */
    int defaultTab = 2;
    public String ugcUserId = null;

    /**
     * Titles in page order, rebuilt on each showFriends call; setupTabs measures them to decide
     * whether the strip fits the screen.
     */
    ArrayList<String> tabTitles = new ArrayList<>();

    /**
     * Set only when the intent's "isMyself" extra is exactly the string "true"; it picks the
     * page-view tag sent in onResume.
     */
    boolean isMyself = false;

    private NetErrorView netErrorView = null;

    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new FriendsRecommendPresenter(this);
    }

    @Override
    protected int createLayout() {
        return R.layout.commune_act_my_friends;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            defaultTab = intent.getIntExtra("JDFriendsTab", 2);
            ugcUserId = intent.getStringExtra("ugcUserId");
            isMyself = "true".equals(intent.getStringExtra("isMyself"));
        }
        // Attached before the first loadConfig below so the presenter has this view to report
        // results to.
        getPresenter().attachUI(this);
        friendsTab = findViewById(R.id.commune_jd_friends_tab);
        friendsTab.setTextColor(Color.parseColor("#727272"));
        viewPager = findViewById(R.id.pager);
        netErrorView = findViewById(R.id.commune_friends_net_error);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        friendsTab.setOnTabClickListener(new FriendsTabClickListener(this));
        // Without a user id nothing is requested here and the page stays as laid out until
        // refreshFriends is called.
        if (ugcUserId != null) {
            getPresenter().loadConfig(ugcUserId);
        }
    }

    @Override
    public final void showLoadMoreFooter() {
    }

    /**
     * Sets tab padding from the adapter's page count: 1 page gets none, 2 get 40dp, 3 get 30dp, 4
     * get 16dp, more get 12dp, all centered. For more than four it adds each title's text width
     * plus 24dp; e.g. five titles of 60px each with 24dp as 72px total 660px, and on a 640px-wide
     * screen the strip switches to left alignment with 40dp right padding and 10dp tab padding. An
     * adapter must already be set on the pager.
     */
    private void setupTabs(ArrayList<String> tabTitles) {
        if (friendsTab == null || viewPager == null) {
            return;
        }
        // The count comes from the adapter, not from tabTitles, so both must describe the same
        // pages.
        int size = viewPager.getAdapter().getCount();
        friendsTab.setPadding(0, 0, 0, 0);
        friendsTab.getTabsContainer().setGravity(Gravity.CENTER);
        switch (size) {
            case 1:
                friendsTab.setTabPaddingLeftRight(0);
                break;
            case 2:
                friendsTab.setTabPaddingLeftRight(DPIUtil.dip2px(40));
                break;
            case 3:
                friendsTab.setTabPaddingLeftRight(DPIUtil.dip2px(30));
                break;
            case 4:
                friendsTab.setTabPaddingLeftRight(DPIUtil.dip2px(16));
                break;
            default://大于4
                friendsTab.setTabPaddingLeftRight(DPIUtil.dip2px(12));
                break;
        }
        //大于4个标签时，计算标签总宽度
        if (size > 4) {
            int moreTitleLeft = DPIUtil.dip2px(24);
            TextPaint tp = new TextPaint();
            int tabTotalLen = 0;
            for (int i = 0; i < size; i++) {
                try {
                    // A title index past the end of tabTitles throws; the catch then counts a
                    // fixed placeholder's width so the total still covers every page.
                    tabTotalLen += (int) (tp.measureText(tabTitles.get(i)) + moreTitleLeft);
                } catch (Exception e) {
                    tabTotalLen += (int) (tp.measureText("默认") + moreTitleLeft);
                }

            }
            //总宽度超过屏幕宽度时，改为靠左排列并缩小间距
            if (tabTotalLen > DPIUtil.getWidth(this)) {
                friendsTab.setPadding(0, 0, DPIUtil.dip2px(40), 0);
                friendsTab.getTabsContainer().setGravity(Gravity.CENTER_VERTICAL);
                friendsTab.setTabPaddingLeftRight(DPIUtil.dip2px(10));
            }
        }
    }

    /**
     * The pager and tabs are made visible first; a result that is null or not a JDJSON object
     * returns here and leaves them unchanged. Otherwise it is mapped to CommuneFriends and the
     * title, tabs, adapter and listeners are rebuilt from it.
     */
    @Override
    public final void showFriends(CommuneResult friendsResult) {
        netErrorView.setVisibility(View.INVISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        friendsTab.setVisibility(View.VISIBLE);
        if (friendsResult.result == null || !(friendsResult.result instanceof JDJSON)) {
            return;
        }
        CommuneFriends friendsInfo = JDJSON.toJavaObject((JDJSON) friendsResult.result, CommuneFriends.class);
        // Cleared first so a repeated load, e.g. from refreshFriends, replaces the titles instead
        // of appending a second set.
        tabTitles.clear();
        String title = friendsInfo.title;
        titleBar = findViewById(R.id.jd_common_title);
        TextView titleTxt = titleBar.getTitleTextView();
        if (titleTxt != null) {
            titleTxt.setText(title);
        }
        // Tapping the title bar's child view opens the user search page.
        titleBar.setOnTitleClickListener(new FriendsTitleListener(this) {

            @Override
            public void onTitleChildViewClick(View view) {
                Intent intent = new Intent(CommuneFriendsActivity.this, CommuneSearchUserActivity.class);
                startActivity(intent);
            }
        });
        if ("true".equals(friendsInfo.showRecommend)) {
            tabTitles.add("推荐");
        }
        // An empty or missing count is shown as "-" after the label instead of a number.
        tabTitles.add("粉丝" + (TextUtils.isEmpty(friendsInfo.fansNumber) ? "-" : friendsInfo.fansNumber));
        tabTitles.add("关注" + (TextUtils.isEmpty(friendsInfo.followNumber) ? "-" : friendsInfo.followNumber));

        pagerAdapter = new CommuneTabPagerAdapter(getSupportFragmentManager(), tabTitles, "true".equals(friendsInfo.showRecommend), ugcUserId);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page alive while swiping between them.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        friendsTab.setViewPager(viewPager);
        // ViewPager clamps an index past the last page, so with only two tabs the default 2 opens
        // the follow tab at index 1.
        viewPager.setCurrentItem(defaultTab);
        friendsTab.setOnPageChangeListener(new FriendsPageSelectListener(this));
        // Runs last because it reads the page count from the adapter set above.
        setupTabs(tabTitles);
    }

    /**
     * 刷新标签数据
     */
    public final void refreshFriends(String userId) {
        // An empty or null id falls back to the id from the intent, which may itself be null.
        if (!TextUtils.isEmpty(userId)) {
            getPresenter().loadConfig(userId);
        } else {
            getPresenter().loadConfig(ugcUserId);
        }
    }

    @Override
    public final void onFriendsLoaded(ArrayList<BaseFloorView> baseFloorViews, int i, String s) {
    }

    @Override
    public final void onFollowResult(CommuneFollowResult.CommuneFollowInfo communeFollowInfo) {
    }

    /**
     * Used as the failure path: the error view replaces the pager and tabs, and its retry reloads
     * only when a user id is known.
     */
    @Override
    public final void finishLoading() {
        netErrorView.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.INVISIBLE);
        friendsTab.setVisibility(View.INVISIBLE);
        netErrorView.setRetryListener(new NetErrorView.RetryListener() {
            public void onRetry() {
                if (ugcUserId != null) {
                    getPresenter().loadConfig(ugcUserId);
                }
            }
        });
    }

    @Override
    public void setFooterState(String s) {
    }

    public boolean isRetain() {
        return false;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns off the base page-view setting, then sends this page's own view event, tagged "1"
        // for the user's own friends page and "2" otherwise.
        setUseBasePV(false);
        JDMtaUtils.sendPagePv(CommuneFriendsActivity.this, this, isMyself ? "1" : "2",
                "QA_JDFriends", "");
    }
}
