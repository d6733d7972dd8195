/*
 * Shows a user's community home page as a pull-to-refresh list whose rows are a header, a tab
 * strip, content items and one trailing footer, empty or error row. Loading runs as a chain:
 * onCreate asks for user info, onUserInfoLoaded asks for the tabs, and onTabsLoaded asks for the
 * list of the selected tab. The list callbacks rebuild or extend the shared dynamicObjects list
 * that the adapter is built on. Follow, delete, anonymous, praise and friends-list actions go
 * through the presenter or start other activities. A scroll listener fades the title bar in and
 * out.
 */
package com.jd.lib.commune.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.entity.CommuneBaseEntity;
import com.jd.lib.commune.model.entity.CommuneFollowEntity;
import com.jd.lib.commune.model.entity.DynamicListEntity;
import com.jd.lib.commune.model.entity.DynamicObject;
import com.jd.lib.commune.model.entity.DynamicTabEntity;
import com.jd.lib.commune.model.entity.UserInfoEntity;
import com.jd.lib.commune.adapter.HomeDynamicAdapter;
import com.jd.lib.commune.adapter.TabAdapter;
import com.jd.lib.commune.navigator.ShareNavigator;
import com.jd.lib.commune.presenter.UserHomePresenter;
import com.jd.lib.commune.view2.DynamicView;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.view.PraiseDialog;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class CommunePersonHomeActivity extends MvpBaseActivity<UserHomePresenter,ShareNavigator>
		implements HomeDynamicAdapter.NameClickListener,
		HomeDynamicAdapter.ItemEventListener,
		HomeDynamicAdapter.DeleteListener,
		HomeDynamicAdapter.TabSelectListener,
		HomeDynamicAdapter.RefreshListener,
		HomeDynamicAdapter.ReplyListener,
		DynamicView {

	LinearLayoutManager layoutManager;
	HomeDynamicAdapter dynamicAdapter;
	RelativeLayout topBar;
	TextView titleName;
	ImageView titleButton;
	LinearLayout topBarLayout;
	ImageView backTopButton;
	private RecyclerView tabRecycler;
	TabAdapter tabAdapter;
	List<DynamicTabEntity.ResultBean> tabList;
	private TextView newDynamicView;
	View newDynamicLine;
	UserInfoEntity userInfoEntity;
	String ugcUserId;
	private DynamicTabEntity tabEntity;
	String offset;
	String hasMore;
	private int clickedPosition;
	private boolean hasContent;
	String followState;
	private int deletePosition;
	/**
	 * Row list handed to HomeDynamicAdapter when the adapter is first built; later loads clear and
	 * refill this same list and then notify the adapter. Index 0 is the header row and index 1 is
	 * the tab row whenever a list has loaded.
	 */
	private ArrayList<DynamicObject> dynamicObjects=new ArrayList<>();
	/**
	 * Set to true when the compact title bar is shown and to false while the bar is fading with
	 * the scroll.
	 */
	boolean titleBarOpaque = false;
	/**
	 * Tab whose list is loaded; "1" is handled in onTabsLoaded as the case that needs no lookup of
	 * a stored offset.
	 */
	String selectedTabId="1";
	String selectedTabName;
	String defaultTabId="";
	/**
	 * Offset or date summary sent with loadDynamicList; reset to "0" when the new-dynamic entry is
	 * tapped.
	 */
	String selectedOffset="0";
	private String fansNumber;
	PraiseDialog praiseDialog;
	private String friendsTab;
	private PullToRefreshLoadMoreRecyclerView pullToRefreshView;
	/**
	 * These four row objects are reused on every reload: only their type and fields are rewritten,
	 * and they are never recreated.
	 */
	private DynamicObject userInfoObject = new DynamicObject();
	private DynamicObject tabObject = new DynamicObject();
	private DynamicObject emptyObject = new DynamicObject();
	private DynamicObject footerObject = new DynamicObject();

	@Override
	protected BaseNavigator createNavigator() {
		return new ShareNavigator();
	}

	@Override
	protected BasePresenter createPresenter() {
		return new UserHomePresenter(this);
	}

	@Override
	protected int createLayout() {
		return R.layout.commune_person_home_layout;
	}

	@Override
	public void showProgress() {

	}

	@Override
	public void hideProgress() {

	}

	@Override
	public boolean isRetain() {
		return false;
	}

	SimpleDraweeView backgroundImage = null;
	int statusBarHeight = 0;
	private JDDisplayImageOptions imageOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the value is already set when the base class's
		// onCreate runs.
		statusBarTransparentEnable = true;
		super.onCreate(savedInstanceState);
		ugcUserId=getIntent().getStringExtra("ugcUserId");
		UnStatusBarTintUtil.setStatusBarDarkMode(this);
		topBar = (RelativeLayout) findViewById(R.id.lib_commune_person_home_top_bar);
		backgroundImage = (SimpleDraweeView) findViewById(R.id.title_back_image);
		imageOptions = CommuneDialogs.buildDisplayOptions(R.drawable.commune_homepage_default_bg);
		ImageView backButton = (ImageView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleName= (TextView) findViewById(R.id.btn_titlename);
		titleButton= (ImageView) findViewById(R.id.title_button);
		topBarLayout= (LinearLayout) findViewById(R.id.top_bar);
		int height = getResources().getDimensionPixelSize(
				R.dimen.lib_commune_height_top_bar);
		// With status bar tinting on, the bar is drawn under the status bar, so it grows by the
		// status bar height and gets that much extra top padding. The background image is resized
		// to the same total height. The instanceof check keeps the cast from failing if the layout
		// gives other params.
		if (isStatusBarTintEnable()&&topBar.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
			statusBarHeight = UnStatusBarTintUtil.getStatusBarHeight(this);
			layoutParams.height += statusBarHeight;
			height = layoutParams.height;
			topBar.setPadding(topBar.getPaddingLeft(), topBar.getPaddingTop() + statusBarHeight, topBar.getPaddingRight(), topBar.getPaddingBottom());
			backgroundImage.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		}
		backgroundImage.setOnClickListener(new NoOpClickListener(this));
		newDynamicLine=findViewById(R.id.line_new_dynamic);
		newDynamicView = (TextView) findViewById(R.id.commune_person_home_new_dynamic);
		tabRecycler= (RecyclerView) findViewById(R.id.tab_layout);
		LinearLayoutManager layoutManager1=new LinearLayoutManager(this);
		layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
		tabRecycler.setLayoutManager(layoutManager1);

		backTopButton= (ImageView) findViewById(R.id.back_top);

		pullToRefreshView= (PullToRefreshLoadMoreRecyclerView) findViewById(R.id.person_home_recycle);
		layoutManager = new LinearLayoutManager(this);
		pullToRefreshView.getRefreshableView().setLayoutManager(layoutManager);
		// Pull-to-refresh restarts the whole chain from user info, so the tabs and the list are
		// reloaded as well.
		pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {

			@Override
			public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				((UserHomePresenter)presenter).loadUserInfo(ugcUserId,false);
			}

		});
		pullToRefreshView.setOnLoadMoreListener(new PersonHomeLoadMoreListener(this));
		setPageId("QA_Homepage");
		pullToRefreshView.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Every scroll step recomputes the title bar from the first visible adapter
				// position.
				updateTitleBar(layoutManager.findFirstVisibleItemPosition());
			}
		});
		backTopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layoutManager.scrollToPositionWithOffset(0,0);
			}
		});

		// First call of the load chain; the later steps are started from onUserInfoLoaded and
		// onTabsLoaded.
		getPresenter().loadUserInfo(ugcUserId,false);
	}

	@Override
	public String getPageParam() {
		// Uses the viewed user id as the page parameter and falls back to the base value when the
		// extra is missing or empty.
		return TextUtils.isEmpty(ugcUserId)?super.getPageParam():ugcUserId;
	}

	@Override
	public final void onUserInfoLoaded(UserInfoEntity userInfoEntity) {
		if(userInfoEntity!=null){
			this.userInfoEntity=userInfoEntity;
			userInfoObject.userInfoEntity = userInfoEntity;
			emptyObject.userInfoEntity = userInfoEntity;
			titleName.setText(userInfoEntity.getResult().getUser().getNickName());
			followState = userInfoEntity.getResult().getState();
			CommuneDialogs.displayImage(userInfoEntity.getResult().getUser().getBackgroundImageUrl(), backgroundImage, imageOptions);
			if("true".equals(userInfoEntity.getMyself())){
				titleButton.setImageResource(R.drawable.commune_topbar_setting);
				titleButton.setOnClickListener(new PersonHomeSettingClickListener(this));
			}else{
				if (TextUtils.equals(followState, "1")) {
					titleButton.setImageResource(R.drawable.commune_friends_icon_follow_already);
				} else if (TextUtils.equals(followState, "3")) {
					titleButton.setImageResource(R.drawable.commune_all_attention);
				} else {
					titleButton.setImageResource(R.drawable.commune_topbar_attention);
				}
				titleButton.setOnClickListener(new PersonHomeActionClickListener(this));
			}
		}
		((UserHomePresenter) presenter).loadDynamicTab(ugcUserId);
	}

	@Override
	public final void onTabsLoaded(final DynamicTabEntity dynamicTabEntity) {
		if(dynamicTabEntity!=null){
			tabEntity=dynamicTabEntity;
			tabObject.dynamicTabEntity = tabEntity;
			tabList=dynamicTabEntity.getResult();
			final int tabSize=tabList.size();
			// Captured once here, so a later tap on the new-dynamic entry goes back to the tab
			// that was selected when the tabs loaded, not to the current one.
			final String tabID=selectedTabId;
			newDynamicView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the new-dynamic entry clears every tab's chosen flag, shows the
					// underline and reloads from offset "0".
					for(int i=0;i<tabSize;i++){
						dynamicTabEntity.getResult().get(i).setChosed(false);
					}
					if(tabAdapter!=null) {
						tabAdapter.notifyDataSetChanged();
					}
					if (dynamicAdapter != null) {
						dynamicAdapter.setTabId(tabID);
					}
					selectedTabId=tabID;
					selectedOffset="0";
					((UserHomePresenter)presenter).loadDynamicList(ugcUserId,tabID,selectedOffset);
					newDynamicLine.setVisibility(View.VISIBLE);
				}
			});
			for(int i=0;i<tabList.size();i++){
				if(TextUtils.equals(selectedTabId,tabList.get(i).getTabId())){
					tabList.get(i).setChosed(true);
				}else{
					tabList.get(i).setChosed(false);
				}
			}
			tabAdapter=new TabAdapter(this,tabList);
			tabRecycler.setAdapter(tabAdapter);
			tabAdapter.setOnTabClickListener(new PersonHomeTabSelectListener(this, tabSize, tabID));
			if(!TextUtils.equals(selectedTabId,"1")){
				for(int i=0;i<dynamicTabEntity.getResult().size();i++){
					if(TextUtils.equals(selectedTabId,dynamicTabEntity.getResult().get(i).getTabId())){
						selectedOffset=dynamicTabEntity.getResult().get(i).getOffset();
						((UserHomePresenter)presenter).loadDynamicList(ugcUserId,selectedTabId,selectedOffset);
					}
				}
			}else{
				((UserHomePresenter)presenter).loadDynamicList(ugcUserId,selectedTabId,selectedOffset);
			}

		}
	}

	@Override
	public final void onDynamicListLoaded(DynamicListEntity dynamicListEntity, boolean redirect) {
		if(dynamicListEntity!=null){
			dynamicObjects.clear();
			hasMore=dynamicListEntity.result.hasMore;
			offset=dynamicListEntity.result.offset;
			userInfoObject.type = "520";
			dynamicObjects.add(userInfoObject);
			tabObject.type = "521";
			dynamicObjects.add(tabObject);
			if(dynamicListEntity.result.contentList!=null&&dynamicListEntity.result.contentList.size()>0){
				for(int i=0;i<dynamicListEntity.result.contentList.size();i++){
					dynamicListEntity.result.contentList.get(i).userInfoEntity=userInfoEntity;
				}
				dynamicObjects.addAll(dynamicListEntity.result.contentList);
				// The footer is added only when the server reports no more pages ("0") and the
				// page has at least 4 items; with 3 items and hasMore "0" the list simply ends.
				if("0".equals(hasMore)&&dynamicListEntity.result.contentList.size() >= 4){
					footerObject.type = "401";
					footerObject.tabId=selectedTabId;
					if(dynamicListEntity.result!=null&&!TextUtils.isEmpty(dynamicListEntity.result.dateSummary)){
						footerObject.dateSummary = dynamicListEntity.result.dateSummary;
					}else{
						footerObject.dateSummary = "";
					}
					if(this.userInfoEntity.result!=null&&this.userInfoEntity.result.getUser()!=null&&!TextUtils.isEmpty(this.userInfoEntity.result.getUser().getCreated())){
						footerObject.joinDate = this.userInfoEntity.result.getUser().getCreated();
					}else{
						footerObject.joinDate="";
					}
					dynamicObjects.add(footerObject);
				}
				hasContent = true;
			}else{
				emptyObject.type = "400";
				emptyObject.tabId=selectedTabId;
				if(dynamicListEntity.result!=null&&!TextUtils.isEmpty(dynamicListEntity.result.dateSummary)){
					emptyObject.dateSummary= dynamicListEntity.result.dateSummary;
				}else{
					emptyObject.dateSummary="";
				}
				dynamicObjects.add(emptyObject);
				hasContent=false;
			}
		}
		// The adapter is created only once; later calls reuse it and rely on notifyDataSetChanged
		// below.
		if(dynamicAdapter == null) {
			dynamicAdapter = new HomeDynamicAdapter(this, dynamicObjects);
			pullToRefreshView.getRefreshableView().setAdapter(dynamicAdapter);
		}
		// These fields and listeners are set again on every load, so they follow the latest user
		// info.
		dynamicAdapter.guestId = userInfoEntity.getResult().getUser().getUgcUserId();
		dynamicAdapter.isSelf = userInfoEntity.myself;
		dynamicAdapter.guestDynamicSwitch = userInfoEntity.result.getUser().getShowDynamic();
		dynamicAdapter.setPopupListener(this);
		dynamicAdapter.setReplyListener(this);
		dynamicAdapter.setRefreshListener(this);
		dynamicAdapter.setNameClickListener(this);
		dynamicAdapter.setTabSelectListener(this);
		dynamicAdapter.setItemEventListener(this);
		dynamicAdapter.notifyDataSetChanged();
		showTopBarAndStopRefresh();
		if(redirect){
			if(TextUtils.equals("fans", friendsTab)) {
				openFansList();
			}else if(TextUtils.equals("attention", friendsTab)){
				openFollowList();
			}
		}

	}

	@Override
	public final void onMoreDynamicsLoaded(DynamicListEntity dynamicListEntity) {
		boolean result = false;
		if((dynamicListEntity!=null)&&(dynamicListEntity.result!=null) && (dynamicListEntity.result.contentList != null) && (dynamicListEntity.result.contentList.size() > 0)){
			result = true;
		}
		if(result) {
			hasMore=dynamicListEntity.result.hasMore;
			offset=dynamicListEntity.result.offset;
			dynamicObjects.addAll(dynamicListEntity.result.contentList);
			if("0".equals(hasMore)){
				footerObject.type = "401";
				footerObject.tabId=selectedTabId;
				if(!TextUtils.isEmpty(dynamicListEntity.result.dateSummary)){
					footerObject.dateSummary = dynamicListEntity.result.dateSummary;
				}else{
					footerObject.dateSummary = "";
				}
				if(!TextUtils.isEmpty(userInfoEntity.result.getUser().getCreated())){
					footerObject.joinDate = userInfoEntity.result.getUser().getCreated();
				}else{
					footerObject.joinDate="";
				}
				dynamicObjects.add(footerObject);
			}
		}
		if(dynamicAdapter != null) {
			dynamicAdapter.notifyDataSetChanged();
		}
		showTopBarAndStopRefresh();
	}

	@Override
	public final void onDynamicListError(boolean redirect) {
		showTopBarAndStopRefresh();
		dynamicObjects.clear();
		DynamicObject errorObject = new DynamicObject();
		errorObject.type = "402";
		dynamicObjects.add(errorObject);
		if(dynamicAdapter == null) {
			dynamicAdapter = new HomeDynamicAdapter(this, dynamicObjects);
			pullToRefreshView.getRefreshableView().setAdapter(dynamicAdapter);
		}else{
			dynamicAdapter.notifyDataSetChanged();
		}
		if(redirect){
			if(TextUtils.equals("fans", friendsTab)) {
				openFansList();
			}else if(TextUtils.equals("attention", friendsTab)){
				openFollowList();
			}
		}
	}

	@Override
	public final void onFollowSuccess(CommuneFollowEntity communeFollowEntity) {
		followState = communeFollowEntity.getResult().getState();
		userInfoEntity.getResult().setState(followState);
		fansNumber=userInfoEntity.getResult().getUser().getFansNumber();
		if (!TextUtils.isEmpty(fansNumber) && fansNumber.matches("[0-9]+") && (Integer.valueOf(fansNumber) <= 9999)) {
			userInfoEntity.getResult().getUser().setFansNumber(""+(Integer.valueOf(fansNumber)+1));
		}
		if (dynamicAdapter != null) {
			dynamicAdapter.notifyItemChanged(0);
		}
		if (TextUtils.equals(followState, "3")) {
			titleButton.setImageResource(R.drawable.commune_all_attention);
		}
		if(TextUtils.equals(followState,"1")){
			titleButton.setImageResource(R.drawable.commune_friends_icon_follow_already);
		}
		// The event value joins user id and new state, for example "u1_1" when user u1 is now
		// followed with state "1".
		CommuneMtaTracker.sendCommonData(CommunePersonHomeActivity.this, "QA_HomepageGuest_FollowButton", ugcUserId + "_" + followState, "QA_HomepageGuest");
	}

	@Override
	public final void onFollowFailed(CommuneFollowEntity communeFollowEntity) {
		if (communeFollowEntity != null && communeFollowEntity.getResult() != null && !TextUtils.isEmpty(communeFollowEntity.getResult().getResultMsg())) {
			// This one server message is not shown to the user; any other non-empty message is
			// shown as a toast.
			if(TextUtils.equals("非法操作",communeFollowEntity.getResult().getResultMsg())){
				return;
			}
			ToastUtils.shortToast(this, communeFollowEntity.getResult().getResultMsg());
		}
	}

	@Override
	public final void onUnfollowSuccess(CommuneFollowEntity communeFollowEntity) {
		followState = communeFollowEntity.getResult().getState();
		userInfoEntity.getResult().setState(followState);
		fansNumber = userInfoEntity.getResult().getUser().getFansNumber();
		if (!TextUtils.isEmpty(fansNumber) && fansNumber.matches("[0-9]+") && (Integer.valueOf(fansNumber) <= 9999)) {
			userInfoEntity.getResult().getUser().setFansNumber(""+(Integer.valueOf(fansNumber)-1));
		}
		if (dynamicAdapter != null) {
			dynamicAdapter.notifyItemChanged(0);
		}
		titleButton.setImageResource(R.drawable.commune_topbar_attention);
		CommuneMtaTracker.sendCommonData(CommunePersonHomeActivity.this, "QA_HomepageGuest_FollowButton", ugcUserId + "_" + followState, "QA_HomepageGuest");
	}

	@Override
	public final void onUnfollowFailed(CommuneFollowEntity communeFollowEntity) {
		if (communeFollowEntity != null && communeFollowEntity.getResult() != null && !TextUtils.isEmpty(communeFollowEntity.getResult().getResultMsg())) {
			ToastUtils.shortToast(this, communeFollowEntity.getResult().getResultMsg());
		}
	}

	@Override
	public final void onAnonymousToggled() {
		if (TextUtils.equals(dynamicObjects.get(clickedPosition).anonymous, "0")) {
			dynamicObjects.get(clickedPosition).anonymous = "1";
			if(dynamicAdapter != null) {
				dynamicAdapter.notifyItemChanged(clickedPosition);
			}
			ToastUtils.shortToast(CommunePersonHomeActivity.this, "该条动态已匿名");
		} else {
			dynamicObjects.get(clickedPosition).anonymous = "0";
			if(dynamicAdapter != null) {
				dynamicAdapter.notifyItemChanged(clickedPosition);
			}
			ToastUtils.shortToast(CommunePersonHomeActivity.this, "该条动态已取消匿名");
		}
	}

	@Override
	public final void onRequestFailed(CommuneBaseEntity requestEntity) {
		if (requestEntity != null && requestEntity.getResult() != null && !TextUtils.isEmpty(requestEntity.getResult().getResultMsg())) {
			ToastUtils.shortToast(CommunePersonHomeActivity.this, requestEntity.getResult().getResultMsg());
		} else {
			ToastUtils.shortToast(CommunePersonHomeActivity.this, "额~网络出问题了，请检查重试~");
		}
	}

	/**
	 * Turns a scroll ratio into the white background alpha of the top bar. A ratio of 0.5 gives
	 * alpha 127, and 1.3 is clamped to 1, giving 255. While fading, the title text is hidden and
	 * the status bar is put in dark mode.
	 */
	private void setTitleAlpha(double f) {
		this.titleBarOpaque = false;
		if (f > 1) {
			f = 1;
		}
		int alpha = (int) (255 * f);
		int tempColor = Color.argb(alpha, 255, 255, 255);
		topBar.setBackgroundColor(tempColor);
		UnStatusBarTintUtil.setStatusBarDarkMode(this);
		titleName.setVisibility(View.INVISIBLE);
	}

	/**
	 * Called after every list result and on stop, so the refresh indicator is never left spinning.
	 */
	private void showTopBarAndStopRefresh() {
		topBar.setVisibility(View.VISIBLE);
		pullToRefreshView.onRefreshComplete();
	}

	@Override
	protected void onStop() {
		super.onStop();
		showTopBarAndStopRefresh();
	}

	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ((UserHomePresenter)presenter).loadUserInfo(ugcUserId, false);
        if (dynamicAdapter != null) {
            dynamicAdapter.notifyItemChanged(0);
        }
    }

    @Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode,resultCode,data);
		// 666 is the request code used by onRefresh when it starts the settings screen; a result
		// code of 888 triggers a reload of the profile and header.
		if(requestCode==666 && resultCode==888) {
            ((UserHomePresenter)presenter).loadUserInfo(ugcUserId, false);
            if (dynamicAdapter != null) {
                dynamicAdapter.notifyItemChanged(0);
            }
        }
	}

	@Override
	public final void onReply(String clickedId, String tabId, String reduceNum, String dateSummary) {
        if (!TextUtils.equals(selectedTabId, tabId)) {
            trackTabClick(this, userInfoEntity.myself, ugcUserId, reduceNum);
        }
		selectedTabId = tabId;
		selectedOffset = dateSummary;
		if (TextUtils.equals("", clickedId)) {
			newDynamicLine.setVisibility(View.VISIBLE);
			for (int i = 0; i < tabEntity.getResult().size(); i++) {
				tabEntity.getResult().get(i).setChosed(false);
			}
			if (tabAdapter != null) {
				tabAdapter.notifyDataSetChanged();
			}
		} else {
			newDynamicLine.setVisibility(View.INVISIBLE);
			tabEntity.getResult().get(Integer.valueOf(clickedId)).setChosed(true);
			if (tabAdapter != null) {
				tabAdapter.notifyDataSetChanged();
			}
		}
		if (dynamicAdapter != null) {
			dynamicAdapter.setTabId(tabId);
		}
		((UserHomePresenter) presenter).loadDynamicList(ugcUserId, tabId, selectedOffset);
	}

	@Override
	public final void onRefresh() {
        CommuneMtaTracker.sendCommonEvent(CommunePersonHomeActivity.this, "QA_HomepageOwn_Setting", "QA_HomepageOwn");
        Intent intent = new Intent(CommunePersonHomeActivity.this, CommuneUserhomeSettingActivity.class);
        intent.putExtra("ugcUserId", ugcUserId);
        startActivityForResult(intent, 666);
	}

	@Override
	public final void onNameClicked(String state) {
		followState=state;
		checkFollowState();
	}

	@Override
	public final void onTabSelected(String whichTab) {
		friendsTab=whichTab;
		if (LoginUserBase.hasLogin()) {
			if(TextUtils.equals("praise", whichTab)) {
				showPraiseDialog();
			} else if(TextUtils.equals("fans", whichTab)) {
				openFansList();
			} else if(TextUtils.equals("attention", whichTab)){
				openFollowList();
			}
		}else{
			PersonHomeTabRefreshRunnable personHomeTabRefreshRunnable = new PersonHomeTabRefreshRunnable(this, whichTab);
			LoginUserHelper.getInstance().executeLoginRunnable(this, personHomeTabRefreshRunnable);
		}
	}

	@Override
	public final void onItemDeleted(DynamicObject dynamicObject, int position) {
		clickedPosition = position;
		((UserHomePresenter)presenter).updateDynamic(ugcUserId, dynamicObject);
	}

	/**
	 * States "1" and "3" both count as followed and lead to the unfollow confirmation; any other
	 * state sends a follow request at once. Logged-out users go to the login helper first.
	 */
	final void checkFollowState() {
		if (LoginUserBase.hasLogin()) {
			if (TextUtils.equals("1", followState) || TextUtils.equals("3", followState)) {
				showUnfollowDialog();
			} else {
				((UserHomePresenter) presenter).followUser(ugcUserId);
			}
		} else {
			PersonHomeRefreshRunnable personHomeRefreshRunnable = new PersonHomeRefreshRunnable(this);
			LoginUserHelper.getInstance().executeLoginRunnable(CommunePersonHomeActivity.this, personHomeRefreshRunnable);
		}
	}

	final void showUnfollowDialog() {
		JDDialog jdDialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(this, "", "是否取消关注该用户？", "取消关注", "继续关注");
		jdDialog.setCanceledOnTouchOutside(true);
		jdDialog.negButton.setOnClickListener(new PersonHomeUnfollowDismissListener(this, jdDialog));
		jdDialog.posButton.setOnClickListener(new DialogConfirmClickListener(this, jdDialog));
		jdDialog.show();
	}

	/**
	 * Empty praise counts are shown as "0", never as blank text.
	 */
	final void showPraiseDialog() {
		praiseDialog=new PraiseDialog(this);
		if(TextUtils.isEmpty(userInfoEntity.result.getUser().getQuestionFabulousNumber())){
			praiseDialog.setPraiseNum("0");
		}else{
			praiseDialog.setPraiseNum(userInfoEntity.result.getUser().getQuestionFabulousNumber());
		}
		if(TextUtils.isEmpty(userInfoEntity.result.getUser().getCommentFabulousNumber())){
			praiseDialog.setEvaluationNum("0");
		}else{
			praiseDialog.setEvaluationNum(userInfoEntity.result.getUser().getCommentFabulousNumber());
		}
		praiseDialog.setConfirmListener(new PersonHomeDialogCallback(this));
		praiseDialog.show();
	}

	/**
	 * Both friends-list openers send a tracking event that depends on whether this is the user's
	 * own page. They differ only in the JDFriendsTab extra: 1 here and 2 in openFollowList.
	 */
	private void openFansList() {
		if("true".equals(userInfoEntity.getMyself())){
			CommuneMtaTracker.sendCommonEvent(CommunePersonHomeActivity.this, "QA_HomepageOwn_Fans", "QA_HomepageOwn");
		}else{
			CommuneMtaTracker.sendCommonData(CommunePersonHomeActivity.this, "QA_HomepageGuest_Fans", ugcUserId, "QA_HomepageGuest");
		}
		Intent intent = new Intent(CommunePersonHomeActivity.this, CommuneFriendsActivity.class);
		intent.putExtra("JDFriendsTab", 1);
		intent.putExtra("ugcUserId", ugcUserId);
		intent.putExtra("isMyself", userInfoEntity.getMyself());
		startActivity(intent);
	}

	private void openFollowList() {
		if("true".equals(userInfoEntity.getMyself())){
			CommuneMtaTracker.sendCommonEvent(CommunePersonHomeActivity.this, "QA_HomepageOwn_Follow", "QA_HomepageOwn");
		}else{
			CommuneMtaTracker.sendCommonData(CommunePersonHomeActivity.this, "QA_HomepageGuest_Follow", ugcUserId, "QA_HomepageGuest");
		}
		Intent intent = new Intent(CommunePersonHomeActivity.this, CommuneFriendsActivity.class);
		intent.putExtra("JDFriendsTab", 2);
		intent.putExtra("ugcUserId", ugcUserId);
		intent.putExtra("isMyself", userInfoEntity.getMyself());
		startActivity(intent);
	}

	/**
	 * Own page sends only the tab name; a guest page appends the viewed user id, so tab "3" for
	 * user u1 is sent as "3_u1".
	 */
	static void trackTabClick(Context context, String flag, String userId, String tabName) {
		if("true".equals(flag)){
			CommuneMtaTracker.sendCommonData(context, "QA_HomepageOwn_Tab", tabName, "QA_HomepageOwn");
		}else{
			CommuneMtaTracker.sendCommonData(context, "QA_HomepageGuest_Tab", tabName + "_" + userId, "QA_HomepageGuest");
		}
	}

	@Override
	public final void onActionTriggered(String type, String questionRoleId, final String questionId, int position) {
		deletePosition=position;
		JDDialog jdDialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(this, "", "是否要删除这条内容？", "取消", "删除");
		jdDialog.setCanceledOnTouchOutside(true);
		jdDialog.negButton.setOnClickListener(new PersonHomeDeleteClickListener(this, jdDialog, questionRoleId, type, questionId));
		jdDialog.posButton.setOnClickListener(new DialogCancelClickListener(this, jdDialog));
		jdDialog.show();
	}

	@Override
	public final void onItemClicked(DynamicObject dynamicObject, int position) {
		deletePosition=position;
		String flag="";
		if(TextUtils.equals("7",dynamicObject.type)){
			flag=dynamicObject.answerInfo.id;
		} else if (TextUtils.equals("8",dynamicObject.type)) {
			flag=dynamicObject.commentInfo.id;
		}
		CommuneMtaTracker.sendCommonData(CommunePersonHomeActivity.this, "QA_HomepageOwn_CancelZan", dynamicObject.type + "_" + flag, "QA_HomepageOwn");
		((UserHomePresenter)presenter).requestFollowStatus(dynamicObject.type, dynamicObject.id, ugcUserId);
	}

	@Override
	public final void onCommandResult(ExtraHolder holder) {
		Bundle extras = holder.getExtras();
		if(extras!=null){
			String resultCode=extras.getString("resultCode");
			String feedbackMsg=extras.getString("message");
			if(TextUtils.equals("0",resultCode)){
				if(deletePosition > 1) {
					dynamicObjects.remove(deletePosition);
					// Keeps a placeholder below the tabs. With [header, tabs, item, footer],
					// deleting index 2 leaves [header, tabs, footer], and the footer at index 2
					// becomes the empty row. With [header, tabs, item], deleting leaves size 2, so
					// an empty row is appended.
					if(TextUtils.equals("401",dynamicObjects.get(dynamicObjects.size()-1).type)&&dynamicObjects.size()==3){
						emptyObject.type = "400";
						emptyObject.tabId=selectedTabId;
						dynamicObjects.set(2, emptyObject);
						if(dynamicAdapter != null) {
							dynamicAdapter.notifyItemChanged(2);
						}
					}else if(dynamicObjects.size()==2){
						emptyObject.type = "400";
						emptyObject.tabId=selectedTabId;
						dynamicObjects.add(emptyObject);
						if(dynamicAdapter != null) {
							dynamicAdapter.notifyItemChanged(2);
						}
					}
					// An answer delete lowers the total of tab "3"; any other delete lowers tab
					// "5". The tab row at index 1 is redrawn to show the new count.
					final String tab = TextUtils.equals("COMMUNE_DELETE_ANSWER_RESULT", holder.getName()) ? "3" : "5";
					for(int i=0;i<tabList.size();i++){
						if(TextUtils.equals(tab,tabList.get(i).getTabId())){
							if(!TextUtils.isEmpty(tabList.get(i).getContentTotal())){
								tabList.get(i).setContentTotal(""+(Integer.valueOf(tabList.get(i).getContentTotal())-1));
								if(tabAdapter!=null) {
									tabAdapter.notifyItemChanged(i);
								}
								if(dynamicAdapter!=null) {
									dynamicAdapter.notifyItemChanged(1);
								}
							}
						}
					}
					if(dynamicAdapter != null) {
						dynamicAdapter.notifyItemRemoved(deletePosition);
						// Rows after the removed one shift up, so they are rebound; nothing is
						// rebound when the last row was removed.
						if(deletePosition!=dynamicObjects.size()) {
							dynamicAdapter.notifyItemRangeChanged(deletePosition,dynamicObjects.size()-deletePosition);
						}
					}
				}
			}else{
				if(!TextUtils.isEmpty(feedbackMsg)){
					ToastUtils.shortToast(CommunePersonHomeActivity.this, feedbackMsg);
				}else{
					ToastUtils.shortToast(CommunePersonHomeActivity.this, "额~网络出问题了，请检查重试~");
				}
			}
		}
	}

	/**
	 * On the header row (position 0) the scroll depth is how far its top has moved above the list.
	 * Past the button threshold the title button appears and the header's own user info is hidden.
	 * Within the header height the bar fades with setTitleAlpha and the method returns. Beyond
	 * that, or at any position above 0, the opaque compact bar is shown. A negative position means
	 * no rows, so nothing changes.
	 */
	void updateTitleBar(int firstVisiblePosition) {
		if (firstVisiblePosition == 0) {
			int titleButtonThreshold;
			int headerHeight;
			// older, low-resolution devices use larger thresholds
			if (Build.VERSION.SDK_INT <= 19 && DPIUtil.getHeight(this) <= 900) {
				titleButtonThreshold = 139;
				headerHeight = 228;
			} else {
				titleButtonThreshold = 93;
				headerHeight = 182;
			}
			int scrolled = -layoutManager.getChildAt(0).getTop();
			if (scrolled >= DPIUtil.dip2px(titleButtonThreshold) + statusBarHeight) {
				titleButton.setVisibility(View.VISIBLE);
				if (dynamicAdapter != null) {
					dynamicAdapter.notifyUserInfoChanged(View.GONE);
				}
			} else {
				titleButton.setVisibility(View.GONE);
				if (dynamicAdapter != null) {
					dynamicAdapter.notifyUserInfoChanged(View.VISIBLE);
				}
			}
			// On screens of density 3 or more, a fixed 90 px is added to the fade range instead of
			// the status bar height.
			if (getResources().getDisplayMetrics().density >= 3.0F) {
				if (scrolled < DPIUtil.dip2px(this, headerHeight) + 90) {
					topBarLayout.setVisibility(View.GONE);
					setTitleAlpha((double) scrolled / (DPIUtil.dip2px(headerHeight) + 90));
					backgroundImage.setVisibility(View.GONE);
					return;
				}
			} else if (scrolled < DPIUtil.dip2px(this, headerHeight) + statusBarHeight) {
				topBarLayout.setVisibility(View.GONE);
				setTitleAlpha((double) scrolled / (DPIUtil.dip2px(headerHeight) + statusBarHeight));
				backgroundImage.setVisibility(View.GONE);
				return;
			}
		} else {
			// Only reached for positions other than 0, so this return catches the negative "no
			// position" value of an empty list.
			if (firstVisiblePosition <= 0) {
				return;
			}
			titleButton.setVisibility(View.VISIBLE);
			if (dynamicAdapter != null) {
				dynamicAdapter.notifyUserInfoChanged(View.GONE);
			}
		}
		// header scrolled out: show the compact top bar over the background image
		topBarLayout.setVisibility(View.VISIBLE);
		titleBarOpaque = true;
		UnStatusBarTintUtil.setStatusBarLightMode(this);
		titleName.setVisibility(View.VISIBLE);
		topBar.setBackgroundColor(Color.TRANSPARENT);
		backgroundImage.setVisibility(View.VISIBLE);
	}


}
