/*
 * Shows a Q&A activity's detail page as a pull-to-refresh, load-more list driven by
 * ActDetailPresenter. onCreate reads topicId and sourceType from the intent. If topicId is empty
 * it closes the screen; otherwise it asks the presenter to load the topic. The presenter then
 * calls back through the ActDetailUI methods to fill the list, switch footer states, and show or
 * hide the share and ask buttons. The adapter is built on the first such callback and reused after
 * that. While the list scrolls, the top bar fades from transparent to near-opaque white based on
 * how far the header banner has moved up, and the refreshing flag ties a pull gesture to the
 * callback that ends it.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LoadMoreListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.commune.R;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.common.CommuneAction;
import com.jd.lib.commune.common.WareItem;
import com.jd.lib.commune.model.detail.header.ActDetailHeaderItem;
import com.jd.lib.commune.model.entity.AuthInfo;
import com.jd.lib.commune.model.entity.CommunePublicEntity;
import com.jd.lib.commune.mvp.adapter.ActDetailAdapter;
import com.jd.lib.commune.mvp.navigator.ActDetailNavigator;
import com.jd.lib.commune.mvp.presenter.ActDetailPresenter;
import com.jd.lib.commune.mvp.ui.ActDetailUI;
import com.jd.lib.commune.ui.DrawableCenterTextView;
import com.jd.lib.commune.ui.FeedRootRecyclerView;
import com.jd.lib.commune.ui.PullToRefreshLoadMoreFeedRecyclerView;
import com.jd.lib.commune.view.NetErrorView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.listui.WrapContentLinearLayoutManager;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

/**
 * 问答活动详细页
 */
public class CommuneActDetailActivity extends MvpBaseActivity<ActDetailPresenter, ActDetailNavigator> implements ActDetailUI {

    /**
     * Tag used for the debug logs written when the empty or error view is set.
     */
    private final String logTag = "CommuneActDetailActivity";
    /**
     * 列表
     */
    private PullToRefreshLoadMoreFeedRecyclerView pullRefreshRecycler;
    private FeedRootRecyclerView feedRecyclerView;
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * Set in onCreate only when the recycler's layout manager is a LinearLayoutManager; while
     * null, scroll handling treats the first visible position as 0.
     */
    LinearLayoutManager linearLayoutManager = null;
    /**
     * Fetched lazily from the adapter on the first scroll after the adapter exists; its top offset
     * drives the top bar alpha.
     */
    View headerView;

    /**
     * 话题ID
     */
    String topicId;
    /**
     * Read from the intent; handed to every adapter created here and put in the ask action's
     * bundle.
     */
    String sourceType;

    ActDetailAdapter adapter;

    private ImageView backButton; //返回按钮
    private ImageView shareButton; //分享按钮
    /**
     * 悬浮按钮
     */
    private DrawableCenterTextView askButton;

    private TextView titleText;

    /**
     * Pixel heights compared against the header's top offset in onListScrolled.
     */
    int bannerHeight;
    /**
     * Includes the status bar height when status bar tint is enabled.
     */
    int topBarHeight;

    private TextView floatingView;
    private LinearLayout floatLayout;

    private View topBar;
    /**
     * Set by the presenter through setHasMore; on load-more it decides between fetching the next
     * page and showing the end footer.
     */
    private boolean hasMore;

    protected BaseNavigator createNavigator() {
        return new ActDetailNavigator();
    }

