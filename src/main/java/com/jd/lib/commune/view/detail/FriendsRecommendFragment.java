/*
 * Shows recommended accounts in a pull-to-refresh list with two icon buttons and lets the viewer
 * follow or unfollow each entry. onCreateViews builds the views, creates three reusable dialogs
 * told apart by a sign number, wires the refresh and icon listeners and asks the presenter for
 * recommendations for this page's user. Results come back through onFriendsLoaded, finishLoading,
 * showLoadMoreFooter and onFollowResult. A row tap reaches onResult, which records the row and
 * account in followPosition and targetUserId. An unfollow then goes through unfollowDialog and
 * onDialogAction, which reads that recorded id.
 */
package com.jd.lib.commune.view.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.adapter.FriendsRecommendAdapter;
import com.jd.lib.commune.event.UploadResultListener;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.CommuneFollowResult;
import com.jd.lib.commune.model.entity.CommuneFriendsRecommendInfo;
import com.jd.lib.commune.model.entity.CommuneResult;
import com.jd.lib.commune.presenter.FriendsRecommendPresenter;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.NetErrorView;
import com.jd.lib.commune.view.activity.CommuneFriendsActivity;
import com.jd.lib.commune.view2.CommuneFollowListView;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.unification.navigationbar.JDTabFragment;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.sdk.jdtoast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐列表Fragment
 *
 */
public final class FriendsRecommendFragment extends JDTabFragment<FriendsRecommendPresenter, Object> implements UploadResultListener, CommuneFollowListView {
    /**
     * Static copy of the id given to the most recent newInstance call, shared by every instance.
     * onCreateViews falls back to it only when no arguments are set.
     */
    static String ugcUserId = null;

    /** This page's own user: the id in its arguments, else the static one. */
    final String userId() {
        // Returns null when arguments exist without the key; the static id is used only when there
        // are no arguments at all.
        return getArguments() != null ? getArguments().getString("UgcUserId") : ugcUserId;
    }

    private PullToRefreshRecyclerView refreshLayout = null;
    private RecyclerView recyclerView = null;
    private ImageView phoneIcon = null;
    private ImageView weiboIcon = null;

    private FriendsRecommendAdapter adapter = null;
    boolean isRefreshing = false;

    /**
     * Both dialogs are built once in onCreateViews, with signs 1 and 4, and reused on every show.
     */
    JDDialog contactPhoneDialog = null; // 联系人授权提示
    JDDialog openWeiboDialog = null; // 打开微博提示
    /**
     * Built with sign 5 and shown from onResult for states "1" and "3"; its action relies on the
     * targetUserId recorded there.
     */
    private JDDialog unfollowDialog = null;

    /**
     * -1 until a row is tapped.
     */
    private int followPosition = -1;
    /**
     * Account of the last tapped row; onDialogAction unfollows this id, so it must be set before
     * the unfollow dialog acts.
     */
    String targetUserId = null;

    /**
     * Taken from the first page-1 response; tracking sends 1 for true and 2 for false.
     */
    private boolean hasMore = true;

    CommuneFriendsActivity activity = null;

    private NetErrorView netErrorView = null;

