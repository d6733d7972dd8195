/*
 * Drives a category question list screen: onCreate wires the title bar, tab strip, pull-to-refresh
 * list and ask button, reads categoryId, cidType and sourceType from the intent, and asks the
 * presenter for recommendations. The view callbacks work in sequence. showCategoryList rebuilds
 * the tab data with the selected category first and then requests page one. showFloorList builds
 * the tabs once and fills or replaces the adapter. setFooterState and the other callbacks adjust
 * paging, empty and footer states. The waitingRefresh flag links any refresh request to
 * finishRefresh, which ends the pull-to-refresh animation only when that flag is set. Event bus
 * callbacks toggle the red point, and a horizontal right swipe closes the screen.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.category.CategoryLabel;
import com.jd.lib.commune.model.category.CommuneCategoryTypeEntity;
import com.jd.lib.commune.model.entity.AuthInfo;
import com.jd.lib.commune.adapter.CategoryListAdapter;
import com.jd.lib.commune.navigator.CategoryNavigator;
import com.jd.lib.commune.presenter.CategoryPresenter;
import com.jd.lib.commune.view2.CategoryListView;
import com.jd.lib.commune.ui.CommuneCommonTitle;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.util.RedPointManager;
import com.jd.lib.commune.view.NetErrorView;
import com.jd.lib.commune.view.PagerSlidingTabStripNoViewPage;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;

/**
 * 分类列表活动页
  */
public class CommuneCategoryListActivity extends MvpBaseActivity<CategoryPresenter, CategoryNavigator> implements CategoryListView{

	/**
	 * Outer pull-to-refresh wrapper; recyclerView is its inner refreshable view, obtained in
	 * onCreate.
	 */
	private PullToRefreshRecyclerView refreshLayout;
	private RecyclerView recyclerView;
	private CommuneCommonTitle titleBar;

	private View redPointLayout;
	private ImageView bubbleHintView;
	View redPointIcon;
	RedPointManager redPointManager;

	/**
	 * Set before a first-page load so that finishRefresh knows a refresh animation must be
	 * stopped; cleared again by finishRefresh.
	 */
	boolean waitingRefresh = false;

	private RelativeLayout tabLayout;
	private PagerSlidingTabStripNoViewPage tabStrip;
	CategoryListAdapter adapter;

	String categoryId;
	String cidType;
	String sourceType;
	/**
	 * Name of the currently selected category as last reported to showFloorList; showCategoryList
	 * puts it at tab position 0.
	 */
	String selectedCategory = "";
	String categoryName;
	/**
	 * Parallel lists indexed by tab position: name, id and id type of each category tab.
	 */
	ArrayList<String> categoryNames = new ArrayList<>();
	ArrayList<String> categoryIds = new ArrayList<>();
	ArrayList<String> categoryIdTypes = new ArrayList<>();
	/**
	 * Makes the tab setup in showFloorList run only on the first page-one result.
	 */
	private boolean tagsInitialized = false;

	ShareInfo shareInfo = null;
	/**
	 * Included in the floor exposure event sent from onStop; onResume resets a value of "1" back
	 * to "0".
	 */
	String pendingState = "0";
	String categoryTag = "";

	ArrayList<BaseFloorView> floorList = new ArrayList<>();


	@Override
	protected int createLayout() {
		return R.layout.commune_category_list_layout;
	}

	@Override
	protected BaseNavigator createNavigator() {
		return new CategoryNavigator();
	}

	@Override
	protected BasePresenter createPresenter() {
		return new CategoryPresenter(getThisActivity());
	}