    protected BasePresenter createPresenter() {
        return new ActDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        statusBarTransparentEnable = true;

        super.onCreate(savedInstanceState);
        // Binds this activity as the presenter's UI before the topic load further down can trigger
        // callbacks.
        getPresenter().attachUI(this);

        //获取banner的高度
        bannerHeight = (getResources().getDimensionPixelSize(R.dimen.act_detail_banner_height));
        //获取去掉header的高度
        topBarHeight = getResources().getDimensionPixelSize(R.dimen.lib_commune_height_top_bar);
        //顶部标题栏
        topBar = findViewById(R.id.topic_detail_top_bar);
        // With a tinted status bar, the top bar extends under the status bar. Its height grows by
        // the status bar height and the same amount is added as top padding, so the content stays
        // below it; e.g. a 144 px bar with a 72 px status bar becomes 216 px, and topBarHeight
        // follows.
        if (isStatusBarTintEnable()) {
            ViewGroup.LayoutParams topBarParams = topBar.getLayoutParams();
            int statusBarHeight = UnStatusBarTintUtil.getStatusBarHeight(this);
            topBarParams.height += statusBarHeight;
            this.topBarHeight = topBarParams.height;
            topBar.setPadding(topBar.getPaddingLeft(),
                    statusBarHeight + topBar.getPaddingTop(),
                    topBar.getPaddingRight(), topBar.getPaddingBottom());
        }

        backButton = (ImageView) findViewById(R.id.btn_back);
        // Back and share share one listener, which dispatches on the view id.
        backButton.setOnClickListener(clickListener);

        //右侧分享按钮
        shareButton = findViewById(R.id.btn_share);


        // Its text stays empty until showItems finds a header item; that empty check is what makes
        // the title get set only once.
        titleText = (TextView) findViewById(R.id.btn_titlename);
        //不满足条件 不显示"我要提问"
        askButton = (DrawableCenterTextView) findViewById(R.id.commune_act_detail_ask_btn);

        //悬浮
        floatingView = (TextView) findViewById(R.id.floating_view);

        floatLayout = (LinearLayout) findViewById(R.id.float_layout);

        /**
         * 列表
         */
        pullRefreshRecycler = findViewById(R.id.commune_act_detail_recycler_view);
        feedRecyclerView = pullRefreshRecycler.getRefreshableView();
        layoutManager = new WrapContentLinearLayoutManager(this);
        feedRecyclerView.setLayoutManager(layoutManager);

        // The manager is read back and kept only if it is linear, so the scroll listener can ask
        // for the first visible position.
        RecyclerView.LayoutManager rvLayoutManager = feedRecyclerView.getLayoutManager();
        if (rvLayoutManager instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) rvLayoutManager;
        }