    private View footerView = null;

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return new FriendsRecommendPresenter(getContext());
    }

    public FriendsRecommendFragment() {
    }

    public static FriendsRecommendFragment newInstance(String ugcUserId) {
        Bundle args = new Bundle();
        FriendsRecommendFragment fragment = new FriendsRecommendFragment();
        args.putString("UgcUserId", ugcUserId);
        fragment.setArguments(args);
        // Overwrites the id that every instance falls back to; the arguments keep this instance's
        // own copy.
        FriendsRecommendFragment.ugcUserId = ugcUserId;
        return fragment;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        View rootView = ImageUtil.inflate(R.layout.commune_frag_friends_recommend, null, false);

        refreshLayout = (PullToRefreshRecyclerView) rootView.findViewById(R.id.commune_friends_recycle);
        recyclerView = refreshLayout.getRefreshableView();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAnimation(null);

        phoneIcon = (ImageView) rootView.findViewById(R.id.commune_friends_phone);
        weiboIcon = (ImageView) rootView.findViewById(R.id.commune_friends_weibo);
        netErrorView = (NetErrorView) rootView.findViewById(R.id.commune_friends_net_error);

        // The sign passed here reaches both button listeners of that dialog.
        contactPhoneDialog = createDialog(getString(R.string.commune_friends_contact_can_not_go_phone), getString(R.string.commune_friends_contact_can_go_phone), getString(R.string.commune_friends_contact_go_phone_message), 1);
        openWeiboDialog = createDialog(getString(R.string.commune_write_answer_dialog_cancle), getString(R.string.commune_friends_open), getString(R.string.commune_friends_jd_want_open_weibo), 4);
        unfollowDialog = createDialog(getString(R.string.commune_friends_unfollow_user), getString(R.string.commune_friends_continue_user), getString(R.string.commune_friends_confirm_unfollow_user), 5);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.commune_friends_item_list_footer, null, false);

        refreshLayout.setOnRefreshListener(new QuestionRefreshListener(this));
        phoneIcon.setOnClickListener(new ShowFirstDialogListener(this));
        weiboIcon.setOnClickListener(new ShowSecondDialogListener(this));

        FriendsRecommendPresenter presenter = getPresenter();
        // Loads the list for the id in the arguments, falling back to the static one only when
        // there are no arguments.
        presenter.loadRecommendFor(userId());

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void clickNavigation(int id, int index, String tag) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only the first attach sets the field; onDetach nulls it again.
        if (FriendsRecommendFragment.this.activity == null) {
            try {
                if (activity instanceof CommuneFriendsActivity)
                    this.activity = (CommuneFriendsActivity) activity;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showFriends(CommuneResult result) {
    }

    @Override
    public void onFriendsLoaded(ArrayList<BaseFloorView> list, int page, String hasMore) {
        netErrorView.setVisibility(View.GONE);
        // Page 1 builds the adapter once and reads hasMore only then; later page-1 results just
        // replace the data.
        if (page == 1) {
            if (adapter == null) {
                adapter = new FriendsRecommendAdapter(getContext(), list);
                adapter.setActionListener(this);
                this.hasMore = "true".equals(hasMore);
                adapter.markForRefresh();
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setNewData(list);
            }

            // Removes the loading footer once data is in.
            if (adapter.getFooterLayoutCount() != 0) {
                adapter.removeAllFooterView();
            }

        } else {
            // Other pages only redraw the current data; this branch does not read the list
            // argument.
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }

        finishRefresh();
    }

    private void finishRefresh() {
        // Does nothing unless isRefreshing is set, so a response with no pending pull leaves the
        // indicator as it is.
        if (refreshLayout != null && isRefreshing) {
            refreshLayout.onRefreshComplete();
            isRefreshing = false;
        }
    }

    private JDDialog createDialog(String leftContent, String rightContent, String center, final int sign) {
        // The factory takes the message first and then the left and right labels, and createDialog
        // reorders its own parameters to match.
        final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(getContext(),
                center, leftContent, rightContent);
        // Both buttons get the same sign and dialog, so the sign alone identifies the dialog to
        // its listeners.
        dialog.setOnLeftButtonClickListener(new DialogActionListener(this, sign, dialog));
        dialog.setOnRightButtonClickListener(new DialogActionInverseListener(this, sign, dialog));
        return dialog;
    }

    @Override
    public void onFollowResult(CommuneFollowResult.CommuneFollowInfo followInfo) {
        // "0" means success; anything else shows resultMsg as a toast.
        if ("0".equals(followInfo.resultCode)) {
            if (followPosition != -1 && adapter != null) {
                List<BaseFloorView> followList = adapter.getData();
                // Guards against a stale index; the row is redrawn even if it is not a recommend
                // item.
                if (followList != null && followList.size() > followPosition) {
                    BaseFloorView baseItem = followList.get(followPosition);
                    if (baseItem != null) {
                        if (baseItem instanceof CommuneFriendsRecommendInfo)
                            ((CommuneFriendsRecommendInfo) baseItem).state = followInfo.state;
                    }
                    adapter.notifyItemChanged(followPosition);
                }
            }

            // Example: targetUserId "42", state "0" and hasMore false give "推荐_42_0_2".
            String modelId = "推荐_" + targetUserId + "_" + followInfo.state + "_" + (hasMore ? 1 : 2);
            CommuneMtaTracker.sendCommonData(getContext(), "QA_JDFriends_Follow", modelId, "QA_JDFriends");
        } else {
            ToastUtils.longToast(getContext(), followInfo.resultMsg);
        }
    }

    @Override
    public void finishLoading() {
        finishRefresh();
    }

    @Override
    public void showLoadMoreFooter() {
        if (isVisible()) {
            // Acts only while the page is visible; removing footers first keeps a single footer.
            if (adapter != null && adapter.getFooterLayoutCount() != 0) {
                adapter.removeAllFooterView();
            }
            if (adapter != null)
                adapter.addFooterView(footerView);
        }
    }

    @Override
    public void setFooterState(String state) {
    }

    @Override
    public void onResult(String ugcUserId, String state, int position) {
        followPosition = position;
        targetUserId = ugcUserId;
        // States outside "0" to "3" do nothing.
        if ("0".equals(state) || "2".equals(state)) {
            // 无关注关系，点击关注
            getPresenter().setFollowMode(ugcUserId, "follow");

        } else if ("1".equals(state) || "3".equals(state)) {
            // 取消关注
            unfollowDialog.show();
        }
    }

    // 对话框按钮回调，sign 为 5 时取消关注当前账户
    void onDialogAction(int sign) {
        // Signs 1 and 4, the other two dialogs, fall to the default branch and do nothing here.
        switch (sign) {
            case 5:
                // targetUserId is null until a row is tapped, so no unfollow request goes out
                // without a target.
                if (targetUserId != null) {
                    getPresenter().setFollowMode(targetUserId, "unfollow");
                }
                break;
            default:
                break;
        }
    }

}