	/**
	 * Static helper that sets waitingRefresh on the given activity and always returns true.
	 */
	static boolean markWaitingRefresh(CommuneCategoryListActivity activity) {
		activity.waitingRefresh = true;
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		redPointManager = RedPointManager.getInstance();
		getPresenter().attachUI(this);
		titleBar = (CommuneCommonTitle) findViewById(R.id.commune_title);
		bubbleHintView = (ImageView)findViewById(R.id.commune_bubble_hint_view);
		redPointLayout = titleBar.findViewById(R.id.common_title_redpoint_layout);
		redPointIcon = titleBar.findViewById(R.id.common_title_redpoint_icon);
		TextView secondRightTitle = titleBar.getTitleText();
		if (secondRightTitle != null) {
			secondRightTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
			secondRightTitle.setBackgroundResource(R.drawable.commune_title_icon);
		}
		// Title, tab strip and list listeners receive this activity and call back into it.
		titleBar.setTitleListener(new TitleActionListener(this));

		tabLayout = (RelativeLayout) findViewById(R.id.tab_layout);
		tabStrip = (PagerSlidingTabStripNoViewPage) findViewById(R.id.pagertab);
		tabStrip.setIndicatorColor(Color.parseColor("#FF3E3E"));
		tabStrip.setIndicatorHeightSmall();
		tabStrip.setTabTextColor(Color.parseColor("#2E2D2D"));
		tabStrip.setTabTextSizeLarge();
		tabStrip.setSelectedTabTextSizeLarge();
		tabStrip.setSelectedTabTextColor(Color.parseColor("#000000"));
		tabStrip.setDividerColor(Color.parseColor("#ffffff"));
		tabStrip.setUnderlineColor(Color.parseColor("#ffffff"));

		View wantAskBtn = findViewById(R.id.commune_category_list_want_ask);
		CommuneDialogs.showView(wantAskBtn);
		refreshLayout = (PullToRefreshRecyclerView) findViewById(R.id.commune_category_list_recylerview);
		recyclerView = refreshLayout.getRefreshableView();
		recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
		refreshLayout.setOnRefreshListener(new CategoryListRefreshListener(this));

		wantAskBtn.setOnClickListener(new LoginClickListener(this));

		// Page id used by the tracking calls and by getPageParam's fallback.
		setPageId("QA_CategoryList");

		getPresenter().loadRecommend();

		//读取传入的数据
		Intent intent = getIntent();
		// Event bus registration and the red point refresh only happen when an intent is present.
		if (intent != null) {
			categoryId = intent.getStringExtra("categoryId");
			cidType = intent.getStringExtra("cidType");
			sourceType = intent.getStringExtra("sourceType");
			// 当cid_type为空时默认为0(默认值为0)
			if (TextUtils.isEmpty(cidType)) {
				cidType = "0";
			}
			// Guard against double registration, since the event bus rejects registering the same
			// subscriber twice.
			if(!CommuneDialogs.getEventBus().isRegistered(this)){
				CommuneDialogs.getEventBus().register(this);
			}
			if (LoginUserBase.hasLogin()) {
				redPointManager.refreshRedPoint(this);
			}
		}

	}

	@Override
	public String getPageParam() {
		// Falls back to the base page parameter when no categoryId was passed in.
		return TextUtils.isEmpty(categoryId) ? super.getPageParam() : categoryId;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(TextUtils.equals("1", pendingState)){
			pendingState="0";
		}
	}