        //我要提问
        askButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asking starts a "login" action that carries the topic and source; checkAuth
                // later reruns navigation with the action the presenter returns.
                CommuneAction action = new CommuneAction("login");
                Bundle args = action.getBundle();
                if (args != null) {
                    args.putString("topicId", topicId);
                    args.putString("sourceType", sourceType);
                }
                getNavigator().navigationToAdd(CommuneActDetailActivity.this, action);
            }
        });

        //刷新
        pullRefreshRecycler.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // Marks an in-progress pull so that finishRefresh closes the refresh header when
                // the next data, empty or error callback arrives, or when the screen stops.
                refreshing = true;
                getPresenter().getFirstPageData();
            }
        });


        //加载更多
        pullRefreshRecycler.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void loadMore() {
                // Without more pages, no request is sent and the footer is switched straight to
                // its end state.
                if (hasMore) {
                    getPresenter().getNextPageData();
                } else {
                    setFooterState("reach_end");
                }
            }
        });

        feedRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Falls back to 0 when no linear manager was found, so only the header offset
                // decides the bar style.
                int firstVisiblePosition = linearLayoutManager != null
                        ? linearLayoutManager.findFirstVisibleItemPosition() : 0;
                onListScrolled(firstVisiblePosition);
            }
        });

        //加载数据
        Intent bundle = getIntent();
        if (bundle != null) {
            topicId = bundle.getStringExtra("topicId");
            sourceType = bundle.getStringExtra("sourceType");
            // Without a topic id nothing can be loaded, so the screen closes instead of showing an
            // empty page.
            if (!TextUtils.isEmpty(topicId)){
                getPresenter().loadTopic(topicId);
            }else{
                getThisActivity().finish();
            }
        } else {
            getThisActivity().finish();
        }

        // Page id used by the base activity; getPageParam supplies the topic id alongside it.
        setPageId("QA_ActivityDetail");

    }

    /**
     * 根据头部banner的位置更新 top bar 透明度
     */
    private void onListScrolled(int firstVisiblePosition) {
        // The header view is cached the first time the adapter can supply it; until then,
        // scrolling changes nothing.
        if (headerView == null && adapter != null) {
            headerView = adapter.getHeaderView();
        }
        if (headerView != null) {
            // Past the point where the banner's remaining visible part is no taller than the top
            // bar, the bar turns opaque. E.g. with bannerHeight 600 and topBarHeight 150, a header
            // top of -500 is below -450, so the bar goes opaque; a top of -300 gives alpha 0.5,
            // and a top of 20 gives alpha 0.
            if (headerView.getTop() < -bannerHeight + topBarHeight) {
                showOpaqueTopBar();
            } else {
                if (headerView.getTop() < 0) {
                    updateTopBarAlpha(-headerView.getTop() * 1.0 / bannerHeight);
                } else {
                    updateTopBarAlpha(0.0);
                }
                // Even while the header offset is in the fading range, a list already past its
                // second item forces the opaque bar over the alpha just applied.
                if (firstVisiblePosition > 1) {
                    showOpaqueTopBar();
                }
            }
        }
    }


    protected int createLayout() {
        return R.layout.commune_act_detail_layout;
    }


    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    public boolean isRetain() {
        return false;
    }


    /**
     * Closes any pull-refresh header still shown when the screen stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finishRefresh();
    }

    @Override
    public String getPageParam() {
        // Uses the topic id as the page parameter once it is known, otherwise the base class
        // value.
        if(TextUtils.isEmpty(topicId)){
            return super.getPageParam();
        }else {
            return topicId;
        }
    }


    @Override
    public final void showItems(List<WareItem> result, boolean hasMoreData) {
        // Only the first call hands the list to a new adapter. Later calls pass no list and just
        // update hasMoreData and notify, so the adapter keeps showing the list object it was built
        // with.
        if (adapter == null) {
            adapter = new ActDetailAdapter(result, this,sourceType);
            feedRecyclerView.setAdapter(adapter);
        } else {
            adapter.setHasMoreData(hasMoreData);
            adapter.notifyDataSetChanged();
        }

        if (!result.isEmpty()) {
            WareItem header = result.get(0);
            // The title is filled once, from the first item, and only if that item is the header.
            if (TextUtils.isEmpty(titleText.getText()) && header != null && header instanceof ActDetailHeaderItem) {
                //顶部标题栏
                topBar.setVisibility(View.VISIBLE);
                String title = ((ActDetailHeaderItem) header).title;
                //如果标题用“#”号包围起来，则去除#号
                if (!TextUtils.isEmpty(title) && title.length() > 2 &&
                        title.startsWith("#") && title.endsWith("#")) {
                    title = title.substring(1, title.length() - 1);
                }
                titleText.setText(title);
            }
        }
        finishRefresh();
    }

    /**
     * 展示空页面
     */
    @Override
    public final void showEmptyView(List<WareItem> comments) {
        // Hides the ask button, makes sure an adapter exists, and then gives it an inflated
        // full-size empty layout with the error text.
        setAskButtonVisible(false);
        if (adapter == null) {
            adapter = new ActDetailAdapter(comments, this,sourceType);
            feedRecyclerView.setAdapter(adapter);
        }
        // Clears the recycler's child views before the adapter's empty view takes over.
        feedRecyclerView.removeAllViews();
        View emptyView = LayoutInflater.from(this).inflate(R.layout.commune_list_empty_item, null, false);
        TextView empty1TextView = (TextView) emptyView.findViewById(R.id.empty_item_tv1);
        empty1TextView.setText(getResources().getString(R.string.commune_error_text));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(params);
        adapter.setEmptyView(emptyView);

        if (Log.D) {
            Log.d(logTag, "on setting empty view");
        }

        finishRefresh();
    }

    @Override
    public final void showErrorView(List<WareItem> comments) {
        // Same flow as showEmptyView, but it shows a network error view instead of the empty
        // layout.
        setAskButtonVisible(false);
        if (adapter == null) {
            adapter = new ActDetailAdapter(comments, this,sourceType);
            feedRecyclerView.setAdapter(adapter);
        }
        feedRecyclerView.removeAllViews();
        //网络错误界面
        NetErrorView netErrorView = new NetErrorView(getThisActivity());
        // Height is the screen height minus 49 dp.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.getHeight() - DPIUtil.dip2px(49));
        netErrorView.setLayoutParams(layoutParams);
        adapter.setEmptyView(netErrorView);

        if (Log.D) {
            Log.d(logTag, "on setting error view");
        }

        finishRefresh();
    }

    @Override
    public final void setShareVisible(boolean visibled, ShareInfo shareInfo) {
        // The share info is stored as the button's tag, and the click listener reads it back when
        // tapped.
        if (visibled) {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setTag(shareInfo);
            shareButton.setOnClickListener(clickListener);
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }


    @Override
    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * True from a pull or load request until finishRefresh runs.
     */
    boolean refreshing;

    private void finishRefresh() {
        // Calls onRefreshComplete only while a pull is marked, then clears the mark so repeated
        // callbacks do not call it again.
        if (pullRefreshRecycler != null && refreshing) {
            pullRefreshRecycler.onRefreshComplete();
            refreshing = false;
        }
    }


    @Override
    public final void setFooterState(String state) {
        if (pullRefreshRecycler != null) {
            switch (state) {
                case "loading": //加载中
                    break;
                case "loading_success":
                    pullRefreshRecycler.setLoadingMoreSucceed();
                    break;
                case "loading_failed":
                    pullRefreshRecycler.setLoadingMoreFailed();
                    break;
                case "reach_end":
                    pullRefreshRecycler.setReachEnd();
                    break;
                case "reach_end_invisible":
                    pullRefreshRecycler.setReachEndInvisible();
                    break;
                case "reset":
                    pullRefreshRecycler.resetFooter();
                    break;
                default:
                    pullRefreshRecycler.setReachEndInvisible();
                    break;
            }
        }

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.btn_back) {
                // The tint setting is read before finishing, and the right-slide exit animation is
                // used only when tint is on.
                boolean statusBarTint = isStatusBarTintEnable();
                getThisActivity().finish();
                if (statusBarTint) {
                    overridePendingTransition(0, R.anim.exit_translate_right_out);
                }
            } else if (id == R.id.btn_share) {//分享按钮
                Object tag = v.getTag();
                // Only a ShareInfo tag set by setShareVisible starts sharing; any other tag is
                // ignored.
                if (tag instanceof ShareInfo) {//系统分享
                    CommunePublicEntity.interceptShare(CommuneActDetailActivity.this, (ShareInfo) tag);
                }
            }
        }
    };

    /**
     * Upper bound for the top bar alpha: 255 * 0.9 = 229.5, which becomes 229 after the int cast.
     */
    private double maxAlpha = 0.9;

    /**
     * 显示不透明的 top bar
     */
    final void showOpaqueTopBar() {
        // White at the maximum alpha with a light status bar. The dark icons and the title are
        // swapped in only when the title is hidden, so repeated scroll calls skip redundant image
        // changes.
        int argb = Color.argb((int) (255 * maxAlpha), 255, 255, 255);
        topBar.setBackgroundColor(argb);

        UnStatusBarTintUtil.setStatusBarLightMode(CommuneActDetailActivity.this);

        if (titleText.getVisibility() == View.INVISIBLE) {
            backButton.setImageResource(com.weltetia.common.R.drawable.common_title_back_selected);
            titleText.setVisibility(View.VISIBLE);

            if (shareButton.getVisibility() == View.VISIBLE) {
                shareButton.setImageResource(com.weltetia.common.R.drawable.common_forward_selected);
            }
        }
    }

    /**
     * 更新 top bar 透明度
     *
     * @param alpha 透明度，最大为 maxAlpha
     */
    private void updateTopBarAlpha(double alpha) {
        // Clamps the ratio; e.g. 1.2 becomes 0.9, and 0.5 gives an alpha of 127.
        if (alpha > maxAlpha) {
            alpha = maxAlpha;
        }
        int argb = Color.argb((int) (255 * alpha), 255, 255, 255);
        topBar.setBackgroundColor(argb);

        // Over the translucent bar the status bar switches to dark mode with a transparent
        // background.
        UnStatusBarTintUtil.setStatusBarDarkMode(CommuneActDetailActivity.this);
        UnStatusBarTintUtil.setBackgroundColor(CommuneActDetailActivity.this, 0);

        // White icons replace the dark ones and the title is hidden, only on the
        // visible-to-invisible transition.
        if (titleText.getVisibility() == View.VISIBLE) {
            backButton.setImageResource(com.weltetia.common.R.drawable.common_title_back_white_normal);
            titleText.setVisibility(View.INVISIBLE);

            if (shareButton.getVisibility() == View.VISIBLE) {
                shareButton.setImageResource(com.weltetia.common.R.drawable.common_forward_white_normal);
            }
        }
    }

    @Override
    public final void setAskButtonVisible(boolean visible) {
        if (visible) {
            // Only a hidden or gone button is made visible, so an already visible one is left
            // untouched.
            if (askButton != null && (askButton.getVisibility() == View.GONE
                    || askButton.getVisibility() == View.INVISIBLE)) {
                askButton.setVisibility(View.VISIBLE);
            }
        } else {
            CommuneDialogs.hideView(askButton);
        }
    }

    @Override
    public final void checkAuth(CommuneAction latestAction) {
        // Navigation to add is wrapped in a runnable, so it can run at once or after the auth
        // dialog finishes.
        Runnable nextRunnable = new Runnable() {
            @Override
            public void run() {
                getNavigator().navigationToAdd(CommuneActDetailActivity.this, latestAction);
            }
        };

        Bundle bundle = latestAction.getBundle();
        // A null bundle does nothing. An authInfo entry routes through the auth dialog with this
        // page's id; without one, navigation runs directly.
        if(bundle!=null){
            AuthInfo authInfo = bundle.getParcelable("authInfo");
            if(authInfo != null){
                CommuneDialogs.handleAuthResult(this, authInfo,String.valueOf("QA_ActivityDetail"), nextRunnable);
            }else{
                nextRunnable.run();
            }
        }
    }
}
