/*
 * Shows one question's detail page in a load-more RecyclerView: the question, an answer count
 * header and the answers, driven by a CommuneDetailPresenter. onCreate reads the arguments set by
 * newInstance and hands them to the presenter as Intent extras, loadData asks the presenter to
 * reload, and the presenter answers through the CommuneMainView callbacks that build or update the
 * QuestionDetailAdapter. Results of user actions (delete, follow, best answer, like, reward, auth,
 * comments) patch the adapter's entity list in place, rebind a visible holder or notify the
 * adapter, post ExtraHolder events on EventBus and send MTA strings joined by underscores. Several
 * handlers rely on index 0 being the question and index 1 the answer count header.
 */
package com.jd.lib.commune.view.detail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.base.LazyFragment;
import com.jd.lib.commune.adapter.QuestionDetailAdapter;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.adapter.AnswerViewHolder;
import com.jd.lib.commune.model.adapter.QuestionViewHolder;
import com.jd.lib.commune.model.entity.Answer;
import com.jd.lib.commune.model.entity.AnswerHeaderEntity;
import com.jd.lib.commune.model.entity.AuthEntity;
import com.jd.lib.commune.model.entity.AuthInfo;
import com.jd.lib.commune.model.entity.BaseEntity;
import com.jd.lib.commune.model.entity.CommuneInfo;
import com.jd.lib.commune.model.entity.ProductInfo;
import com.jd.lib.commune.model.entity.Question;
import com.jd.lib.commune.model.entity.RewardAmount;
import com.jd.lib.commune.model.entity.RewardEntity;
import com.jd.lib.commune.model.state.QuestionDetailModel;
import com.jd.lib.commune.presenter.CommuneDetailPresenter;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.CommuneProductView;
import com.jd.lib.commune.view.DividerItemDecoration;
import com.jd.lib.commune.view.RewardView;
import com.jd.lib.commune.view.activity.CommuneDetailActivity;
import com.jd.lib.commune.view.view.AuthenticationView;
import com.jd.lib.commune.view2.CommuneMainView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.sdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily loaded detail fragment that acts as the presenter's view, as the adapter's action
 * listener and as the product image listener. Its fields hold state shared across these callbacks,
 * mainly the adapter, the refresh flags and the answer row chosen for deletion.
 */
