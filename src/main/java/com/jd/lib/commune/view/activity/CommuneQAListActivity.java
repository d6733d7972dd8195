/*
 * Shows a four-tab list of question-and-answer items, where each tab owns its own QAListPresenter
 * that stays suspended until that tab is selected. switchTab makes the selected tab's presenter
 * the activity's presenter and swaps the shared adapter's data to that presenter's floor views. It
 * also saves and restores each tab's scroll position through the one layout manager. The presenter
 * reports back through renderFloors, appendFloors, setFooterState and onLoadFinished. EventBus
 * ExtraHolder events and onTabEvent update the per-tab counts shown in the tab headers. onCreate
 * builds the tabs and picks the start tab before calling super.onCreate, so createPresenter can
 * find the selected tab's presenter.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.adapter.MyCenterAdapter;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.navigator.ReportNavigator;
import com.jd.lib.commune.presenter.QAListPresenter;
import com.jd.lib.commune.ui.CommuneCommonTitle;
import com.jd.lib.commune.view.NetErrorView;
import com.jd.lib.commune.view2.FloorFooterView;
import com.weltetia.app.mall.utils.ui.view.JDMultiTextView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问答列表页
 */
public class CommuneQAListActivity extends MvpBaseActivity<QAListPresenter, ReportNavigator> implements FloorFooterView {
  private RecyclerView recyclerView;
  private MyCenterAdapter adapter;
  private PullToRefreshRecyclerView refreshLayout;
  /**
   * Index into tabs (0 to 3), not a tabId; setCurrentTab keeps it clamped to the list.
   */
  private int currentTab = 0;
  /**
   * Positions matter: index 0 to 3 pair with rl_tab1 to rl_tab4 and with the fixed indexes used by
   * onTabEvent and onEventMainThread.
   */
  List<Tab> tabs = new ArrayList<Tab>();
  private NetErrorView netErrorView;

  /**
   * One listener instance is set on all four tab header views in refreshTabViews.
   */
  private View.OnClickListener tabClickListener = new QAListItemClickListener(this);

  // Shows a dialog whose negative button runs the given action
  void showConfirmDialog(String message, Runnable action, String negativeText, String positiveText) {
    JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(this, "", message, negativeText, positiveText);
    dialog.setCanceledOnTouchOutside(true);
    dialog.negButton.setOnClickListener(new QAListConfirmClickListener(this, dialog, action));
    // Both buttons get listeners that receive the dialog, but only the negative one receives the
    // action.
    dialog.posButton.setOnClickListener(new QAListCancelClickListener(this, dialog));
    dialog.show();
  }

  @Override
  protected BaseNavigator createNavigator() {
    return new ReportNavigator();
  }

  @Override
  protected BasePresenter createPresenter() {
    // Returns the current tab's presenter; if tabs has no entry at currentTab, a fresh presenter
    // for tab id 1 is created and suspended instead.
    QAListPresenter presenter = null;
    if (tabs != null && tabs.size() > currentTab) {
      presenter = tabs.get(currentTab).presenter;
    } else {
      presenter = new QAListPresenter(this, 1);
      presenter.suspend();
    }
    return presenter;
  }

  /**
   * finishRefresh only calls onRefreshComplete while this is true and then clears it, so extra
   * calls from several callbacks do nothing.
   */
  boolean refreshPending = false;

  @Override
  public void setFooterState(String state) {
    if (adapter != null) {
      // Any unrecognised state, including the empty string switchTab passes, is treated like
      // "reach_end" and ends load-more.
      switch (state) {
        case "reach_end":
          adapter.loadMoreEnd(true);
          break;
        case "loading_success":
          adapter.loadMoreComplete();
          break;
        case "loading_failed":
          adapter.loadMoreFail();
          break;
        default:
          adapter.loadMoreEnd(true);
          break;
      }
    }
  }

  @Override
  public final void renderFloors(ArrayList<BaseFloorView> floorViews, int pageNo) {
    // Page 1 replaces the adapter's data. For any other page, only notifyDataSetChanged is called
    // and floorViews is not handed to the adapter.
    if (pageNo == 1) {
      if (adapter == null) {
        adapter = createAdapter(floorViews);
        recyclerView.setAdapter(adapter);
      } else {
        adapter.removeAllFooterView();
        adapter.setNewData(floorViews);
      }
      // The empty view is created once and left disabled with isUseEmpty(false), so it does not
      // show yet.
      if (adapter.getEmptyView() == null) {
        NetErrorView errorView = new NetErrorView(getThisActivity());
        errorView.setLayoutParams(refreshLayout.getLayoutParams());
        adapter.setEmptyView(errorView);
        adapter.isUseEmpty(false);
      }
    } else {
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    }
    finishRefresh();
    // Any successful render hides the full-screen network error view.
    netErrorView.setVisibility(View.GONE);
  }

