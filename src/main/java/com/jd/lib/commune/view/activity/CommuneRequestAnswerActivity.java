/*
 * Lists users who can be invited to answer one question, and sends the invites. onCreate reads the
 * question and product ids from the intent, sets up a vertical list with pull-to-refresh turned
 * off, and asks the presenter for the first page with "0" and "20". The presenter answers through
 * showFloors, showEmpty and setFooterState. An invite click stores its type and row position
 * before calling the presenter, and onInviteResult later uses that stored pair to mark the row.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.RequestAnswerEntity;
import com.jd.lib.commune.adapter.JingFriendsAdapter;
import com.jd.lib.commune.navigator.LoginNavigator;
import com.jd.lib.commune.presenter.AnswerRequestPresenter;
import com.jd.lib.commune.view2.FloorSearchView;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.NetErrorView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.widget.JDCommonTitle;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请回答页面
 */
public class CommuneRequestAnswerActivity extends MvpBaseActivity<AnswerRequestPresenter, LoginNavigator>
        implements FloorSearchView, JingFriendsAdapter.OnInviteClickListener {
    private JDCommonTitle mTitle;
    String mQuestionId;
    String mCursor;
    private PullToRefreshRecyclerView mRefreshLayout;
    private RecyclerView mRecyclerView;
    private JingFriendsAdapter mAdapter;
    /**
     * Row of the latest invite, set in onInvite and read in onInviteResult; only one invite is
     * tracked, so a later onInvite overwrites it before an earlier result is handled.
     */
    private int mPosition;
    /**
     * Type of the latest invite; "1" selects the invite-list floor class in onInviteResult, and
     * any other value selects the recommend-list class.
     */
    private String mInviteType;
    private String productId;
    private boolean mRefreshing = false;

    @Override
    protected BaseNavigator createNavigator() {
        return new LoginNavigator();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new AnswerRequestPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mQuestionId = intent.getStringExtra("questionId");
        productId = intent.getStringExtra("productId");
        mTitle = findViewById(R.id.jd_common_title);
        mTitle.setOnTitleClickListener(new RequestAnswerBackListener(this));
        mRefreshLayout = findViewById(R.id.commune_request_answer_recycler_view);
        mRefreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        mRecyclerView = mRefreshLayout.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        setPageId("QA_InvitationAnswer");
        // Set before the request so that the first showFloors or showEmpty ends the refresh state,
        // and does so only once.
        mRefreshing = true;
        getPresenter().requestFirstPage(mQuestionId, "0", "20");
    }

    /**
     * Joins the product id and question id with an underscore, skipping empty parts: "p1" and "q9"
     * give "p1_q9", no product gives "_q9", and neither gives "".
     */
    @Override
    public String getPageParam() {
        StringBuilder builder = new StringBuilder();
        if(!TextUtils.isEmpty(productId)) {
            builder.append(productId);
        }
        if(!TextUtils.isEmpty(mQuestionId)) {
            builder.append("_").append(mQuestionId);
        }
        return builder.toString();
    }

    @Override
    protected int createLayout() {
        return R.layout.commune_request_answer_layout;
    }

    /**
     * Page 1 builds the adapter on first use, or clears its footers and swaps in the new list.
     * Later pages only make the adapter redraw; their items are not added here.
     */
    @Override
    public final void showFloors(ArrayList<BaseFloorView> datas, int currentPage, String cursor) {
        this.mCursor = cursor;
        if (currentPage == 1) {
            if (mAdapter == null) {
                mAdapter = createAdapter(datas);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.removeAllFooterView();
                mAdapter.setNewData(datas);
            }
        } else {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        finishRefresh();
    }

    /**
     * Creates the adapter if needed so the empty view has a place, then shows a NetErrorView as
     * wide as the parent and as tall as the screen minus 49 dp in pixels.
     */
    @Override
    public final void showEmpty(ArrayList<BaseFloorView> datas) {
        if (mAdapter == null) {
            mAdapter = createAdapter(datas);
            mRecyclerView.setAdapter(mAdapter);
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DPIUtil.getHeight(this) - DPIUtil.dip2px(49));
        NetErrorView emptyView = new NetErrorView(getThisActivity());
        emptyView.setLayoutParams(layoutParams);
        mAdapter.setEmptyView(emptyView);
        finishRefresh();
    }

    /**
     * Any unrecognised state is handled like "reach_end". Nothing happens before the adapter
     * exists, and a null state throws in the switch once it does.
     */
    @Override
    public void setFooterState(String state) {
        if (mAdapter != null) {
            switch (state) {
                case "loading_success":
                    mAdapter.loadMoreComplete();
                    break;
                case "loading_failed":
                    mAdapter.loadMoreFail();
                    break;
                case "reach_end":
                    mAdapter.loadMoreEnd(true);
                    break;
                default:
                    mAdapter.loadMoreEnd(true);
                    break;
            }
        }
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    private void finishRefresh() {
        if (mRefreshLayout != null && mRefreshing) {
            mRefreshLayout.onRefreshComplete();
            mRefreshing = false;
        }
    }

    /**
     * On "success" the stored row is marked invited, but only if it is still in range and its
     * floor class matches the stored type; only that row is redrawn. The message is toasted in
     * every case.
     */
    @Override
    public final void onInviteResult(String msg, String errorType) {
        if (TextUtils.equals("success", errorType)) {
            if (mPosition != -1 && mAdapter != null) {
                List<BaseFloorView> datas = mAdapter.getData();
                if (datas != null && datas.size() > mPosition) {
                    BaseFloorView floor = datas.get(mPosition);
                    if ("1".equals(mInviteType)) {
                        if (floor != null && floor instanceof RequestAnswerEntity.ResultBean.InviteListObject) {
                            ((RequestAnswerEntity.ResultBean.InviteListObject) floor).invited = "true";
                        }
                    } else {
                        if (floor != null && floor instanceof RequestAnswerEntity.ResultBean.RecommendListObject) {
                            ((RequestAnswerEntity.ResultBean.RecommendListObject) floor).invited = "true";
                        }
                    }
                    mAdapter.notifyItemChanged(mPosition);
                }
            }
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets mAdapter itself as well as returning it. Load-more and invite callbacks both lead back
     * to this activity.
     */
    private JingFriendsAdapter createAdapter(ArrayList<BaseFloorView> datas) {
        mAdapter = new JingFriendsAdapter(datas);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new RequestAnswerLoadMoreListener(this));
        mAdapter.setOnInviteClickListener(this);
        return mAdapter;
    }

    @Override
    public boolean isRetain() {
        return false;
    }

    /**
     * The tracking value is the user id and type joined by "@", so uid "42" with type "1" gives
     * "42@1".
     */
    @Override
    public final void onInvite(String uid, int position, String type) {
        CommuneMtaTracker.sendCommonData(this, "QA_Invitation_Invite", uid + "@" + type, "QA_InvitationAnswer");
        mInviteType = type;
        mPosition = position;
        getPresenter().inviteUsers(mQuestionId, uid, type);
    }
}