	@Override
	public final void showFloorList(ArrayList<BaseFloorView> floorListof, int page, String type, String categoryNameOf, boolean splitOf) {
		// Each call overwrites the selected category, its name and the current floor list,
		// whatever the page number.
		selectedCategory = type;
		categoryName = categoryNameOf;
		floorList = floorListof;
		if(page==1) {
			if(!tagsInitialized){
				tagsInitialized =true;
				if( splitOf && !TextUtils.isEmpty(type)){
					if(categoryNames !=null && categoryNames.size()>0){
						// Replaces tab 0 with the type returned by the server, so the first tab
						// shows the resolved category name.
						categoryNames.set(0,type);
					}
					tabLayout.setVisibility(View.VISIBLE);
					// Builds the exposure parameter as the tab count followed by each name, all
					// joined with "_"; for tabs A, B and C it gives "3_A_B_C".
					StringBuilder params = new StringBuilder();
					for(int i=0;i<categoryNames.size();i++){
						if(i==0){
							params.append(categoryNames.size()).append("_").append(categoryNames.get(i));
						}else{
							params.append("_").append(categoryNames.get(i));
						}
					}
					CommuneMtaTracker.sendExposureEventWithPage(this,"QA_CategoryList_CategoryTagExpo",params.toString(),"QA_CategoryList");
					if(categoryNames.size()!=1){
						tabStrip.setTabTitles(categoryNames);
						tabStrip.setOnTabClickListener(new TabClickListener(this));
					}else{
						//只有一个标签，视为无标签
						tabLayout.setVisibility(View.GONE);
					}
				}else{
					tabLayout.setVisibility(View.GONE);
				}
			}
			// On page one the first result creates the adapter; later refreshes drop footers and
			// swap in the new list.
			if (adapter == null) {
				adapter = createAdapter(floorListof);
				recyclerView.setAdapter(adapter);
			} else {
				adapter.removeAllFooterView();
				adapter.setNewData(floorListof);
			}
		} else {
			// Later pages only redraw the existing adapter; the new list is not handed to it here.
			if (adapter!=null){
				adapter.notifyDataSetChanged();
			}
		}
		finishRefresh();
	}

	@Override
	public final void showCategoryList(CommuneCategoryTypeEntity categoryList) {
		// Only the names list is cleared here before the selected category is placed at index 0.
		categoryNames.clear();
		categoryNames.add(selectedCategory);
		categoryIds.add(categoryId);
		categoryIdTypes.add(cidType);

		if(categoryList!=null){
			final int sizeOf = categoryList.categoryList.size();
			final ArrayList<CategoryLabel> categoryListOf = categoryList.categoryList;
			for(int i=0;i<sizeOf;i++){
				// Skips the server entry that matches the selected category so it does not appear
				// twice; every added entry takes the response's single categoryIdType.
				if(!categoryListOf.get(i).categoryName.equals(selectedCategory)){
					categoryNames.add(categoryListOf.get(i).categoryName);
					categoryIds.add(categoryListOf.get(i).categoryId);
					categoryIdTypes.add(categoryList.categoryIdType);
				}
			}
		}
		// Loads page one only when a categoryId came from the intent, and marks the refresh so
		// finishRefresh stops the spinner.
		if(!TextUtils.isEmpty(categoryId)){
			waitingRefresh = true;
			getPresenter().loadFirstPage(categoryId,cidType,"");
		}
	}