  @Override
  public final void appendFloors(ArrayList<BaseFloorView> floorViews) {
    if (adapter == null) {
      adapter = createAdapter(floorViews);
      recyclerView.setAdapter(adapter);
    }
    if (adapter.getEmptyView() == null) {
      NetErrorView errorView = new NetErrorView(getThisActivity());
      errorView.setLayoutParams(refreshLayout.getLayoutParams());
      adapter.setEmptyView(errorView);
      adapter.isUseEmpty(false);
    }
    adapter.notifyDataSetChanged();
    finishRefresh();

    // The error view appears only when this batch is empty and the presenter reports an error; a
    // non-empty batch leaves it as it was.
    if ((floorViews == null || floorViews.size() == 0) && getPresenter().isError()) {
      netErrorView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final void onLoadFinished() {
    finishRefresh();
  }

  @Override
  public final void onTabEvent(String msgName) {
    switch (msgName) {
      case "COMMUNE_QA_LIST_UNFOLLOW":
        // Index 2 is the follow tab. A count of 5 becomes 4 and shows "4". An unknown count of -1
        // becomes -2, which formats to "", so setCountText leaves the old text in place.
        tabs.get(2).count = tabs.get(2).count - 1;
        setCountText(tabs.get(2).tabView.findViewWithTag("count"), formatCount(tabs.get(2).count));
        break;
      case "COMMUNE_QA_LIST_DELETE_MY_ANSWER":
        // Index 1 is the answer tab, decremented the same way.
        tabs.get(1).count = tabs.get(1).count - 1;
        setCountText(tabs.get(1).tabView.findViewWithTag("count"), formatCount(tabs.get(1).count));
        break;
      default:
        break;
    }
  }

  private static void setCountText(View countView, String text) {
    // Empty text is ignored, so a count that formats to "" never blanks a label.
    if (countView instanceof TextView && !TextUtils.isEmpty(text)) {
      ((TextView) countView).setText(text);
    }
  }

  @Override
  public void showToast(String text) {
    // Empty or null messages are dropped instead of showing a blank toast.
    if (!TextUtils.isEmpty(text)) {
      super.showToast(text);
    }
  }

  /**
   * Per-tab state: its header view, empty prompt, presenter, count (-1 means unknown) and the
   * saved scroll state kept while another tab is shown.
   */
  final class Tab {
    public RelativeLayout tabView;
    public String title;
    public String emptyPrompt;
    public QAListPresenter presenter;
    public long count = -1;
    public int tabId = 0;
    public Parcelable listState;

    public Tab(String title, String emptyPrompt, int tabId) {
      this.title = title;
      this.emptyPrompt = emptyPrompt;
      this.tabId = tabId;
      // Each tab gets its own presenter with page size 10, suspended until switchTab attaches it.
      presenter = new QAListPresenter(getThisActivity(), tabId);
      presenter.setPageSize(10);
      presenter.suspend();
    }
  }

  public void onEventMainThread(ExtraHolder holder) {
    switch (holder.getName()) {
      case "COMMUNE_QA_LIST_UPDATE_TAB_NUM":
        // Counts are applied by fixed index, so the update is skipped unless exactly four tabs
        // exist.
        if (tabs == null || tabs.size() != 4) {
          break;
        }
        TABCount count = null;
        if (holder.getExtras() != null && holder.getExtras().get("TABCount") instanceof TABCount) {
          count = (TABCount) holder.getExtras().get("TABCount");
        }
        // A missing or wrongly typed extra becomes an empty TABCount. Its null fields parse to -1,
        // so every existing count is kept.
        if (count == null) {
          count = new TABCount();
        }
        tabs.get(0).count = chooseCount(tabs.get(0).count, parseCount(count.questionCount));
        tabs.get(1).count = chooseCount(tabs.get(1).count, parseCount(count.answerCount));
        tabs.get(2).count = chooseCount(tabs.get(2).count, parseCount(count.followCount));
        tabs.get(3).count = chooseCount(tabs.get(3).count, parseCount(count.praiseCount));

        refreshTabViews();
        break;
      default:
        break;
    }
  }

  /**
   * A new value wins whenever it is zero or more. For example, (3, -1) gives 3 and (3, 0) gives 0.
   */
  private static long chooseCount(long top, long bottom) {
    if (bottom >= 0) return bottom;
    return top;
  }

  /**
   * For example, 1200 gives "999+", 42 gives "42", and -1 gives "", which callers treat as nothing
   * to show.
   */
  private static String formatCount(long count) {
    if (count > 999) return "999+";
    if (count >= 0) return String.valueOf(count);
    return "";
  }

  /**
   * Any parse failure, such as null or "abc", is swallowed and yields -1, meaning unknown.
   */
  private static long parseCount(String count) {
    long ret = -1;
    try {
      ret = Long.parseLong(count);
    } catch (Exception e) {
    }
    return ret;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The extra holds a tabId (1 to 4), not an index. For example, 3 selects index 2. Any value
    // with no match, including the default 0, falls back to index 0.
    int startTabId = 0;
    Intent startIntent = this.getIntent();
    if (startIntent != null && startIntent.getExtras() != null) {
      startTabId = startIntent.getExtras().getInt("COMMUNE_QA_LIST_START_TAB_INDEX", 0);
    }
    // Tab ids 1 to 4 are passed to each tab's presenter; their order sets the index-to-header
    // mapping.
    tabs.add(new Tab(getResources().getString(R.string.commune_question_title), getResources().getString(R.string.commune_question_empty_prompt), 1));
    tabs.add(new Tab(getResources().getString(R.string.commune_answer_title), getResources().getString(R.string.commune_answer_empty_prompt), 2));
    tabs.add(new Tab(getResources().getString(R.string.commune_follow_title), getResources().getString(R.string.commune_follow_empty_prompt), 3));
    tabs.add(new Tab(getResources().getString(R.string.commune_praise_title), getResources().getString(R.string.commune_praise_empty_prompt), 4));
    int i = 0;
    while (i < tabs.size()) {
      if (startTabId == tabs.get(i).tabId) {
        setCurrentTab(i);
        break;
      }
      i++;
    }
    // The loop reaches tabs.size() only when no tab matched the requested id.
    if (i == tabs.size()) {
      setCurrentTab(0);
    }

    super.onCreate(savedInstanceState);
    // Attaches the UI to the start tab's presenter; later swaps happen in switchTab.
    getPresenter().attachUI(CommuneQAListActivity.this);

    CommuneCommonTitle communeTitle = (CommuneCommonTitle) findViewById(R.id.commune_title);
    TextView _title = communeTitle.getTitleText();
    if (_title != null) {
      _title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
      _title.setText("我的问答");
    }

    communeTitle.setTitleListener(new QAListTitleListener(this));

    // Runs after super.onCreate because it looks up the header views by id in the inflated layout.
    refreshTabViews();

    refreshLayout = (PullToRefreshRecyclerView) findViewById(R.id.commune_answer_recycler_view);
    refreshLayout.setOnRefreshListener(new QAListRefreshListener(this));
    recyclerView = refreshLayout.getRefreshableView();

    recyclerView.setLayoutManager(new LinearLayoutManager(this.getBaseContext()));
    // Starts with an empty list; the switchTab call below fills it from the presenter.
    adapter = createAdapter(new ArrayList<BaseFloorView>());
    recyclerView.setAdapter(adapter);

    netErrorView = (NetErrorView) findViewById(R.id.commune_net_error_view);
    netErrorView.setRetryListener(new QAListRetryClickListener(this));

    // Passes true so the current tab is fully set up even though its index is unchanged.
    switchTab(currentTab, true);

    getPresenter().loadTabCount();
    // Registers for ExtraHolder events here and unregisters in onDestroy.
    EventBus.getDefault().register(this);

    setPageId("QA_MyAnswer");
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override
  protected int createLayout() {
    return R.layout.commune_question_answer_list;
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

  private void refreshTabViews() {
    int[] tabViewIds = new int[]{R.id.rl_tab1, R.id.rl_tab2, R.id.rl_tab3, R.id.rl_tab4};
    for (int i = 0; i < tabs.size(); i++) {
      // Header views are looked up once by position and cached in the Tab, and the shared click
      // listener is attached then.
      if (tabs.get(i).tabView == null) {
        RelativeLayout tabView = (RelativeLayout) findViewById(tabViewIds[i]);
        tabView.setOnClickListener(tabClickListener);
        tabs.get(i).tabView = tabView;
      }
      if (tabs.get(i).tabView != null) {
        View countView = tabs.get(i).tabView.findViewWithTag("count");
        // A JDMultiTextView count also gets a typeface code chosen by whether its tab is selected;
        // other views only get their text.
        if (countView instanceof JDMultiTextView) {
          ((JDMultiTextView) countView).setText(formatCount(tabs.get(i).count));
          ((JDMultiTextView) countView).setMultiTypeFace(i == currentTab ? 4099 : 4098);
        } else {
          setCountText(tabs.get(i).tabView.findViewWithTag("count"), formatCount(tabs.get(i).count));
        }
      }
    }
  }

  protected void switchTab(int tabIndex, boolean ResetList) {
    // Reselecting the current tab does nothing unless ResetList forces a rebuild.
    if (!ResetList && tabIndex == currentTab) {
      return;
    }
    if (tabIndex < 0 || tabIndex >= tabs.size()) {
      return;
    }
    // The last tab's scroll state is saved from the shared layout manager before the new tab's
    // data replaces the list.
    int lastTabIndex = currentTab;
    setCurrentTab(tabIndex);
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    tabs.get(lastTabIndex).listState = layoutManager.onSaveInstanceState();
    updateTabStyle(tabs.get(lastTabIndex).tabView, false);
    updateTabStyle(tabs.get(currentTab).tabView, true);
    setPresenter(tabs.get(currentTab).presenter);
    QAListPresenter presenterRef = tabs.get(lastTabIndex).presenter;
    // Presenters are swapped only when the tab really changes: the old one is suspended and
    // detached, the new one attached.
    if (presenterRef != tabs.get(currentTab).presenter) {
      if (presenterRef != null) {
        presenterRef.suspend();
        presenterRef.detachUI(CommuneQAListActivity.this);
      }
      if (tabs.get(currentTab).presenter != null) {
        tabs.get(currentTab).presenter.attachUI(CommuneQAListActivity.this);
      }
    }
    adapter.setEmptyText(tabs.get(currentTab).emptyPrompt);
    adapter.setNewData(getPresenter().getFloorViews());
    // The empty state falls to the default case, so load-more starts ended for the new list.
    setFooterState("");
    finishRefresh();
    // Restored state is consumed once and cleared, so it is not reapplied on a later switch.
    if (tabs.get(currentTab).listState != null) {
      layoutManager.onRestoreInstanceState(tabs.get(currentTab).listState);
      tabs.get(currentTab).listState = null;
    }

    // The error view reflects the new presenter: shown only if it has no floors and reports an
    // error.
    if ((getPresenter().getFloorViews() == null || getPresenter().getFloorViews().size() == 0) && getPresenter().isError()) {
      netErrorView.setVisibility(View.VISIBLE);
    } else {
      netErrorView.setVisibility(View.GONE);
    }
  }

  /**
   * Selected tabs get a selected underline, a bold 16 title and a 16 count. Unselected tabs get 15
   * and normal weight. Missing tagged children are skipped.
   */
  private static void updateTabStyle(ViewGroup tabView, boolean selected) {
    if (tabView == null) return;
    View tabLine = tabView.findViewWithTag("tabLine");
    View title = tabView.findViewWithTag("name");
    View countView = tabView.findViewWithTag("count");
    if (tabLine != null) {
      tabLine.setSelected(selected);
    }
    if (title instanceof TextView) {
      ((TextView) title).setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
      ((TextView) title).setTextSize(selected ? 16 : 15);
    }

    if (countView instanceof JDMultiTextView) {
      ((JDMultiTextView) countView).setMultiTypeFace(selected ? 4099 : 4098);
      ((JDMultiTextView) countView).setTextSize(selected ? 16 : 15);
    }
  }

  private void setCurrentTab(int tabIndex) {
    // Clamps into range. With four tabs, -1 becomes 0 and 7 becomes 3.
    if (tabIndex < 0) {
      tabIndex = 0;
    } else {
      if (tabIndex > tabs.size() - 1) {
        tabIndex = tabs.size() - 1;
      }
    }
    if (this.currentTab != tabIndex) {
      this.currentTab = tabIndex;
    }
  }

  private MyCenterAdapter createAdapter(ArrayList<BaseFloorView> floorViews) {
    // Every adapter, initial or recreated, gets load-more enabled, the empty view off, and action
    // and load-more callbacks routed back to this activity.
    MyCenterAdapter ret = new MyCenterAdapter(floorViews, new QAListActionListener(this));

    ret.setEnableLoadMore(true);
    ret.isUseEmpty(false);
    ret.setOnLoadMoreListener(new QAListLoadMoreListener(this));
    return ret;
  }

  private void finishRefresh() {
    if (refreshLayout != null && refreshPending) {
      refreshLayout.onRefreshComplete();
      refreshPending = false;
    }
  }

  /**
   * Counts arrive as strings and are turned into numbers by parseCount when applied to the tabs.
   */
  public static class TABCount implements Parcelable {
    public String questionCount;
    public String answerCount;
    public String followCount;
    public String praiseCount;

    public TABCount() {
    }

    public TABCount(Parcel in) {
      // The read order must match writeToParcel field for field, or the counts land in the wrong
      // tabs.
      questionCount = in.readString();
      answerCount = in.readString();
      followCount = in.readString();
      praiseCount = in.readString();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(questionCount);
      dest.writeString(answerCount);
      dest.writeString(followCount);
      dest.writeString(praiseCount);
    }

    public static final Creator<TABCount> CREATOR = new TABCountCreator();
  }
}
