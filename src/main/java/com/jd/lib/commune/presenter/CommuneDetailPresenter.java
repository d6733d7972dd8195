/*
 * Drives a question detail screen that has a product answers tab and a seller answers tab. It
 * turns EventBus ExtraHolder events into changes to one flat list, answerItems, which the view
 * renders. Requests go through QuestionDetailInteractor, and the handlers read the responses from
 * its detailModel. answerItems holds the question, an optional answer header, the current tab's
 * rows and marker rows for empty, error, folded, load-more and go-to-answer; productAnswers and
 * sellerAnswers keep each tab's rows so a tab switch can splice them in after the header.
 * readIntent must run before any request because it sets productSku and questionId; setTimeStamp
 * ties page-specific events to this screen; reloadData resets paging and loadNextPage advances it.
 */
package com.jd.lib.commune.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.entity.Answer;
import com.jd.lib.commune.model.entity.AnswerHeaderEntity;
import com.jd.lib.commune.model.entity.AuthEntity;
import com.jd.lib.commune.model.entity.BaseEntity;
import com.jd.lib.commune.model.entity.CommuneDataEmptyEntity;
import com.jd.lib.commune.model.entity.ProductInfo;
import com.jd.lib.commune.model.entity.Question;
import com.jd.lib.commune.model.entity.QuestionDetailEntity;
import com.jd.lib.commune.model.entity.RewardInfo;
import com.jd.lib.commune.model.entity.SellerAnswerEntity;
import com.jd.lib.commune.model.state.QuestionDetailModel;
import com.jd.lib.commune.interactor.QuestionDetailInteractor;
import com.jd.lib.commune.view2.CommuneMainView;
import com.jd.lib.commune.view2.EmptyCommuneMainView;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.activity.CommuneRequestAnswerActivity;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.corelib.utils.Log;
import com.weltetia.sdk.jdtoast.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public final class CommuneDetailPresenter extends BasePresenter<CommuneMainView> {
    private static final String TAG = "CommuneDetailPresenter";

    /**
     * Sent as a string with each question-detail request; the fallback check for more pages
     * compares against the same 10.
     */
    private static final String PAGE_SIZE = "10";

    /**
     * Values of currentTabType; TAB_PRODUCT is also the default tab read from event extras.
     */
    private static final int TAB_PRODUCT = 0;
    private static final int TAB_SELLER = 1;

    /**
     * Delays in milliseconds: the first is used with Handler.postDelayed after a comment count
     * update, the second goes with the reach-end task after page 1.
     */
    private static final int DELAY_SHOW_POSITION = 300;
    private static final int DELAY_REACH_END = 200;

    // 列表占位item的类型
    private static final int PLACEHOLDER_TYPE_EMPTY = 2;
    /**
     * Type codes passed to createPlaceholder to tell the non-answer rows apart.
     */
    private static final int PLACEHOLDER_TYPE_LOAD_MORE = 3;
    private static final int PLACEHOLDER_TYPE_ERROR = 6;
    private static final int PLACEHOLDER_TYPE_FOLDER = 8;
    private static final int PLACEHOLDER_TYPE_GO_TO_ANSWER = 15;

    /**
     * Sends every request; the event handlers read the responses from its detailModel.
     */
    QuestionDetailInteractor dataManager;
    private Context context;

    private String productSku;
    private String questionId;

    /**
     * Taken from the intent and passed unchanged with each question-detail request.
     */
    public String biAnswerList;
    /**
     * The list the view shows; the same instance goes to showAnswers and onAnswersLoaded, so every
     * index sent to the view is a position in this list.
     */
    private ArrayList<BaseEntity> answerItems = new ArrayList<BaseEntity>();
    /**
     * Product tab rows, including the empty and folded markers, kept so ANSWER_CLICK can put them
     * back after the header.
     */
    private ArrayList<BaseEntity> productAnswers = new ArrayList<BaseEntity>();
    private ArrayList<BaseEntity> sellerAnswers = new ArrayList<BaseEntity>();
    /**
     * Copy of answerItems made by showSellerError and restored by showSellerAnswers once the error
     * row is showing.
     */
    private ArrayList<BaseEntity> savedItems = new ArrayList<BaseEntity>();
    /**
     * 1-based page; page 1 rebuilds the list, later pages append to it.
     */
    private int pageNum = 1;
    private boolean hasMoreAnswers = false;
    /**
     * Set when a later page fails or comes back empty; loadNextPage then asks for the same page
     * again instead of moving on.
     */
    private boolean loadFailed = false;

    /**
     * Whether the user may answer; broadcast as COMMUNE_CLUSTER_SHOW_GO_TO_ANSWER_BTN after page
     * 1.
     */
    boolean showGoToAnswerBtn = false;

    /**
     * Created once, on first need, and reused, so contains and indexOf can find it again.
     */
    private BaseEntity goToAnswerEntity;

    /**
     * Marker rows looked up with contains, indexOf and remove; reloadData sets the folded and more
     * markers to null so fresh ones are made, while errorEntity is built once in the constructor.
     */
    private BaseEntity foldedEntity;
    private BaseEntity moreEntity;
    private BaseEntity errorEntity;
    /**
     * isFoldedPage turns true once the server sends a numeric foldedPageNumber, which is the page
     * at which the folded row replaces further paging (see isLastPage).
     */
    private boolean isFoldedPage = false;
    private int foldedPageNumber = -1;
    /**
     * foldedShown tells whether the folded row is in the list; foldedIndex is the position it had
     * when it was last removed, reused to put the more and go-to-answer rows back there.
     */
    private boolean foldedShown = false;
    private int foldedIndex = -1;
    /**
     * Position of the AnswerHeaderEntity in answerItems, or -1 when there is none; it is 1
     * whenever set, since the question sits at 0.
     */
    private int answerHeaderIndex = -1;

    // 当前所在tab类型：0-detail 1-seller
    private int currentTabType = 0;
    /**
     * From the intent; when it is not 0 and the question status is "-1", the detail handler
     * scrolls to the answer instead of building the list.
     */
    private int listType = -1;

    private long timeStamp = 0;//用于判断是否同一页面的eventbus通信

    /**
     * The interactor is built with the same context, and the error row is built once here so it
     * can be found in the list later.
     */
    public CommuneDetailPresenter(Context context) {
        super();
        this.dataManager = new QuestionDetailInteractor(context);
        this.context = context;

        errorEntity = createPlaceholder(PLACEHOLDER_TYPE_ERROR);
    }

    @Override
    protected void onAttach(IBaseUI ui) {

    }

    @Override
    protected IBaseUI createNullObject() {
        return new EmptyCommuneMainView();
    }

    @Override
    public void onEvent(BaseEvent event) {

    }

    @Override
    public void onEventMainThread(BaseEvent event) {

    }

    /**
     * Single entry point for page events: an event is handled only when its value is empty or
     * equals this questionId, so an event for question "123" is ignored by a presenter showing
     * "456". Most cases also need isShow, and list changes on the product tab need isDetailMode.
     */
    public void onEventMainThread(ExtraHolder holder) {

        if (TextUtils.isEmpty(holder.getValue()) || TextUtils.equals(questionId, holder.getValue())) {

            switch (holder.getName()) {
                case "SHOW_COMMUNE_ANSWER_QUALIFY":
                    if (isShow) {
                        boolean startChoseUI = false;
                        Bundle extras = holder.getExtras();
                        if (extras != null) {
                            startChoseUI = extras.getBoolean("type", false);
                        }
                        // Reads the result the earlier qualify request stored in the detail model;
                        // the "type" extra, default false, becomes startChoseUI.
                        getUI().onAnswerResult(dataManager.detailModel.getAnswerQualifyResult(), dataManager.detailModel.getAnswerQualifyInfo(), startChoseUI);
                    }
                    break;
                case "GET_COMMUNE_ANSWER_QUALIFY":
                    if (isShow) {
                        // requestAnswerQualify does nothing while questionId is null.
                        requestAnswerQualify(true);
                    }
                    break;
                case "COMMUNE_DELETE_ANSWER_RESULT":
                    getUI().onAnswerDeleteEvent(holder);
                    break;
                case "COMMUNE_DELETE_COMMENT_RESULT":
                    getUI().onCommentAddEvent(holder);
                    break;
                case "COMMUNE_DELETE_RELY_RESULT":
                    getUI().onCommentDeleteEvent(holder);
                    break;
                case "SHOW_COMMUNE_DETAIL_ADD_TO_CAR_FAILURE":
                    getUI();
                    break;

                case "SHOW_COMMUNE_DETAIL_ADD_TO_CAR_SUCCESS":
                    getUI();
                    break;

                case "SHOW_COMMUNE_PUBLISH_ANSWER_SUCCESS":
                    // Only the page whose timeStamp matches the event's extra adds the new answer.
                    if (isValidEvent(holder)) {
                        Bundle bundle = holder.getExtras();
                        if (answerItems != null && bundle != null) {
                            final String recentContent = bundle.getString("content");
                            // Local row for the answer just posted, with resource texts for the
                            // name and time; it stays at the top until the next reload replaces
                            // the list.
                            Answer answerEntity = new Answer();
                            answerEntity.answerIdentity = "";
                            answerEntity.userNickName = context.getResources().getString(R.string.commune_publish_answer_my_answer);
                            answerEntity.content = recentContent;
                            answerEntity.createTime = context.getResources().getString(R.string.commune_publish_answer_just_now);


                            // No header yet: the row at index 1 is removed from answerItems and
                            // the same object from productAnswers, then a header with count "1"
                            // goes to 1 and the answer to 2. Example: [question, empty,
                            // goToAnswer] becomes [question, header, answer, goToAnswer].
                            if (answerItems.size() == 3 || answerHeaderIndex == -1) {
                                // 当前没有answer header，移除数据源集合中的footer，增加header和item,并刷新
                                productAnswers.remove(answerItems.remove(1));
                                answerItems.add(1, new AnswerHeaderEntity("1", null, null));
                                answerHeaderIndex = 1;
                                if (isDetailMode()) {
                                    // The visible list only changes while the product tab is
                                    // current; productAnswers always gets the answer, so switching
                                    // back to that tab shows it.
                                    answerItems.add(2, answerEntity);
                                }
                                productAnswers.add(0, answerEntity);
                            } else if (answerHeaderIndex != -1 && answerItems.size() > answerHeaderIndex) {
                                // 当前已有answer header，找到header，增加该条item，并刷新

                                //更新回答数量
                                AnswerHeaderEntity answerHeaderEntity = (AnswerHeaderEntity) answerItems.get(answerHeaderIndex);
                                if (answerHeaderEntity != null && !TextUtils.isEmpty(answerHeaderEntity.answerCount)) {

                                    int count = Integer.parseInt(answerHeaderEntity.answerCount);
                                    count++;
                                    answerHeaderEntity.answerCount = String.valueOf(count);

                                }

                                if (isDetailMode()) {
                                    // Placed straight after the header so the newest answer is the
                                    // first one shown.
                                    answerItems.add(answerHeaderIndex + 1, answerEntity);
                                }
                                productAnswers.add(0, answerEntity);
                            }

                        }

                        getUI().saveStateToArguments();
                    }
                    break;

                case "SHOW_AUTH_END":
                    //刷新列表权限
                    if (isShow && isValidEvent(holder)) {
                        getUI().onAuthEvent(holder);
                    }
                    break;

                case "SHOW_COMMUNE_DETAIL_ERROR"://请求失败
                    // A failure on page 1 replaces the whole list with the error row and stops
                    // paging; on a later page only the footer changes and loadFailed makes the
                    // next loadNextPage retry that page.
                    if (isShow && isDetailMode()) {
                        if (pageNum == 1) {
                            answerItems.clear();
                            answerItems.add(errorEntity);
                            hasMoreAnswers = false;
                            getUI().onAnswersLoaded(answerItems);
                        } else {
                            loadFailed = true;
                            getUI().onLoadingStateChanged("loading_failed");
                        }
                    }
                    break;

                case "SHOW_COMMUNE_DETAIL"://网络请求加载回详情界面
                    if (isDetailMode()) {
                        QuestionDetailEntity questionDetailEntity = dataManager.detailModel.getQuestionDetail();

                        if (questionDetailEntity != null) {

                            Question question = questionDetailEntity.question;

                            if (question != null && !TextUtils.isEmpty(question.id)) {

                                // Opened from a list other than type 0 for a question with status
                                // "-1": only scrolls to the answer, with no list update.
                                if (listType != 0 && TextUtils.equals("-1", question.status)) {

                                    getUI().onScrollToAnswer();

                                } else {
                                    ArrayList<Answer> answerList = question.answerList;
                                    // With hasMoreAnswersSwitch on, the server's hasMoreAnswers
                                    // decides; otherwise a full page means more may follow.
                                    // Example: switch off and 7 answers gives false, 10 answers
                                    // gives true.
                                    hasMoreAnswers = CommuneDialogs.isFlagOn(questionDetailEntity.hasMoreAnswersSwitch) ? CommuneDialogs.isFlagOn(questionDetailEntity.hasMoreAnswers) : answerList != null && 10 <= answerList.size();
                                    if (pageNum == 1) {

                                        // Reset before rebuilding so the header index is set only
                                        // when answers exist.
                                        answerHeaderIndex=-1;
                                        answerItems.clear();
                                        productAnswers.clear();
                                        Question question1 = questionDetailEntity.question;
                                        ProductInfo productInfo = questionDetailEntity.productInfo;
                                        String questionId = null;
                                        // Product details, with questionCount copied from the
                                        // top-level entity, are broadcast for other listeners only
                                        // when the product id is present.
                                        if (productInfo != null && !TextUtils.isEmpty(productInfo.id)) {
                                            productInfo.questionCount = questionDetailEntity.questionCount;
                                            ExtraHolder extraHolder = new ExtraHolder("COMMUNE_CLUSTER_PRODUCT_DETAIL");
                                            Bundle bundle = new Bundle();
                                            bundle.putString("COMMUNE_CLUSTER_PRODUCT_DETAIL_ID", productInfo.id);
                                            bundle.putString("COMMUNE_CLUSTER_PRODUCT_DETAIL_NAME", productInfo.fullName);
                                            bundle.putString("COMMUNE_CLUSTER_PRODUCT_DETAIL_IMG", productInfo.imgUrl);
                                            bundle.putString("COMMUNE_CLUSTER_PRODUCT_DETAIL_QUESTION_COUNT", productInfo.questionCount);
                                            bundle.putString("COMMUNE_CLUSTER_ABTESTID",question1 != null ? question1.biTestId : "");
                                            extraHolder.setExtras(bundle);
                                            EventBus.getDefault().post(extraHolder);
                                        }

                                        // Builds the order question, header, then productAnswers;
                                        // 3 answers gives [question, header, a1, a2, a3] with the
                                        // header at 1. Without answers an empty row follows the
                                        // question and no header is set.
                                        if (question1 != null && !TextUtils.isEmpty(question1.id)) {
                                            questionId = question1.id;
                                            answerItems.add(question1);

                                            ArrayList<Answer> list = question1.answerList;
                                            if (list != null && list.size() > 0) {
                                                answerItems.add(new AnswerHeaderEntity(question1.answerCount, questionDetailEntity.sellerAnswerCountText, questionDetailEntity.sellerType));
                                                productAnswers.addAll(list);
                                                answerHeaderIndex = 1;
                                            } else {
                                                productAnswers.add(createPlaceholder(PLACEHOLDER_TYPE_EMPTY));
                                            }
                                            // The user may answer when canAnswerCode is empty or
                                            // "0" and isMyQuestion is not "true"; e.g. code "0" on
                                            // one's own question gives false.
                                            showGoToAnswerBtn = TextUtils.isEmpty(question1.canAnswerCode) || TextUtils.equals("0", question1.canAnswerCode);
                                            showGoToAnswerBtn &= !TextUtils.equals("true", question1.isMyQuestion);
                                        } else {
                                            productAnswers.add(createPlaceholder(PLACEHOLDER_TYPE_EMPTY));
                                        }
                                        answerItems.addAll(productAnswers);
                                        // Posted on every page-1 load, with questionId still null
                                        // when the question had no id.
                                        ExtraHolder questionHang = new ExtraHolder("COMMUNE_CLUSTER_SHOW_GO_TO_ANSWER_BTN", questionId);
                                        Bundle extras = new Bundle();
                                        extras.putBoolean("COMMUNE_CLUSTER_SHOW_GO_TO_ANSWER_BTN", showGoToAnswerBtn);
                                        questionHang.setExtras(extras);
                                        EventBus.getDefault().post(questionHang);

                                        // The view gets share info only when shareSwitch is on and
                                        // the conversion returns something; otherwise it gets
                                        // null.
                                        if(CommuneDialogs.isFlagOn(questionDetailEntity.shareSwitch)){
                                            ShareInfo shareInfo = CommuneDialogs.toShareInfo(questionDetailEntity.shareInfo);
                                            if(shareInfo != null){
                                                getUI().onShareInfo(shareInfo);
                                            } else {
                                                getUI().onShareInfo((ShareInfo)null);
                                            }
                                        }else{
                                            getUI().onShareInfo((ShareInfo)null);
                                        }
                                        if (questionDetailEntity != null) {
                                            try {
                                                // A numeric value such as "3" turns folding on for
                                                // page 3; a missing or non-numeric value throws
                                                // NumberFormatException, leaving -1 and isFoldedPage
                                                // unchanged.
                                                foldedPageNumber = Integer.parseInt(questionDetailEntity.foldedPageNumber);
                                                isFoldedPage = true;
                                            } catch (NumberFormatException e) {
                                                foldedPageNumber = -1;
                                                if (Log.D) {
                                                    Log.d(TAG, String.format("foldedPageNumber format exception:%s", e));
                                                }
                                            }

                                        }

                                        // The view gets the list before updateAnswerList adds the
                                        // footer-type rows; those are then announced one item at a
                                        // time.
                                        getUI().showAnswers(answerItems, questionDetailEntity.showMoreAnswerButtonText, answerHeaderIndex);

                                        updateAnswerList(answerList, DELAY_REACH_END);

                                    } else {
                                        // Later pages are inserted before the last row, which
                                        // keeps the current bottom row (the load-more row while
                                        // paging) at the end. Example: a list of 13 rows gets the
                                        // new answers from index 12; updateAnswerList then places
                                        // the marker rows again.
                                        if (answerList != null && answerList.size() > 0) {
                                            productAnswers.addAll(answerList);
                                            answerItems.addAll(answerItems.size() - 1, answerList);
                                            getUI().refreshAnswers();
                                        }
                                        updateAnswerList(answerList, 0);
                                    }

                                }
                            } else {
                                showEmptyState();
                            }
                        } else {
                            showEmptyState();
                        }
                    }
                    break;

            /**
             * 立即回答
             */
                case "COMMUNE_REQUEST_ANSWER":
                    // Logged in: opens CommuneRequestAnswerActivity with the ids carried in the
                    // event extras, not the presenter's fields. Otherwise the login flow runs with
                    // a RefreshTask, and only when the context is an IMyActivity.
                    if (isShow) {
                        Bundle extras = holder.getExtras();
                        if (extras != null) {
                            if (LoginUserBase.hasLogin()) {
                                String questionId = extras.getString("questionId");
                                String productId = extras.getString("productId");
                                Intent intent = new Intent(context, CommuneRequestAnswerActivity.class);
                                intent.putExtra("questionId", questionId);
                                intent.putExtra("productId", productId);
                                context.startActivity(intent);
                            } else {
                                RefreshTask task = new RefreshTask(CommuneDetailPresenter.this);
                                if (context instanceof IMyActivity) {
                                    LoginUserHelper.getInstance().executeLoginRunnable((IMyActivity) context, task);
                                }
                            }
                        }
                    }
                    break;

                /**
                 * 关注问题
                 */
                case "COMMUNE_QUESTION_REQUEST_FOLLOW":
                    if (isShow) {

                        Bundle extras = holder.getExtras();
                        if (extras != null) {
                            // 未登录的情况下弹出登录，登陆成功之后刷新列表，关注或取消关注问题
                            if (LoginUserBase.hasLogin()) {
                                String questionID = extras.getString("questionID");
                                String type = extras.getString("type");
                                int position = extras.getInt("position");
                                dataManager.followQuestion(questionID, type, position);
                            } else {
                                LoadQuestionTask task = new LoadQuestionTask(CommuneDetailPresenter.this, extras);
                                if (context instanceof IMyActivity) {
                                    LoginUserHelper.getInstance().executeLoginRunnable((IMyActivity) context, task);
                                }
                            }
                        }
                    }
                    break;

                case "COMMUNE_QUESTION_FOLLOW_END":
                    if (isShow) {
                        Bundle extras = holder.getExtras();
                        if (extras != null) {
                            getUI().onFollowResult(extras);
                        }
                    }
                    break;
            /**
             * 点赞回答
             */
                case "COMMUNE_ANSWER_REQUEST_SET_USEFUL":
                    if (isShow) {
                        // Praise and cancel requests both go through setUseful; their END events
                        // call updateUsefulState with isCancel false and true.
                        setUseful(holder.getExtras(), true);
                    }
                    break;

                case "COMMUNE_ANSWER_SET_USEFUL_END":
                    if (isShow) {
                        updateUsefulState(holder.getExtras(), false);
                    }
                    break;

                /**
                 * 取消点赞回答
                 */
                case "COMMUNE_ANSWER_REQUEST_CANCEL_SET_USEFUL":
                    if (isShow) {
                        setUseful(holder.getExtras(), false);
                    }
                    break;

                case "COMMUNE_ANSWER_SET_CANCEL_USEFUL_END":
                    if (isShow) {
                        updateUsefulState(holder.getExtras(), true);
                    }
                    break;
            /**
             * 准备奖励-打开选择金额的页面
             */
                case "COMMUNE_ANSWER_REQUEST_PREPARE_REWARD":
                    // Reward flow runs only on the product tab; requestReward first checks that
                    // the answer id is not empty and that reward info is present.
                    if (isShow && isDetailMode()) {
                        Bundle extras = holder.getExtras();
                        if (extras != null) {
                            String answerID = extras.getString("answerId", "");
                            requestReward(answerID, true);
                        }
                    }
                    break;

                case "COMMUNE_ANSWER_PREPARE_ANSWER_END":
                    if (isShow && isDetailMode()) {
                        // Shows the reward entity that the prepare request left in the detail
                        // model.
                        getUI().showRewardDialog(dataManager.detailModel.rewardEntity);
                    }
                    break;


            /**
             * 确认奖励京豆给答主
             */
                case "COMMUNE_ANSWER_REQUEST_REWARD_END":
                    if (isShow && isDetailMode()) {
                        Bundle extras = holder.getExtras();
                        if (extras != null) {
                            String code = extras.getString("code");
                            String message = extras.getString("message");
                            // Code "0" means success: a toast with the server message or a default
                            // text, then the view updates the answer. Any other code shows a toast
                            // and sends tracking data as COUNT and message joined by "_", e.g.
                            // "5_failed".
                            if (TextUtils.equals("0", code)) {
                                if (TextUtils.isEmpty(message)) {
                                    message = context.getString(R.string.commune_reward_success);
                                }

                                ToastUtils.shortToast(context, message);
                                getUI().onAutoRewardSuccess(extras.getString("answerId"),
                                        extras.getString("COUNT"),
                                        extras.getString("content"));

                            } else {
                                if (TextUtils.isEmpty(message)) {
                                    message = context.getString(R.string.commune_follow_error_text);
                                }

                                ToastUtils.shortToast(context, message);

                                String mtaString = extras.getString("COUNT") +
                                        "_" +
                                        message;
                                CommuneMtaTracker.sendCommonData(context,
                                        "QA_Detail_RewardFail_Auto",
                                        mtaString,
                                        "QA_Detail");

                            }
                        }
                    }
                    break;

                case "COMMUNE_ANSWER_REQUEST_AUTH":
                    if (isShow && isDetailMode()) {
                        Bundle extras = holder.getExtras();
                        if (extras != null) {
                            AuthEntity authEntity = extras.getParcelable("content");
                            if (authEntity != null) {
                                getUI().showAuthDialog(authEntity);
                            }
                        }
                    }
                    break;


                /**
                 * 选择采纳的为最佳
                 */
                case "COMMUNE_ANSWER_REQUEST_SET_BEST_ANSWER":
                    if (isShow && isDetailMode()) {
                        Bundle extras = holder.getExtras();
                        if (extras != null) {
                            String answerID = extras.getString("answerId");
                            // Only the answer id comes from the event; the question and product
                            // ids are the presenter's own.
                            dataManager.setBestAnswer(questionId, productSku, answerID);
                        }
                    }
                    break;
                // Runs without the isShow check, but only for the matching timeStamp; the row at
                // the given position is updated only if it is an Answer, a null count keeps the
                // old value, and the view is told to show that position after DELAY_SHOW_POSITION.
                case "COMMUNE_COMMENT_NOTIFY_ANSWER":
                    Bundle extras = holder.getExtras();
                    if (extras.getLong("timeStamp", 0) == timeStamp) {
                        int position = extras.getInt("position", -1);
                        boolean isCanPraise = extras.getBoolean("KEY_COMMUNE_IS_CAN_PRAISE");
                        String praiseCount = extras.getString("KEY_COMMUNE_PRAISE_COUNT");
                        String commentCount = extras.getString("KEY_COMMUNE_COMMENT_COUNT");
                        if (position != -1 && answerItems != null) {
                            ArrayList<BaseEntity> entities = answerItems;
                            if (entities != null && entities.size() > position){
                                BaseEntity baseEntity = entities.get(position);
                                if (baseEntity instanceof Answer) {
                                    Answer answer = (Answer) baseEntity;
                                    if (commentCount != null) {
                                        answer.commentCount = commentCount;
                                    }
                                    if (praiseCount != null) {
                                        answer.praiseNum = praiseCount;
                                    }
                                    answer.setCanPraise(isCanPraise);
                                    Handler handler = new Handler();
                                    handler.postDelayed(new ShowPositionTask(this, position), DELAY_SHOW_POSITION);
                                }
                            }
                        }
                    }
                    break;

                case "COMMUNE_ANSWER_SET_BEST_ANSWER_END":
                    if (isShow && isDetailMode()) {
                        Bundle extra = holder.getExtras();
                        if (extra != null) {
                            getUI().onBestAnswerResult(extra);
                        }
                    }

                    break;

                /**
                 * Tab detail ont seller详情点击（界面刷新）
                 */
                case "SHOW_SELLER_ANSWER":
                    //从产品不叫tab切换到商家点评tab
                    if (isShow && !isDetailMode()) {
                        // Seller data arrived; it is shown only while the seller tab is current.
                        showSellerAnswers();
                    }
                    break;

                case "SHOW_SELLER_ANSWER_ERROR":
                    if (isShow && !isDetailMode()) {
                        showSellerError();
                    }
                    break;

                case "ANSWER_CLICK":
                    //从商家点评tab切换到产品不叫tab
                    if (isShow) {
                        // Back to the product tab from the seller tab: first the header is marked
                        // with the new tab and rebound.
                        if (!isDetailMode()) {//之前是seller
                            if (answerHeaderIndex != -1) {
                                currentTabType = TAB_PRODUCT;//切换标记
                                ((AnswerHeaderEntity) answerItems.get(answerHeaderIndex)).setCurrentTabType(currentTabType);

                                getUI().onItemChanged(answerHeaderIndex);//重新绑定一下Header 传递Type
                            }

                            boolean isLoadMore = false;
                            if (answerHeaderIndex != -1) {
                                if (answerItems.size() > answerHeaderIndex) {
                                    //移除商家点评所有数据
                                    int index = answerHeaderIndex + 1;
                                    int count = answerItems.size();
                                    answerItems.subList(index, count).clear();
                                    //将产品不叫数据加入到画布中
                                    answerItems.addAll(index, productAnswers);
                                    int delta = productAnswers.size();

                                    getUI().onItemsRangeReplaced(index, (count - index), delta);

                                    //更新加载更多的状态
                                    if (foldedShown || !hasMoreAnswers) {
                                        isLoadMore = false;
                                    } else {
                                        isLoadMore = true;
                                    }

                                    updateMoreItem(isLoadMore);
                                }
                            }
                        }
                    }
                    break;

                case "SELLER_ANSWER_CLICK":
                    //从产品不叫tab切换到商家点评tab
                    if (isShow) {
                        // To the seller tab: cached seller data is shown at once, otherwise it is
                        // requested, and the SHOW_SELLER_ANSWER or SHOW_SELLER_ANSWER_ERROR cases
                        // fill the list while the seller tab is current.
                        if (currentTabType != TAB_SELLER) {

                            if (answerHeaderIndex != -1) {
                                currentTabType = TAB_SELLER; //切换前，将tab状态更新为seller
                                ((AnswerHeaderEntity) answerItems.get(answerHeaderIndex)).setCurrentTabType(currentTabType);
                                getUI().onItemChanged(answerHeaderIndex);//重新绑定一下Header 传递Type
                            }
                            SellerAnswerEntity sellerAnswerEntity = dataManager.detailModel.getSellerAnswer();
                            if (sellerAnswerEntity != null) {
                                //本地有缓存（加载到了证明一定数据），显示数据
                                showSellerAnswers();
                            } else {
                                //本地无缓存，立即加载
                                requestSellerAnswer();
                            }

                        }
                    }
                    break;

            /**
             * 更新列表数据
             */
                case "RELOAD_PAGER_DATA":
                    // Reloads without the isShow check; reloadData picks the request from the
                    // current tab.
                    reloadData();
                    break;
                case "SHOW_RECOMMEND_QUESTION":
                    if (isShow) {
                        Bundle extras1 = holder.getExtras();
                        getUI();
                        extras1.getString("KEY_COMMUNE_DETAIL_RECOMMEND_QUESTION");
                    }
                    break;
                case "SHOW_LOAD_MORE":
                    if (isShow && isDetailMode()) {
                        Bundle data = holder.getExtras();
                        // The folded row is added or removed as the extra says, the load-more row
                        // follows whether the folded row shows, and then the view refreshes and is
                        // asked to load more.
                        updateFoldedItem(data.getBoolean("KEY_COMMUNE_DETAIL_SHOW_LOAD_MORE"));
                        updateMoreItem(!foldedShown && hasMoreAnswers);
                        getUI().refreshAnswers();
                        getUI().onNeedLoadMore();
                    }
                    break;

            }
        }
    }

    /**
     * Puts the cached seller answers after the header. If the error row is showing, the saved list
     * is restored first. Nothing happens without a header. The header's seller count is updated,
     * and an empty row is used when the seller list has no answers.
     */
    private void showSellerAnswers(){
        // 从错误页恢复之前保存的内容
        if(answerItems.contains(errorEntity)) {
            answerItems.clear();
            answerItems.addAll(savedItems);
            savedItems.clear();
        }
        if (answerHeaderIndex != -1 && answerItems.size() > answerHeaderIndex) {

            SellerAnswerEntity sellerAnswerEntity = dataManager.detailModel.getSellerAnswer();
            if (sellerAnswerEntity != null) {

                int index = answerHeaderIndex + 1;
                int count = answerItems.size();


                // 商家点评数量更新
                if (answerItems.get(answerHeaderIndex) instanceof AnswerHeaderEntity) {
                    ((AnswerHeaderEntity) answerItems.get(answerHeaderIndex)).sellerAnswerCount = sellerAnswerEntity.sellerAnswerCountText;
                }
                getUI().onItemChanged(answerHeaderIndex);

                //移除产品不叫所有数据
                answerItems.subList(index, count).clear();

                if (sellerAnswerEntity.answerList != null && sellerAnswerEntity.answerList.size() > 0) {
                    sellerAnswers.clear();
                    sellerAnswers.addAll(sellerAnswerEntity.answerList);
                    //将商家点评数据加入到画布中
                    answerItems.addAll(index, sellerAnswers);
                } else {
                    answerItems.add(index, createPlaceholder(PLACEHOLDER_TYPE_EMPTY));
                }

                // The view gets the start index and how many rows were taken out before the seller
                // rows went in.
                getUI().onItemsRemovedAndInserted(index, count - index);
            } else {
                // No cached seller data, so the seller error view replaces the list.
                showSellerError();
            }
        }
    }

    /**
     * Runs after each product page: the folded row goes first because updateMoreItem uses the
     * foldedIndex that updateFoldedItem sets, then the load-more row, then the go-to-answer row,
     * and last the footer loading state.
     */
    private void updateAnswerList(ArrayList<Answer> list, int delayTime) {

        updateFoldedItem(isLastPage());
        updateMoreItem(!foldedShown && hasMoreAnswers);

        // Local index of the go-to-answer row; it is separate from the field of the same name.
        int foldedIndex = -1;
        boolean isAdd = false;

        // With no more pages, the go-to-answer row goes where the folded row was last removed, or
        // at the end. Example: field foldedIndex 12 puts it at 12.
        if (!hasMoreAnswers) {

            //添加提问页面的item
            if (goToAnswerEntity == null) {
                goToAnswerEntity = createPlaceholder(PLACEHOLDER_TYPE_GO_TO_ANSWER);
            }
            if (answerItems.contains(goToAnswerEntity)) {
                foldedIndex = answerItems.indexOf(goToAnswerEntity);
                answerItems.remove(goToAnswerEntity);
            }
            if (this.foldedIndex != -1) {
                answerItems.add(this.foldedIndex, goToAnswerEntity);
            } else {
                answerItems.add(goToAnswerEntity);
            }
            foldedIndex = answerItems.indexOf(goToAnswerEntity);
            isAdd = true;
        } else {
            // While more pages exist the go-to-answer row is taken out, and its old index is
            // reported.
            if (goToAnswerEntity == null) {
                goToAnswerEntity = createPlaceholder(PLACEHOLDER_TYPE_GO_TO_ANSWER);
            }
            if (answerItems.contains(goToAnswerEntity)) {
                foldedIndex = answerItems.indexOf(goToAnswerEntity);
                answerItems.remove(goToAnswerEntity);
            }
            isAdd = false;
        }
        // isAdd tells the view whether the index is a new position or the one just vacated.
        if (foldedIndex != -1) {
            getUI().onItemRemoved(isAdd, foldedIndex);
        }

        // An empty page hides the end footer. Otherwise the footer shows success while more pages
        // exist, or else is hidden after delayTime through BaseActivity. loadFailed is cleared
        // only for a non-empty page.
        if (list == null || list.size() == 0) {
            getUI().onLoadingStateChanged("reach_end_invisible");

        } else {

            //判断当前是否还有更多页面,用于加载更多动画的显示
            if (hasMoreAnswers) {
                getUI().onLoadingStateChanged("loading_success");
            } else if (context instanceof BaseActivity) {
                ((BaseActivity) context).post(new ReachEndInvisibleTask(this), delayTime);
            }
            loadFailed = false;
        }

    }

    /**
     * Resets foldedShown and the field foldedIndex on every call, then removes the folded row from
     * answerItems and productAnswers, remembering its old position. When isAdd is set, the row is
     * appended to both lists again. Example: row at 12 and isAdd false removes it, reports (false,
     * 12) and leaves the field at 12.
     */
    private void updateFoldedItem(boolean isAdd) {

        if (foldedEntity == null) {
            foldedEntity = createPlaceholder(PLACEHOLDER_TYPE_FOLDER);
        }

        int foldedIndex = -1;

        foldedShown = false;
        this.foldedIndex = -1;


        if (answerItems.contains(foldedEntity)) {
            foldedIndex = answerItems.indexOf(foldedEntity);
            answerItems.remove(foldedEntity);
            this.foldedIndex = foldedIndex;
            productAnswers.remove(foldedEntity);
        }

        if (isAdd) {
            answerItems.add(foldedEntity);
            productAnswers.add(foldedEntity);

            foldedIndex = answerItems.indexOf(foldedEntity);
            foldedShown = true;
        }
        if (foldedIndex != -1) {
            getUI().onItemInserted(isAdd, foldedIndex);
        }
    }

    /**
     * 加载更多
     *
     * @param isAdd true:add index:无，false：index： 上次位置   需要Adapter识别
     */
    private void updateMoreItem(boolean isAdd) {


        // Removes the load-more row and, when isAdd is set, puts it at the field foldedIndex if
        // one is set, otherwise at the end; the view gets the new index, or the old one for a
        // removal.
        if (moreEntity == null) {
            moreEntity = createPlaceholder(PLACEHOLDER_TYPE_LOAD_MORE);
        }
        int index = -1;
        if (answerItems.contains(moreEntity)) {
            index = answerItems.indexOf(moreEntity);
            answerItems.remove(moreEntity);
        }

        if (isAdd) {
            if (foldedIndex != -1) {
                answerItems.add(foldedIndex, moreEntity);
            } else {
                answerItems.add(moreEntity);
            }
            index = answerItems.indexOf(moreEntity);
        }

        if (index != -1) {
            getUI().onItemRemoved(isAdd, index);
        }

    }


    /**
     * True only when folding is on, more answers exist and the current page is the folded page.
     * Example: foldedPageNumber 2 on page 2 with more pending shows the folded row, and
     * loadNextPage then needs type true.
     */
    private boolean isLastPage() {
        return isFoldedPage && hasMoreAnswers && pageNum == foldedPageNumber;
    }

    private boolean isDetailMode() {
        return currentTabType == TAB_PRODUCT;
    }

    /**
     * On page 1 the list becomes a single CommuneDataEmptyEntity and paging stops; on later pages
     * this acts like a failed load.
     */
    private void showEmptyState() {
        if (pageNum == 1) {
            answerItems.clear();
            CommuneDataEmptyEntity emptyEntity = new CommuneDataEmptyEntity();
            answerItems.add(emptyEntity);
            hasMoreAnswers = false;
            getUI().onAnswersLoaded(answerItems);
        } else {
            loadFailed = true;
            getUI().onLoadingStateChanged("loading_failed");
        }
    }

    /**
     * Adds the current rows to savedItems without clearing it first, then shows only the error row
     * and empties sellerAnswers.
     */
    private void showSellerError() {
        //首先保存商家tab当前正常显示内容，以便下次切回使用
        savedItems.addAll(answerItems);
        //然后直接插入异常数据
        sellerAnswers.clear();
        answerItems.clear();
        answerItems.add(errorEntity);
        getUI().onAnswersLoaded(answerItems);

    }

    /**
     * Builds a marker row tagged with one of the PLACEHOLDER_TYPE codes.
     */
    private BaseEntity createPlaceholder(int type) {
        BaseEntity placeHolder = new TypedEntity(this, type);
        return placeHolder;
    }

    /**
     * 刷新
     */
    public void reloadData() {
        // Does nothing while productSku is null. The product tab clears all paging and folding
        // state and drops the folded and more markers before asking for page 1; the seller tab
        // only asks for seller answers again. The go-to-answer and error rows are kept.
        if (productSku != null) {
            if (isDetailMode()) { // 商品tab刷新
                // 重置所有分页状态
                pageNum = 1;
                foldedPageNumber = -1;
                foldedIndex = -1;
                foldedShown = false;
                isFoldedPage = false;
                foldedEntity = null;
                moreEntity = null;

                String pageSize = PAGE_SIZE;
                dataManager.requestQuestionDetail(String.valueOf(pageNum), pageSize, productSku, questionId, biAnswerList);
            } else if (currentTabType == TAB_SELLER) { // 商家tab刷新
                requestSellerAnswer();
            }
        }
    }

    protected void onDetach(IBaseUI ui) {

    }

    protected void onSuspend() {

    }

    /**
     * Gives callers the same model the interactor fills.
     */
    public QuestionDetailModel getDataModel() {
        return dataManager.detailModel;
    }

    /**
     * A null intent sets both ids to "0" and leaves listType and biAnswerList as they were.
     */
    public void readIntent(Intent intent) {
        if (intent != null) {
            productSku = intent.getStringExtra("productSku");
            questionId = intent.getStringExtra("questionID");
            listType = intent.getIntExtra("USER_CENTER_LIST_TYPE", -1);
            biAnswerList=intent.getStringExtra("biAnswerList");
        } else {
            productSku = "0";
            questionId = "0";
        }
    }

    /**
     * Compared with the "timeStamp" extra of incoming events to tell this page's events from
     * another page's.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    private void requestSellerAnswer() {
        dataManager.requestSellerAnswers(questionId, productSku);
    }

    /**
     * Forwards the answer data to the interactor; the tab defaults to TAB_PRODUCT and the answer
     * entity comes from the parcelable extra.
     */
    private void setUseful(Bundle extras, boolean isPraise) {

        if (extras != null) {

            String answerID = extras.getString("answerId");
            int position = extras.getInt("position");
            boolean isFromSeller = extras.getBoolean("KEY_COMMUNE_DETAIL_IS_SELLER_ANSWER");
            String icon = extras.getString("KEY_COMMUNE_DETAIL_SELLER_ANSWER_TYPE");
            int fromTab = extras.getInt("KEY_COMMUNE_CHANGE_USEFUL_CURRENT_TAB", TAB_PRODUCT);
            Answer answer = extras.getParcelable("KEY_COMMUNE_ANSWER_ENTITY");

            if (isPraise) {
                dataManager.praiseAnswer(answerID, position, isFromSeller, icon, fromTab, answer);
            } else {
                dataManager.dislikeAnswer(answerID, position, isFromSeller, icon, fromTab, answer);
            }

        }

    }

    /**
     * Applies a praise or cancel result. Nothing happens without a position or an answer entity. A
     * missing code defaults to "3", which changes no answer but still reaches the view.
     */
    private void updateUsefulState(Bundle extras, boolean isCancel) {

        if (extras != null) {
            int position = extras.getInt("position", -1);

            if (position != -1) {

                Answer answerFromRequest = extras.getParcelable("KEY_COMMUNE_ANSWER_ENTITY");

                if (answerFromRequest != null) {

                    String result = extras.getString("code", "3");
                    // servers代表本地当前所在tab(0-产品，1-商家)，clients代表点击点赞按钮之前所在tab
                    int clients = extras.getInt("KEY_COMMUNE_CHANGE_USEFUL_CURRENT_TAB", TAB_PRODUCT);

                    boolean statesChanged = false; // 当前tab中的回答状态是否已更新

                    // 修改这个回答的点赞状态
                    if (TextUtils.equals("1", result) || TextUtils.equals("2", result)) {
                        Answer answerInServers = null, answerInClients = null;

                        if (clients == currentTabType) {
                            answerInServers = answerFromRequest;
                        } else {
                            int otherTabPosition; // 点击所在tab列表中该回答的位置
                            switch (clients) {
                                case TAB_SELLER:
                                    otherTabPosition = sellerAnswers.indexOf(answerFromRequest);
                                    if (otherTabPosition != -1) {
                                        answerInClients = (Answer) sellerAnswers.get(otherTabPosition);
                                    }
                                    break;
                                default:
                                    otherTabPosition = productAnswers.indexOf(answerFromRequest);
                                    if (otherTabPosition != -1) {
                                        answerInClients = (Answer) productAnswers.get(otherTabPosition);
                                    }
                                    break;
                            }
                        }

                        // 点赞或取消点赞成功
                        if (TextUtils.equals("2", result)) {

                            if (answerInServers != null) {
                                answerInServers.resetPraiseNum(!isCancel);
                                answerInServers.setCanPraise(isCancel);
                                statesChanged = true;
                            }

                            if (answerInClients != null) {
                                answerInClients.resetPraiseNum(!isCancel);
                                answerInClients.setCanPraise(isCancel);
                            }
                        }
                    }


                    if (isCancel) {
                        getUI().onDislikeResult(clients != currentTabType, statesChanged, position, extras);
                    } else {
                        getUI().onLikeResult(clients != currentTabType, statesChanged, position, extras);
                    }
                }
            }
        }
    }


    /**
     * 执行悬赏
     * 京豆数量不够时提示
     */
    public void requestReward(String answerID, boolean shouldRequestAuth) {
        // Needs a non-empty answer id and reward info. When the isJingDouEnough flag is on, the
        // prepare request is sent. Otherwise a toast with the server text or a default shows, but
        // only when shouldRequestAuth is set.
        if (!TextUtils.isEmpty(answerID)) {
            RewardInfo rewardInfo = null;
            if (dataManager.detailModel.getQuestionDetail() != null) {
                rewardInfo = dataManager.detailModel.getQuestionDetail().rewardInfo;
            }
            if (rewardInfo != null) {
                String value = rewardInfo.isJingDouEnough;
                if (!TextUtils.isEmpty(value) && CommuneDialogs.isFlagOn(value)) {
                    // 京豆足够，直接选择面额
                    dataManager.requestPrepareReward(questionId, productSku, answerID, shouldRequestAuth);
                } else {
                    if (shouldRequestAuth) {
                        String text = rewardInfo.jingDouNotEnoughText;
                        if (TextUtils.isEmpty(text)) {
                            text = context.getString(R.string.commune_bean_not_enough);
                        }
                        ToastUtils.shortToast(context, text);
                    }
                }
            }
        }
    }


    /**
     * 采纳为最佳答案
     */
    public void requestAnswerReply(String answerID, String count) {
        // Sends the chosen count with the presenter's question and product ids; an empty answer id
        // does nothing.
        if (!TextUtils.isEmpty(answerID)) {
            dataManager.requestRewardBestAnswer(questionId, productSku, answerID, count);
        }
    }
    //删除答案

    public void requestAnswerAction(String answerId) {
        // Asks the interactor to delete the answer, using the presenter's question and product
        // ids.
        dataManager.deleteMyselfAnswer(questionId, answerId, productSku);
    }

    public void requestAnswerQualify(boolean startChoseUI) {
        if (questionId != null) {
            dataManager.requestAnswerQualified(questionId, startChoseUI);
        }
    }

    private boolean isValidEvent(ExtraHolder holder) {
        // A missing timeStamp extra reads as 0, so such events match only while timeStamp is still
        // 0.
        return holder != null && holder.getExtras() != null && holder.getExtras().getLong("timeStamp") == timeStamp;
    }

    /**
     * Product tab only. With no more pages the end footer is hidden. At the folded page a request
     * is sent only when type is true. After a failure pageNum stays put, so page 2 is asked for
     * again; otherwise it goes from 2 to 3.
     */
    public void loadNextPage(boolean type) {

        if (currentTabType != TAB_SELLER) {
            if (hasMoreAnswers) {
                if (type || !isLastPage()) {
                    // 重置到loading fail/loading状态
                    getUI().onLoadingStateChanged("reset");

                    //如果加载过程中加载上次失败的页面
                    if (!loadFailed) {
                        pageNum++;
                    }

                    dataManager.requestQuestionDetail(String.valueOf(pageNum), PAGE_SIZE, productSku, questionId, biAnswerList);
                }

            } else {
                getUI().onLoadingStateChanged("reach_end_invisible");
            }
        }
    }
}