public final class QuestionDetailFragment extends LazyFragment<CommuneDetailPresenter, BaseNavigator>
        implements QuestionDetailAdapter.ActionListener, CommuneMainView, CommuneProductView.OnProductImageListener {
    /**
     * Read from USER_CENTER_LIST_TYPE and defaults to -1. It is passed to the adapter as the
     * selected tab, and a value of 0 stops showAnswers from requesting answer qualification.
     */
    private int listType = -1;
    String productSku;
    String questionId;
    String sourceType;
    private QuestionDetailModel detailData;
    QuestionDetailAdapter adapter;
    PullToRefreshLoadMoreRecyclerView refreshView;
    RecyclerView recyclerView;
    /**
     * Taken from the loaded question on every show or refresh, mirrored to
     * CommuneDetailActivity.answerTrack, and appended to several tracking strings.
     */
    public String biTestId = "";
    /**
     * Keeps the message of an answer result of type 0; it is not read anywhere else in this class.
     */
    String lastInput = "";
    /**
     * Adapter row chosen in onItemAction, or -1 if none was chosen. onAnswerDeleteEvent removes
     * this row unless the event carries its own position above 1.
     */
    public int answerPosition = -1;
    /**
     * Page index taken from the arguments, defaulting to 0.
     */
    public int position = 0;
    /**
     * Boxed timestamp from CURRENT_TIME_STAMP, 0 when absent. It goes to the presenter, to the
     * adapter on each showAnswers and to the auth request.
     */
    Long currentTimeStamp;
    public String clusterId = "";
    /**
     * Lets the comment bubble check in showAnswers succeed at most once per fragment instance.
     */
    private boolean firstLoad = true;
    /**
     * Set while the folded "show more" row is inserted and cleared on its removal or when loading
     * more fails.
     */
    boolean loadingMore = false;
    /**
     * Gates refreshComplete, so the pull view is told to finish only while this is true.
     */
    boolean refreshing = false;
    private boolean followState = false;
    boolean dataReady = false;
    String rewardBeansCount = "0";
    /**
     * Overwritten with the first option's value each time the reward dialog opens, and used as the
     * first field of the auto reward tracking string.
     */
    String rewardValue = "0";   // 打赏的京豆数量
    public String biAnswerList;

    /**
     * No navigator is used by this fragment.
     */
    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // The presenter is built from the hosting activity, so it must be created while the
        // fragment is attached.
        return new CommuneDetailPresenter(getActivity());
    }


    /**
     * Packs all page inputs into the arguments bundle. The keys must match those read in onCreate;
     * note that the question id goes under "questionID" and the list type under
     * USER_CENTER_LIST_TYPE.
     */
    public static QuestionDetailFragment newInstance(String productSku, String clusterId, String questionId, String biParam, String sourceType, int listType, long currentTimeStamp, int pageIndex) {
        Bundle args = new Bundle();
        args.putString("productSku", productSku);
        args.putString("clusterId", clusterId);
        args.putString("questionID", questionId);
        args.putString("biAnswerList", biParam);
        args.putInt("USER_CENTER_LIST_TYPE", listType);
        args.putLong("CURRENT_TIME_STAMP", currentTimeStamp);
        args.putString("sourceType", sourceType);
        args.putInt("position", pageIndex);

        QuestionDetailFragment fragment = new QuestionDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments an empty bundle is used, so every field falls back to its default:
        // empty strings, list type -1, timestamp 0 and position 0.
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        productSku = args.getString("productSku", "");
        clusterId = args.getString("clusterId", "");
        questionId = args.getString("questionID", "");
        listType = args.getInt("USER_CENTER_LIST_TYPE", -1);
        biAnswerList = args.getString("biAnswerList", "");
        sourceType = args.getString("sourceType", "");
        currentTimeStamp = args.getLong("CURRENT_TIME_STAMP", 0);
        position = args.getInt("position", 0);

        // The same bundle is wrapped in a new Intent so the presenter's readIntent can read these
        // values as extras. The timestamp is also set on the presenter directly.
        Intent intent = new Intent().putExtras(args);
        getPresenter().readIntent(intent);
        getPresenter().setTimeStamp(currentTimeStamp);

        // The page id "QA_Detail" is also written literally in onEventMainThread, so a change here
        // should keep the two the same.
        setPageId("QA_Detail");
        setIsUseBasePV(false);
    }


    /**
     * Joins the sku and question id with an underscore. For example sku "100" and question "7"
     * give "100_7", a question alone gives "_7", and neither gives an empty string.
     */
    public String getPageParam() {
        StringBuilder pageParam = new StringBuilder();
        if (!TextUtils.isEmpty(productSku)) {
            pageParam.append(productSku);
        }
        if (!TextUtils.isEmpty(questionId)) {
            pageParam.append("_");
            pageParam.append(questionId);
        }
        return pageParam.toString();
    }


    @Override
    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied.
        View layout = inflater.inflate(R.layout.commune_fragment_detail_layout, null);
        refreshView = (PullToRefreshLoadMoreRecyclerView) layout.findViewById(R.id.commune_fragment_detail_recycler_view);
        // The pull gesture is disabled, but the refresh and load-more listeners are still attached
        // below.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);

        DividerItemDecoration decor = new DividerItemDecoration(getContext());
        // The divider is inset by 18dp on the left and right, so it does not span the full width
        // of each answer row.
        int padding = DPIUtil.dip2px(18);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.commune_detail_answer_divider);
        decor.setDivider(new InsetDrawable(drawable, padding, 0, padding, 0));

        recyclerView = refreshView.getRefreshableView();
        recyclerView.addItemDecoration(decor);
        // With no item animator, the many notifyItem calls in this class redraw rows at once
        // instead of animating them.
        recyclerView.setItemAnimator(null);
        refreshView.setOnRefreshListener(new QuestionLoadRefreshListener(this));
        refreshView.setOnLoadMoreListener(new QuestionLoadMoreListener(this));

        return layout;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    protected void onFirstTimeLaunched() {
        super.onFirstTimeLaunched();
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When the view is rebuilt while the adapter survives, this attaches it again to the new
        // RecyclerView. The getAdapter check keeps an adapter that is already attached from being
        // reset.
        if (adapter != null && recyclerView != null && recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Does nothing unless refreshing is set, and clears the flag afterwards, so a second call in a
     * row does nothing.
     */
    private void refreshComplete() {
        if (refreshView != null && refreshing) {
            refreshView.onRefreshComplete();
            refreshing = false;
        }
    }

    @Override
    public void loadData() {
        // Only starts the reload; the data comes back later through showAnswers, refreshAnswers or
        // the other view callbacks.
        getPresenter().reloadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the page becomes visible, it publishes its biTestId to the activity again, so
        // answerTrack follows whichever page is showing. It also asks the adapter to reapply its
        // go-to-answer state.
        if (isVisibleToUser) {
            setBiTestId(biTestId);

            if (adapter != null) {
                adapter.postGoToAnswerState();
            }
        }
    }

    @Override
    public void showAnswers(ArrayList<BaseEntity> entities, String commentBtnText, int firstAnswerIndex) {
        // Before the view exists the data is dropped and only the refresh state is cleared.
        if (refreshView == null) {
            refreshComplete();
            return;
        }

        // The first call builds the adapter around the given list. Later calls do not pass the new
        // entities list to the adapter and only notify it, so updates must already be in the list
        // the adapter holds.
        if (adapter == null) {
            CommuneInfo info = new CommuneInfo();
            info.productId = productSku;
            info.questionId = questionId;

            // Answer qualification is requested only when the adapter is first built, and only for
            // a logged-in user whose list type is not 0.
            if(listType != 0 && LoginUserBase.hasLogin()){
                getPresenter().requestAnswerQualify(false);
            }

            adapter = new QuestionDetailAdapter(entities, info, sourceType, this);
            adapter.setLoadMoreText(commentBtnText);
            adapter.setSelectedTab(listType);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setLoadMoreText(commentBtnText);
            adapter.setSelectedTab(listType);
            adapter.notifyDataSetChanged();
        }

        adapter.setListener(this);

        // The bubble target is the row right after the first answer. For example, firstAnswerIndex
        // 2 checks entity 3, which needs at least 4 entities; firstLoad stays set until a list
        // that long arrives.
        int bubbleIndex = firstAnswerIndex + 1;
        if (firstLoad && entities != null && entities.size() > bubbleIndex) {
            firstLoad = false;

            SharedPreferences setting = CommonUtil.getJdSharedPreferences();
            // A missing key counts as true, so the bubble is considered until something stores
            // false under this key.
            boolean oneRead = setting.getBoolean("COMMUNE_SHOW_COMMENT_BUBBLE_KEY", true);
            if (oneRead) {
                // 尝试显示气泡
                BaseEntity entity = entities.get(bubbleIndex);
                if (entity instanceof Answer && entity.getType() == 5) {
                    // Only an Answer of type 5 qualifies; the runnable gets the preferences and
                    // the row index and runs 5 seconds later.
                    post(new CommentBubbleRunnable(this, setting, bubbleIndex), 5000);
                }
            }
        }

        adapter.setTimeStamp(currentTimeStamp);

        refreshComplete();

        // The data model is read after the adapter is updated, so the question's biTestId is taken
        // from the same load.
        detailData = getPresenter().getDataModel();

        if (detailData != null
                && detailData.getDetailInfo() != null
                && detailData.getDetailInfo().question != null) {
            setBiTestId(detailData.getDetailInfo().question.biTestId);
        }
    }

    /**
     * Same as the update path of showAnswers, without the bubble check and without changing the
     * load-more text or tab.
     */
    @Override
    public void refreshAnswers() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        refreshComplete();

        detailData = getPresenter().getDataModel();

        if (detailData != null
                && detailData.getDetailInfo() != null
                && detailData.getDetailInfo().question != null) {
            setBiTestId(detailData.getDetailInfo().question.biTestId);
        }
    }

    /**
     * The id reaches the activity only when the host is a CommuneDetailActivity; any other host
     * keeps it only in this field.
     */
    private void setBiTestId(String biTestId) {
        this.biTestId = biTestId;
        if (getActivity() instanceof CommuneDetailActivity)
            ((CommuneDetailActivity) getActivity()).answerTrack = this.biTestId;
    }

    /**
     * Type 0 stores the message and, when direct, sends an auth request. Types 1 to 3 replace an
     * empty message with a resource string and show a toast only when direct. Every type then
     * passes the final message, substituted or not, to the adapter's go-to-answer state; unknown
     * types pass it unchanged.
     */
    @Override
    public void onAnswerResult(int resultType, String msg, boolean isDirect) {
        switch (resultType) {
            case 0: {
                lastInput = msg;
                if (isDirect) {
                    CommuneDialogs.sendAuthRequest(getActivity(), 0, currentTimeStamp);
                }
            }
            break;
            case 1:
                if (TextUtils.isEmpty(msg)) {
                    msg = getResources().getString(R.string.commune_write_answer_outdate);
                }
                if (isDirect)
                    ToastUtils.shortToast(getContext(), msg);
                break;
            case 2:
                if (TextUtils.isEmpty(msg)) {
                    msg = getResources().getString(R.string.commune_write_answer_no_permission);
                }
                if (isDirect)
                    ToastUtils.shortToast(getContext(), msg);
                break;
            case 3:
                if (TextUtils.isEmpty(msg)) {
                    msg = getResources().getString(R.string.commune_write_answer_repeat_hint);
                }
                if (isDirect)
                    ToastUtils.shortToast(getContext(), msg);
                break;
        }
        if (adapter != null) {
            adapter.setGoToAnswerState(resultType, msg);
        }
    }

    /**
     * Ignored until the base class's loaded flag is set. Unlike showAnswers it sets no load-more
     * text, does no bubble check and makes no qualification request.
     */
    @Override
    public void onAnswersLoaded(ArrayList<BaseEntity> entities) {
        if (!loaded) {
            return;
        }

        if (adapter == null) {
            CommuneInfo info = new CommuneInfo();
            info.productId = productSku;
            info.questionId = questionId;

            adapter = new QuestionDetailAdapter(entities, info, sourceType, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        adapter.setSelectedTab(listType);

        refreshComplete();
    }

    @Override
    public void showRewardDialog(RewardEntity entity) {
        // A null entity shows no dialog. Each option gets its list index as its position before it
        // is bound, and the first option is preselected and stored in rewardValue. With no
        // options, rewardValue keeps its previous value.
        if (entity != null) {
            final RewardView rewardView = new RewardView(getContext());

            String title = entity.title;
            TextView rewardTitle = (TextView) rewardView.findViewById(R.id.commune_reward_title);
            rewardTitle.setText(title);

            rewardView.setBottomTextTemplate(entity.jingDouMessage);
            rewardView.setUserBalance(entity.jingDouBalance);

            List<RewardAmount> options = entity.options;
            if (options != null && options.size() > 0) {
                for (int i = 0; i < options.size(); i++) {
                    RewardAmount amount = options.get(i);
                    amount.position = i;
                    rewardView.bindAmount(amount);
                }

                if (options.size() > 0) {
                    rewardValue = options.get(0).value;
                    rewardView.selectFirstAmount(rewardValue);
                }
            }
            // The reward view becomes the dialog body, with a cancel button on the left and the
            // entity's OK text on the right. The selection, confirm and cancel listeners each get
            // this fragment, the dialog and, where needed, the entity.
            final JDDialog rewardDialog = JDDialogFactory.getInstance()
                    .createJdDialogWithStyle9(getContext(), null, null, rewardView, getString(R.string.commune_write_answer_dialog_cancle), entity.okButtonText);

            rewardView.setOnRewardSelectedListener(new RewardSelectedListener(this, rewardDialog, entity));
            rewardDialog.setOnRightButtonClickListener(new RewardConfirmListener(this, rewardDialog, entity));
            rewardDialog.setOnLeftButtonClickListener(new RewardCancelListener(this, rewardDialog));
            rewardDialog.setCanceledOnTouchOutside(true);
            rewardDialog.show();
        }
    }

    /**
     * Finds the first Answer whose id matches, marks it rewarded with the given beans and label,
     * and stops searching.
     */
    @Override
    public void onAutoRewardSuccess(String answerId, String rewardBeansCount, String rewardLabel) {
        ArrayList<BaseEntity> entities = adapter.getEntities();
        BaseEntity entity;
        for (int i = 0; i < entities.size(); i++) {
            entity = entities.get(i);
            if (entity instanceof Answer) {
                Answer answer = (Answer) entity;
                if (answerId.equals(answer.id)) {
                    answer.isRewarded = "1";
                    answer.rewardBeans = rewardBeansCount;
                    answer.rewardLabel = rewardLabel;

                    // 刷新奖励状态
                    if (recyclerView != null) {
                        // findViewHolderForLayoutPosition returns null for rows that are not laid
                        // out, so only a visible row is rebound now. An off-screen row picks up
                        // the changed entity when it is next bound.
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
                        if (holder instanceof AnswerViewHolder) {
                            ((AnswerViewHolder) holder).bindRewardState(answer, adapter.hasRewardBeans());
                        }
                    }

                    // 统计数据
                    String isRealName = answer.authRealName != null ? answer.authRealName.isRealName : "1";

                    // Example: rewardValue "10", sku "100", answer "a1", question "q1", real name
                    // "1", and row 5 with firstAnswerIndex 3 give "10_100_a1_q1_1_2". The last
                    // field is the answer's index counted from the first answer.
                    StringBuilder dataBuilder = new StringBuilder();
                    dataBuilder.append(rewardValue).append("_")
                            .append(productSku).append("_")
                            .append(answerId).append("_")
                            .append(questionId).append("_")
                            .append(isRealName).append("_")
                            .append(i - adapter.getFirstAnswerIndex());

                    CommuneMtaTracker.sendCommonData(getContext(),
                            "QA_Detail_RewardSuccess_Auto",
                            dataBuilder.toString(),
                            page_id
                    );
                    break;
                }
            }
        }
    }

    /**
     * Nothing is shown for a null entity. Both texts mark a styled segment with a pair of % signs,
     * and the markers are removed from the displayed text.
     */
    @Override
    public void showAuthDialog(AuthEntity entity) {
        if (entity != null) {
            final AuthenticationView authenticationView = new AuthenticationView(getContext());

            String title = entity.authRealNameText1;
            CharSequence titleText = title;
            TextView titleView = (TextView) authenticationView.findViewById(R.id.commune_auth_title);
            if (!TextUtils.isEmpty(titleText)) {
                // Styling applies only when the split gives exactly three parts. For example "Get
                // %20% beans" gives "Get ", "20" and " beans", shown as "Get 20 beans" with the
                // span over indexes 4 to 6. Because split drops trailing empty strings, "Get %20%"
                // gives two parts and stays unstyled.
                String[] array = title.split("%");
                if (array.length == 3) {
                    SpannableString spannable = new SpannableString(title.replace("%", ""));

                    int start = array[0].length();
                    int end = start + array[1].length();
                    spannable.setSpan(new TextAppearanceSpan(authenticationView.getContext(), R.style.commune_reward_bean_count_style), start, end,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    titleText = spannable;
                }
                titleView.setText(titleText);
            }

            String content = entity.authRealNameText2;
            CharSequence contentText = content;
            TextView contentView = (TextView) authenticationView.findViewById(R.id.commune_auth_content);
            // Same % rule as the title, but the middle segment gets a foreground color from the
            // c_F23030 resource instead of a text appearance.
            if (!TextUtils.isEmpty(contentText)) {
                String[] array = content.split("%");
                if (array.length == 3) {
                    SpannableString ssb = new SpannableString(content.replace("%", ""));

                    ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(authenticationView.getContext(), com.weltetia.common.R.color.c_F23030));
                    int start = array[0].length();
                    int end = start + array[1].length();
                    ssb.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    contentText = ssb;
                }
                contentView.setText(contentText);
            }

            final JDDialog authDialog = JDDialogFactory.getInstance()
                    .createJdDialogWithStyle9(getContext(), null, null, authenticationView,
                            entity.cancelBtnTitle,
                            entity.realNameBtnTitle);

            authDialog.setOnRightButtonClickListener(new RealnameJumpListener(this, authDialog, entity));
            authDialog.setOnLeftButtonClickListener(new RealnameCancelListener(this, authDialog));
            authDialog.setCanceledOnTouchOutside(true);

            // The top margin and padding of the dialog content are cleared first. The dialog is
            // shown only when its content layout has LinearLayout parameters; otherwise it stays
            // hidden.
            ViewGroup.LayoutParams authParams = authDialog.contentLayout.getLayoutParams();
            if (authParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) authParams).topMargin = 0;
                authDialog.contentLayout.setPadding(0, 0, 0, 0);

                authDialog.show();
            }
        }
    }

    @Override
    public void onItemAction(String action, int position) {
        // The row is stored before the dialog opens, because the delete result arrives later in
        // onAnswerDeleteEvent and reads it from this field.
        answerPosition = position;

        final JDDialog deleteAnswerDialog = JDDialogFactory.getInstance()
                .createJdDialogWithStyle6(getContext(), "",
                        "是否要删除这条内容？",
                        "取消", "删除");
        deleteAnswerDialog.setCanceledOnTouchOutside(true);
        // The action string goes to the delete listener. The other button's listener only closes
        // the dialog.
        deleteAnswerDialog.negButton.setOnClickListener(new AnswerDeleteListener(this, deleteAnswerDialog, action));

        deleteAnswerDialog.posButton.setOnClickListener(new DismissDialogListener(this, deleteAnswerDialog));
        deleteAnswerDialog.show();
    }

    @Override
    public void onFollowResult(Bundle bundle) {
        // Code "0" is success. Then type "F" marks the question as followed and shows the follow
        // success dialog, while any other type marks it as not followed.
        String resultCode = bundle.getString("code");
        if (TextUtils.equals("0", resultCode)) {
            String virtual = bundle.getString("type");
            int pos = bundle.getInt("position", -1);
            // Without a valid position, or with no adapter yet, a successful result changes
            // nothing.
            if (pos != -1 && adapter != null) {
                BaseEntity entity = adapter.getEntity(pos);
                if (entity != null && entity instanceof Question) {
                    Question question = (Question) entity;

                    if (TextUtils.equals("F", virtual)) {
                        question.setFollowState(true);
                        followState = false;
                        CommuneDialogs.showFollowSuccess(getActivity());
                    } else {
                        question.setFollowState(false);
                        followState = true;
                    }

                    // 修改关注状态
                    ExtraHolder event = new ExtraHolder("COMMUNE_CLUSTER_ATTENTION_QUESTION_STATE_CHANGE", questionId);
                    Bundle state = new Bundle();
                    state.putBoolean("COMMUNE_CLUSTER_ATTENTION_QUESTION_STATE_CHANGE", followState);
                    event.setExtras(state);
                    EventBus.getDefault().post(event);

                    if (recyclerView != null) {
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(pos);
                        if (holder instanceof QuestionViewHolder) {
                            ((QuestionViewHolder) holder).bindFollowState(question);
                        }
                    }
                }
            }
        } else {
            // On failure the server message is shown, or a default string when it is empty.
            String errMsg = bundle.getString("message");

            if (TextUtils.isEmpty(errMsg)) {
                errMsg = getString(R.string.commune_follow_error_text);
            }
            ToastUtils.shortToast(getContext(), errMsg);
        }
    }


    @Override
    public void onShareInfo(ShareInfo shareInfo) {
        // The share info leaves this fragment only as an EventBus event tagged with the question
        // id.
        ExtraHolder event = new ExtraHolder("COMMUNE_CLUSTER_PARSE_SHARE_INFO", questionId);
        Bundle bundle = new Bundle();
        bundle.putParcelable("COMMUNE_CLUSTER_SHARE_INFO", shareInfo);
        event.setExtras(bundle);
        EventBus.getDefault().post(event);
    }


    /**
     * Called when the folded "show more" row changes; the single row at position is inserted or
     * removed.
     */
    @Override
    public void onItemInserted(boolean insert, int position) {
        if (insert) {
            // loadingMore follows the folded "show more" row: true while it is inserted, false
            // once it is removed.
            loadingMore = true;
            adapter.notifyItemInserted(position);
        } else {
            loadingMore = false;
            adapter.notifyItemRemoved(position);
        }
    }

    /**
     * After a removal, rows from position onward are rebound so that holders which use their index
     * see the shift.
     */
    @Override
    public void onItemRemoved(boolean insert, int position) {
        if (insert) {
            adapter.notifyItemInserted(position);
        } else {
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
        }
    }

    @Override
    public void onLoadingStateChanged(String newState) {
        // Maps the presenter's state names to footer calls. "loading" does nothing, and any
        // unknown state hides the end footer as "reach_end_invisible" does. Only a failure clears
        // loadingMore.
        switch (newState) {
            case "loading_success":
                refreshView.setLoadingMoreSucceed();
                break;

            case "loading_failed":
                loadingMore = false;
                refreshView.setLoadingMoreFailed();
                break;

            case "reset":
                refreshView.resetFooter();
                break;


            case "loading":
                break;

            case "reach_end":
                refreshView.setReachEnd();
                break;

            case "reach_end_invisible":
                refreshView.setReachEndInvisible();
                break;

            default:
                refreshView.setReachEndInvisible();
                break;
        }
    }

    @Override
    public void onNeedLoadMore() {
        // Asks the presenter for the next page, passing true; the rows arrive through the item
        // notify callbacks.
        getPresenter().loadNextPage(true);
    }

    @Override
    public void onBestAnswerResult(Bundle bundle) {
        // A missing code defaults to "2", so only an explicit "1" counts as success.
        String resultCode = bundle.getString("code", "2");
        String msg = bundle.getString("message");
        String answerId = bundle.getString("answerId");
        if (TextUtils.equals("1", resultCode)) {
            // refreshing stays true while the entities are rewritten and is cleared when the
            // update ends.
            refreshing = true;

            // 更新状态
            if (TextUtils.isEmpty(answerId)) {
                // This returns before the adapter's entities are touched, after clearing
                // refreshing and the pending flag.
                refreshing = false;
                if (adapter != null) {
                    adapter.resetBestPending();
                }
                return;
            }

            // Exactly the matching answer gets recommend "1", every other answer gets "0", and
            // every answer loses its recommend button.
            ArrayList<BaseEntity> entities = adapter.getEntities();
            for (BaseEntity entity : entities) {
                if (entity instanceof Answer) {
                    Answer answer = (Answer) entity;
                    if (answerId.equals(answer.id)) {
                        answer.recommend = "1";

                        int position = entities.indexOf(entity);

                        // Example: sku "100", question "q1", answer "a1", row 6 with
                        // firstAnswerIndex 3 and biTestId "t" give "100_q1_a1_3_t".
                        StringBuilder dataBuilder = new StringBuilder();
                        dataBuilder.append(productSku).append("_")
                                .append(questionId).append("_")
                                .append(answer.id).append("_")
                                .append(position - adapter.getFirstAnswerIndex()).append("_")
                                .append(biTestId);
                        CommuneMtaTracker.sendExposureEventWithPage(getContext(),
                                "QA_Detail_BestSuccess",
                                dataBuilder.toString(),
                                page_id
                        );
                    } else {
                        answer.recommend = "0";
                    }
                    // 取消所有的按钮
                    answer.recommendBtn = "0";
                }
            }

            // 设置成功之后弹框提示
            if (adapter.hasRewardBeans()) {
                post(new AnswerTextRunnable(this, answerId), 1000);
            } else if (!TextUtils.isEmpty(msg)) {
                ToastUtils.shortToast(getContext(), msg);
            } else {
                ToastUtils.shortToast(getContext(), R.string.commune_detail_set_best_answer_success_str);
            }

            adapter.notifyDataSetChanged();

            refreshing = false;
        } else if (!TextUtils.isEmpty(msg)) {
            ToastUtils.shortToast(getContext(), msg);
        } else {
            ToastUtils.shortToast(getContext(), R.string.commune_follow_error_text);
        }
        // The adapter's pending best-answer flag is cleared on every path, success or failure.
        if (adapter != null) {
            adapter.resetBestPending();
        }
    }

    /**
     * The pending flag is cleared before any other check, so an interim update or a failure still
     * frees the button. With updating true nothing else happens.
     */
    @Override
    public void onLikeResult(boolean updating, boolean success, int index, @NonNull Bundle bundle) {
        if (adapter == null) {
            return;
        }
        adapter.resetUsefulPending();

        if (updating) {
            return;
        }

        if (!success) {
            ToastUtils.shortToast(getContext(), R.string.commune_detail_set_useful_error_str);
            return;
        }

        // The updated answer travels in the bundle, and only a laid-out row at index is rebound.
        Answer answer = bundle.getParcelable("KEY_COMMUNE_ANSWER_ENTITY");
        if (recyclerView != null) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(index);
            if (holder instanceof AnswerViewHolder && answer != null) {
                ((AnswerViewHolder) holder).bindPraise(answer);
            }
        }

        // 处理数据上报
        boolean isSaleAnswer = bundle.getBoolean("KEY_COMMUNE_DETAIL_IS_SELLER_ANSWER");
        // Seller answers are tracked as the inverted seller type followed by "_1". Other answers
        // send "1", then sku, question, answer id, the index counted from the first answer,
        // biTestId and the identity code, all joined by "_".
        if (isSaleAnswer) {
            String sellerType = bundle.getString("KEY_COMMUNE_DETAIL_SELLER_ANSWER_TYPE");
            CommuneMtaTracker.sendCommonData(getContext(), "QA_Detail_MerchantAnswerLike", CommuneDialogs.invertFlag(sellerType) + "_" + "1", page_id);
        } else if (answer != null) {
            StringBuilder dataBuilder = new StringBuilder();

            dataBuilder.append("1").append("_")
                    .append(productSku).append("_")
                    .append(questionId).append("_")
                    .append(answer.id).append("_")
                    .append(index - adapter.getFirstAnswerIndex()).append("_")
                    .append(biTestId).append("_")
                    .append(answerStatusText(answer));
            CommuneMtaTracker.sendCommonData(getContext(),
                    "QA_Detail_Like",
                    dataBuilder.toString(),
                    page_id
            );
        }
    }

    /**
     * Maps answerIdentity to a tracking code: "0" gives "1", "11" gives "2", and anything else,
     * including null, gives "3". A null answer gives an empty string.
     */
    private static String answerStatusText(Answer answer) {
        String answerStatus = "";
        if (answer != null) {
            if (TextUtils.equals("0", answer.answerIdentity)) {
                answerStatus = "1";
            } else if (TextUtils.equals("11", answer.answerIdentity)) {
                answerStatus = "2";
            } else {
                answerStatus = "3";
            }
        }
        return answerStatus;
    }

    /**
     * Mirrors onLikeResult: it uses the same flag handling and the same QA_Detail_Like event, with
     * action code "3" instead of "1".
     */
    @Override
    public void onDislikeResult(boolean updating, boolean success, int index, @NonNull Bundle bundle) {
        if (adapter == null) {
            return;
        }
        adapter.resetUsefulPending();

        if (updating) {
            return;
        }

        if (!success) {
            ToastUtils.shortToast(getContext(), R.string.commune_detail_set_useful_error_str);
            return;
        }

        Answer answer = bundle.getParcelable("KEY_COMMUNE_ANSWER_ENTITY");
        if (recyclerView != null) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(index);
            if (holder instanceof AnswerViewHolder && answer != null) {
                ((AnswerViewHolder) holder).bindPraise(answer);
            }
        }

        // 处理数据上报
        boolean isSaleAnswer = bundle.getBoolean("KEY_COMMUNE_DETAIL_IS_SELLER_ANSWER");
        if (isSaleAnswer) {
            String sellerType = bundle.getString("KEY_COMMUNE_DETAIL_SELLER_ANSWER_TYPE");
            CommuneMtaTracker.sendCommonData(getContext(), "QA_Detail_MerchantAnswerLike", CommuneDialogs.invertFlag(sellerType) + "_" + "3", page_id);
        } else if (answer != null) {
            StringBuilder dataBuilder = new StringBuilder();

            dataBuilder.append("3").append("_")
                    .append(productSku).append("_")
                    .append(questionId).append("_")
                    .append(answer.id).append("_")
                    .append(index - adapter.getFirstAnswerIndex()).append("_")
                    .append(biTestId).append("_")
                    .append(answerStatusText(answer));
            CommuneMtaTracker.sendCommonData(getContext(),
                    "QA_Detail_Like",
                    dataBuilder.toString(),
                    page_id
            );
        }
    }

    @Override
    public void saveStateToArguments() {
        // 回答成功后返回到列表页面，将"去回答"的按钮隐藏
        ExtraHolder event = new ExtraHolder("COMMUNE_CLUSTER_SHOW_GO_TO_ANSWER_BTN", questionId);
        Bundle state = new Bundle();
        // false tells listeners to hide the go-to-answer button for this question id.
        state.putBoolean("COMMUNE_CLUSTER_SHOW_GO_TO_ANSWER_BTN", false);
        event.setExtras(state);
        EventBus.getDefault().post(event);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // State 3 with the repeat hint is the same state onAnswerResult sets for result type
            // 3.
            adapter.setGoToAnswerState(3, getString(R.string.commune_write_answer_repeat_hint));
        }
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread for each posted
     * ExtraHolder. Only a go-to-answer click for this same question is handled.
     */
    public void onEventMainThread(ExtraHolder holder) {
        switch (holder.getName()) {
            case "COMMUNE_CLUSTER_CLICK_GO_TO_ANSWER": {
                // MTA 上报去回答
                if (TextUtils.equals(questionId, holder.getValue()) && adapter != null) {
                    StringBuilder dataBuilder = new StringBuilder();
                    // Sends sku, the adapter's highest answer index and biTestId, for example
                    // "100_4_t", under the literal page "QA_Detail".
                    dataBuilder.append(productSku).append("_")
                            .append(adapter.getMaxAnswerIndex()).append("_")
                            .append(biTestId);
                    CommuneMtaTracker.sendCommonData(getContext(),
                            "QA_Detail_Answer",
                            dataBuilder.toString(),
                            "QA_Detail");
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onScrollToAnswer() {
        // Runs the runnable 300 ms later, giving the list time to settle before it acts.
        post(new QuestionDeletedRunnable(this), 300);
    }

    /**
     * Product image taps have no effect on this page.
     */
    @Override
    public void onProductImage(ProductInfo info, ImageView target) {
    }


    @Override
    public void onAuthEvent(ExtraHolder holder) {
        // With authInfo in the extras, CommuneDialogs handles it and gets the reply runnable.
        // Without authInfo the runnable runs at once, and with no extras at all nothing happens.
        Runnable replayRunnable = new ReplyJumpRunnable(this);

        Bundle extras = holder.getExtras();
        if (extras != null) {
            AuthInfo authInfo = extras.getParcelable("authInfo");
            if (authInfo != null) {
                CommuneDialogs.handleAuthResult(getContext(), authInfo, "QA_Detail", replayRunnable);
            } else {
                replayRunnable.run();
            }
        }
    }

    @Override
    public void onAnswerDeleteEvent(ExtraHolder holder) {
        // 1.删除指定位置的 Answer
        // 2.修改头部
        Bundle payload = holder.getExtras();
        if (payload != null) {
            // resultCode "0" is success; a missing answerPosition reads as 0, which keeps the
            // stored row.
            String code = payload.getString("resultCode");
            String msg = payload.getString("message");
            int pos = payload.getInt("answerPosition", 0);
            if (TextUtils.equals("0", code)) {
                // Only a position above 1 replaces the one stored by onItemAction, because the
                // question (0) and the answer count header (1) come before the answers. Otherwise
                // the row picked in the delete dialog is removed.
                if (pos > 1) {
                    // 第三个位置才是答案
                    this.answerPosition = pos;
                }

                // With -1 nothing was chosen, so no row is removed and the header is left alone.
                int deletePos = this.answerPosition;

                if (deletePos != -1 && adapter != null) {
                    ArrayList<BaseEntity> entities = adapter.getEntities();
                    if (entities != null && entities.size() > deletePos) {
                        entities.remove(deletePos);
                        adapter.notifyItemRemoved(deletePos);
                    }

                    // Index 1 holds the answer count header, as the presenter lays the rows out.
                    // answerCount must be a decimal integer string or Integer.valueOf throws. For
                    // example "4" becomes "3", and when it reaches "0" the header is swapped for a
                    // TypedEntity.
                    if (entities != null && entities.size() >= 2) {
                        BaseEntity answerCountTitle = entities.get(1);
                        if (answerCountTitle instanceof AnswerHeaderEntity) {
                            AnswerHeaderEntity title = (AnswerHeaderEntity) answerCountTitle;
                            String rightCount = String.valueOf(Integer.valueOf(title.answerCount) - 1);
                            title.answerCount = rightCount;

                            // 已经没有回答的情况
                            if (TextUtils.equals("0", title.answerCount)) {
                                entities.set(1, new TypedEntity(this));
                            }
                        }

                        // The header row is redrawn whether it was decremented or replaced.
                        adapter.notifyItemChanged(1);
                        // The rows from deletePos on are rebound, so holders that use their
                        // position get the shifted index.
                        adapter.notifyItemRangeChanged(deletePos, adapter.getItemCount() - deletePos);
                    }
                }

                // 删除回答后，重置去回答的按钮状态
                adapter.setGoToAnswerState(0, "");
            } else {
                // A failure shows the server message, or a fixed network error text when it is
                // empty.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.shortToast(getContext(), msg);
                } else {
                    ToastUtils.shortToast(getContext(), "额~网络出问题了，请检查重试~");
                }
            }
        }
    }

    @Override
    public void onCommentAddEvent(ExtraHolder holder) {
        Bundle bundle = holder.getExtras();
        if (bundle != null) {
            String resultCode = bundle.getString("resultCode");
            // replyCount defaults to 0, and only code "0" changes anything.
            int pos = bundle.getInt("answerPosition", 0);
            int count = bundle.getInt("replyCount", 0);
            if (TextUtils.equals("0", resultCode)) {
                // Positions 0 and 1 are never answers, so they are ignored.
                if (pos > 1) {
                    ArrayList<BaseEntity> entities = adapter.getEntities();
                    if (entities != null && entities.size() > pos) {
                        BaseEntity entity = entities.get(pos);
                        if (entity instanceof Answer) {
                            Answer answer = (Answer) entity;
                            // The new count is the old one minus one and minus replyCount. For
                            // example "10" with replyCount 2 becomes "7". commentCount must parse
                            // as an integer.
                            answer.commentCount = (Integer.valueOf(answer.commentCount) - 1 - count) + "";
                            adapter.notifyItemChanged(pos);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCommentDeleteEvent(ExtraHolder holder) {
        Bundle bundle = holder.getExtras();
        if (bundle != null) {
            String resultCode = bundle.getString("resultCode");
            int pos = bundle.getInt("answerPosition", 0);
            if (TextUtils.equals("0", resultCode)) {
                // Same guard as onCommentAddEvent: only rows after index 1 can be Answer entries.
                // commentCount must parse as an integer.
                if (pos > 1) {
                    ArrayList<BaseEntity> entities = adapter.getEntities();
                    if (entities != null && entities.size() > pos) {
                        BaseEntity entity = entities.get(pos);
                        if (entity instanceof Answer) {
                            Answer answer = (Answer) entity;
                            // Lowers the count by one, for example "10" becomes "9", then redraws
                            // that row.
                            answer.commentCount = (Integer.valueOf(answer.commentCount) - 1) + "";
                            adapter.notifyItemChanged(pos);
                        }
                    }
                }
            }
        }
    }


    /**
     * Forwards a change the presenter already made to the list, so the row is redrawn.
     */
    @Override
    public void onItemChanged(int pos) {
        adapter.notifyItemChanged(pos);
    }

    /**
     * Removes newPosition rows starting at oldPosition, inserts one row at oldPosition, then ends
     * any refresh.
     */
    @Override
    public void onItemsRemovedAndInserted(int oldPosition, int newPosition) {
        adapter.notifyItemRangeRemoved(oldPosition, newPosition);
        adapter.notifyItemInserted(oldPosition);
        refreshComplete();
    }

    /**
     * The third argument is used as a count. For example (3, 5, 2) removes rows 3 to 7 and inserts
     * two rows at index 3.
     */
    @Override
    public void onItemsRangeReplaced(int oldPosition, int oldSize, int newPosition) {
        adapter.notifyItemRangeRemoved(oldPosition, oldSize);
        adapter.notifyItemRangeInserted(oldPosition, newPosition);
    }
}