	@Override
	public final void showEmptyFloors(ArrayList<BaseFloorView> floorList) {
		if (adapter==null){
			adapter = createAdapter(floorList);
			recyclerView.setAdapter(adapter);
		}
		NetErrorView noView = new  NetErrorView(getThisActivity());
		// The empty view fills the width and the screen height minus 49dp.
		noView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DPIUtil.getHeight(this)-DPIUtil.dip2px(49)));
		adapter.setEmptyView(noView);
		finishRefresh();
	}

	@Override
	public void setFooterState(String state) {
		if (adapter!=null) {
			// Any unknown state is handled like "reach_end" and ends load-more.
			switch (state) {
				case "loading_failed":
					adapter.loadMoreFail();
					break;
				case "loading_success":
					adapter.loadMoreComplete();
					break;
				case "reach_end":
					adapter.loadMoreEnd(true);
					break;
				default:
					adapter.loadMoreEnd(true);
					break;
			}
		}
	}

	@Override
	public final void onFloorRemoved(int location) {
		if(adapter !=null) {
			adapter.notifyItemRemoved(location);
		}
	}

	@Override
	public final void addBottomSpacer(){
		// Adds a 47dp blank footer only when the adapter has more than three items.
		if (adapter != null && adapter.getItemCount()>3) {
			View view = new View(getThisActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DPIUtil.dip2px(47));
			view.setLayoutParams(params);
			adapter.addFooterView(view);
		}
	}

	@Override
	public final void setShareInfo(ShareInfo info) {
		// Only the first call that finds shareInfo unset installs it and shows the share icon; a
		// call with null keeps it unset for a later call.
		if(this.shareInfo == null) {
			shareInfo = info;
			titleBar.setLeftImage(com.weltetia.common.R.drawable.common_share_selector);
		}
	}

	@Override
	public void showProgress() {

	}

	@Override
	public void hideProgress() {

	}

	// 鉴权结果回调
	@Override
	public final void handleAuthEvent(ExtraHolder extra) {
		Runnable runnable = new OpenPublishRunnable(this);

		Bundle extras = extra.getExtras();
		// With no extras nothing happens; extras without authInfo run the publish runnable
		// directly instead of going through the auth check.
		if (extras != null) {
			AuthInfo info = extras.getParcelable("authInfo");
			if (info != null) {
				CommuneDialogs.handleAuthResult(this, info, "QA_CategoryList", runnable);
			} else {
				runnable.run();
			}
		}
	}

	public boolean isRetain() {
		return false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(adapter != null){
			int lastIndex = adapter.getLastQuestionIndex();
			String idString = adapter.getQuestionIds();
			// Sends floor exposure only when at least one question index past 0 was reached, as
			// categoryName_lastIndex_pendingState_ids.
			if(lastIndex>0){
				//MTA打点
				CommuneMtaTracker.sendExposureEventWithPage(this,"QA_CategoryList_FloorExpo",categoryName + "_" + lastIndex + "_" + pendingState + "_" + idString,"QA_CategoryList");
			}
		}
	}

	@Override
	protected void onDestroy() {
		CommuneDialogs.getEventBus().unregister(this);
		super.onDestroy();
	}

	private CategoryListAdapter createAdapter(ArrayList<BaseFloorView> list) {
		// Also assigns the field, so callers that assign the return value store the same instance.
		adapter = new CategoryListAdapter(getThisActivity(), list,sourceType);
		adapter.setEnableLoadMore(true);
		adapter.setOnLoadMoreListener(new CategoryListLoadMoreListener(this));
		//设置分类问答列表详情打点信息
		adapter.setListSource(categoryId);
		return adapter;
	}

	private void finishRefresh() {
		// Completes the refresh only when a load was marked as waiting, then clears the flag so
		// repeated callbacks do nothing.
		if(refreshLayout != null && waitingRefresh) {
			refreshLayout.onRefreshComplete();
			waitingRefresh = false;
		}
	}

	public void onEventMainThread(ExtraHolder extra) {
		String name = extra.getName();
		if (TextUtils.equals(name, "SHOW_RED_POINT")) {
			// Shows the red point and bubble only when the icon is currently hidden, so repeated
			// events do not re-show the bubble.
			if (redPointIcon.getVisibility() == View.GONE) {
				titleBar.setRedPointIconVisibility(View.VISIBLE);
				redPointManager.showNoticeBubble(extra,bubbleHintView,redPointLayout);
			}
		} else if (TextUtils.equals(name, "HIDE_RED_POINT")) {
			titleBar.setRedPointIconVisibility(View.GONE);
			CommuneDialogs.hideView(bubbleHintView);
		}
	}

	private float downX;
	private float downY;
	private float swipeDeltaX;
	private float swipeDeltaY;
	/**
	 * Computed once, when the class loads, from 40dp in pixels.
	 */
	private static float swipeThreshold = DPIUtil.dip2px(40f);

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// ACTION_DOWN records the start point, and ACTION_UP measures the gesture against it.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				swipeDeltaX = ev.getX() - downX;
				swipeDeltaY = ev.getY() - downY;
				// Finishes on a rightward swipe longer than the threshold that is more horizontal
				// than vertical. With a 120px threshold, a swipe from (100,200) to (250,230) gives
				// dx 150 and dy 30, so the activity closes and the event is consumed.
				if (swipeDeltaX > swipeThreshold && Math.abs(swipeDeltaX) > Math.abs(swipeDeltaY)) {
					finish();
					return true;
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
