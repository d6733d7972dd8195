/*
 * Drives a paged question-detail screen. It asks CategoryQuestionInteractor for a question's
 * answers, keeps them as one ordered list of floors, and hands that list to a FloorListView. The
 * list holds the question first, then an answer count or an empty placeholder, then the answers.
 * loadQuestion starts from offset "0", and each response stores the server's next offset, which
 * loadNextPage sends back. Bus events with a matching timeStamp drive the rest: answer
 * qualification, inserting a freshly published answer locally, marking answers useful or best,
 * following the question and loading expert details. Actions that need a signed-in user are
 * wrapped in runnables and passed to LoginUserHelper.
 */
package com.jd.lib.commune.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.ParamHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.category.BestAnswerResult;
import com.jd.lib.commune.model.category.CategoryDetailAnswer;
import com.jd.lib.commune.model.category.CategoryDetailQuestion;
import com.jd.lib.commune.model.category.CategoryProductInfo;
import com.jd.lib.commune.model.category.QuestionEntity;
import com.jd.lib.commune.model.entity.AnswerCount;
import com.jd.lib.commune.model.entity.WareInfoBean;
import com.jd.lib.commune.model.state.AnswerQualifyState;
import com.jd.lib.commune.interactor.CategoryQuestionInteractor;
import com.jd.lib.commune.view2.EmptyFloorListView;
import com.jd.lib.commune.view2.FloorListView;
import com.jd.lib.commune.util.CommuneDialogs;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.cleanmvp.presenter.BaseRecycleViewPresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.jdsdk.network.toolbox.HttpError;

import java.util.ArrayList;
import java.util.HashMap;

public final class QuestionDetailPresenter extends BaseRecycleViewPresenter<QuestionEntity, FloorListView> {

    /**
     * Ordered rows shown by the view. handleData rebuilds it on a first page that has a question
     * ID and appends answers on later pages. Event handlers also edit it in place.
     */
    private ArrayList<BaseFloorView> floorViews = new ArrayList<>();
    /**
     * Raw flag from the latest first-page response, read through isWareListSwitchOn; it starts
     * empty.
     */
    private String wareListSwitch = "";
    private Context context;
    /**
     * Paging cursor sent as offSet. loadQuestion resets it to "0", and every non-null response
     * replaces it with entity.offSet, so loadNextPage continues where the last response ended. It
     * is null until one of these happens.
     */
    public String offset;
    /**
     * Category used when an event asks to refresh answer qualification; set through setCategoryId.
     */
    String categoryId;
    CategoryQuestionInteractor interactor;

    protected IBaseUI createNullObject() {
        return new EmptyFloorListView();
    }

    /**
     * Returns the response's answer list, or null when the entity or its question is missing.
     */
    protected ArrayList getArrayFormData(Object entityData) {
        QuestionEntity entity = (QuestionEntity) entityData;
        return (entity != null && entity.question != null) ? entity.question.answerList : null;
    }

    protected void handleData(Object entityData, int currentPage) {
        QuestionEntity entity = (QuestionEntity) entityData;
        // A null response keeps the previous cursor instead of clearing it.
        offset = entity != null ? entity.offSet : offset;
        CategoryDetailQuestion question = entity != null ? entity.question : null;
        // Page 1 with a question ID rebuilds floorViews from scratch. Page 1 without one keeps the
        // old rows and asks the view to append them. Later pages add only the new answers.
        if (currentPage == 1) {
            if (question != null && question.questionId != null) {
                wareListSwitch = entity.addWareListSwitch;
                floorViews.clear();
                if (entity != null && entity.question != null) {
                    ArrayList<CategoryDetailAnswer> answerList = entity.question.answerList;
                    // The question row is always at index 0. Index 1 holds either the AnswerCount
                    // (type 12) or the empty placeholder (type 14), and the publish-complete
                    // handler relies on this layout.
                    floorViews.add(entity.question);
                    if (answerList != null && !answerList.isEmpty()) {
                        floorViews.add(new AnswerCount(entity.question.answerCount, 12));
                        floorViews.addAll(answerList);
                    } else {
                        floorViews.add(new BaseFloorView(14));
                    }
                    // 分享信息
                    if (CommuneDialogs.isFlagOn(entity.shareSwitch)) {
                        // The share data reaches the view only when the switch is on and the
                        // conversion yields a non-null ShareInfo.
                        ShareInfo shareInfo = CommuneDialogs.toShareInfo(entity.shareInfo);
                        if (shareInfo != null) {
                            getUI().showShare(shareInfo);
                        }
                    }
                }
                getUI().showFloors(floorViews, super.currentPage);
            } else {
                getUI().appendFloors(floorViews);
            }
        } else {
            // Later pages keep the rows already built and append this page's answers. A response
            // with no question changes nothing and does not redraw.
            if (entity != null && entity.question != null) {
                ArrayList<CategoryDetailAnswer> answerList = entity.question.answerList;
                if (answerList != null) {
                    floorViews.addAll(answerList);
                }
                getUI().showFloors(floorViews, super.currentPage);
            }
        }
    }

    /**
     * True only when the response has a question whose answer list holds at least 10 items. For
     * example, 10 answers allows another page, while 9 answers or a null list ends paging.
     */
    protected boolean judgeHasNextPage(Object entityData) {
        QuestionEntity entity = (QuestionEntity) entityData;
        return !(!(entity != null && entity.question != null) ||
                !(entity.question.answerList != null && entity.question.answerList.size() >= 10));
    }

    /**
     * Keeps the created interactor in a field so the event handlers can call its answer, follow
     * and expert requests directly.
     */
    protected BaseListInteractor<QuestionEntity> createInteractor() {
        interactor = new CategoryQuestionInteractor();
        return interactor;
    }

    protected void onAttach(IBaseUI ui) {

    }

    /**
     * Passes the context to the interactor only if one already exists when this body runs. The
     * context is also kept for string resources and the login runnables.
     */
    public QuestionDetailPresenter(Context ctx) {
        if (interactor != null && ctx != null)
            interactor.setContext(ctx);
        this.context = ctx;
    }

    /**
     * Starts from the first page: the offset is reset to "0" and both parameters go to the base
     * class's first-page request.
     */
    public void loadQuestion(String questionId) {
        offset = "0";
        HashMap params = new HashMap<>(16);
        params.put("questionID", questionId);
        params.put("offSet", offset);
        super.getFirstPageData(params);
    }

    /**
     * Sends the cursor stored from the previous response, so this call is meant to follow
     * loadQuestion. The parameters are set on the base class before it fetches the next page.
     */
    public void loadNextPage(String questionId) {
        HashMap params = new HashMap<>(16);
        params.put("questionID", questionId);
        params.put("offSet", offset);
        super.setHashMap(params);
        super.getNextPageData();
    }

    public Boolean isWareListSwitchOn() {
        return CommuneDialogs.isFlagOn(wareListSwitch);
    }

    protected void onSuspend() {

    }

    /**
     * On a failed first page, the view is redrawn with whatever rows floorViews already holds.
     * Failures on later pages show nothing.
     */
    protected void handleNetError(HttpError error, int currentPage) {
        if (currentPage == 1) {
            getUI().showFloors(floorViews);
        }
    }

    /**
     * A null category skips the qualification check entirely.
     */
    public void updateAnswerState(String categoryId, boolean isExpert) {
        if (categoryId != null) {
            interactor.checkCanAnswer(categoryId, isExpert);
        }
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Returns the interactor's current state only when it is an AnswerQualifyState, and null
     * otherwise.
     */
    private AnswerQualifyState getAnswerState() {
        return interactor.getState() instanceof AnswerQualifyState ? (AnswerQualifyState) interactor.getState() : null;
    }

    private long timeStamp = 0;

    /**
     * The same value filters incoming events by their timeStamp extra and is handed to the
     * interactor through setCategoryId.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
        interactor.setCategoryId(timeStamp);
    }

    public void onEvent(BaseEvent event) {

    }

    public void onEventMainThread(BaseEvent event) {

    }

    /**
     * Acts only on events for this timeStamp while the screen is shown; of these, only
     * SHOW_AUTH_END reaches the view.
     */
    public void onEventMainThread(ExtraHolder event) {
        if (event != null && event.getExtras() != null
                && event.getExtras().getLong("timeStamp") == timeStamp && this.isShow) {
            switch (event.getName()) {
                case "SHOW_AUTH_END":
                    getUI().showItem(event);
                    break;
            }
        }
    }

    public void onEventMainThread(ParamHolder event) {
        // Ignores events without extras and events whose timeStamp extra differs, since those
        // belong to another screen.
        if (event == null || event.getExtras() == null
                || event.getExtras().getLong("timeStamp") != timeStamp) {
            return;
        }
        switch (event.getName()) {
            case "SHOW_COMMUNE_ANSWER_QUALIFY":
                Bundle args = event.getExtras();
                // directUrl comes from the boolean extra "type" and defaults to false.
                boolean directUrl = args != null && args.getBoolean("type", false);
                getUI().showLoadResult(getAnswerState().getQualifyResult(), getAnswerState().getQualifyMessage(), directUrl);
                break;
            case "GET_COMMUNE_CATEGORY_ANSWER_QUALIFY":
                // Uses the category stored by setCategoryId and always asks with isExpert set to
                // true.
                updateAnswerState(categoryId, true);
                break;
            case "SHOW_COMMUNE_PUBLISH_ANSWER_COMPLETE":
                Bundle args3 = event.getExtras();
                // Builds a local answer row, labelled with string resources, instead of reloading,
                // so the new answer appears at once.
                if (floorViews != null && args3 != null) {
                    CategoryDetailAnswer answer = new CategoryDetailAnswer();
                    answer.nickName = context.getResources().getString(R.string.commune_publish_answer_my_answer);
                    answer.content = args3.getString("content");
                    answer.created = context.getResources().getString(R.string.commune_publish_answer_just_now);
                    answer.optType = "0";
                    ArrayList<WareInfoBean> wareListResult = args3.getParcelableArrayList("wareinfoList");
                    if (wareListResult != null && wareListResult.size() > 0) {
                        ArrayList<CategoryProductInfo> productInfos = new ArrayList<>();
                        for (WareInfoBean ware : wareListResult) {
                            // 将WareInfoBean改成CategoryProductInfo
                            CategoryProductInfo productInfo = new CategoryProductInfo();
                            productInfo.wareId = ware.wareId;
                            productInfo.wareName = ware.wareName;
                            // The ware's image URL is stored in wareURL.
                            productInfo.wareURL = ware.imgURL;
                            productInfos.add(productInfo);
                        }
                        answer.wareInfoList = productInfos;
                    }
                    // A size of 2 means [question, empty placeholder]. The placeholder is replaced
                    // by a count of "1" and the answer goes after it, giving [question, count,
                    // answer].
                    if (floorViews.size() == 2) {
                        floorViews.remove(1);
                        floorViews.add(1, new AnswerCount("1", 12));
                        floorViews.add(2, answer);
                    } else if (floorViews.size() > 2) {
                        if (floorViews.get(1) instanceof AnswerCount) {
                            AnswerCount count = (AnswerCount) floorViews.get(1);
                            if (count != null && !TextUtils.isEmpty(count.answerCount))
                                count.answerCount = String.valueOf(Integer.parseInt(count.answerCount) + 1);
                        }
                        floorViews.add(2, answer);
                    }
                }
                // The view is refreshed even when no row was added.
                getUI().refreshView();
                break;
            case "COMMUNE_CATEGORY_ANSWER_REQUEST_SET_USEFUL":
                if (this.isShow) {
                    Bundle bundle = event.getExtras();
                    if (bundle != null) {
                        // The useful-mark request runs through LoginUserHelper only when the
                        // context is an IMyActivity; otherwise the event has no effect.
                        AnswerActionRunnable LRunnable = new AnswerActionRunnable(this, bundle);
                        if (context instanceof IMyActivity) {
                            LoginUserHelper.getInstance().executeLoginRunnable(((IMyActivity) context), LRunnable);
                        }
                    }
                }
                break;
            case "COMMUNE_CATEGORY_ANSWER_SET_USEFUL_END":
                if (this.isShow) {
                    Bundle result = event.getExtras();
                    if (result != null) {
                        getUI().applyArguments(result);
                    }
                }
                break;
            // Unlike the useful and follow requests, this case does not check isShow.
            case "COMMUNE_CATEGORY_ANSWER_SET_BEST":
                Bundle bun = event.getExtras();
                if (bun != null) {
                    AnswerPositionRunnable LRunnable = new AnswerPositionRunnable(this, bun);
                    if (context instanceof IMyActivity) {
                        LoginUserHelper.getInstance().executeLoginRunnable(((IMyActivity) context), LRunnable);
                    }
                }
                break;
            case "COMMUNE_CATEGORY_ANSWER_SET_BEST_RESULT":
                if (event != null && !TextUtils.isEmpty(event.getValue())) {
                    try {
                        // The event value is the list position of the chosen answer. A non-numeric
                        // value is printed as a stack trace and nothing is shown.
                        int nPosition = Integer.parseInt(event.getValue());
                        BestAnswerResult bestAnswerResult = getAnswerState().getBestAnswerResult();
                        getUI().showBestAnswer(bestAnswerResult, nPosition);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "COMMUNE_CATEGORY_QUESTION_REQUEST_FOLLOW":
                if (this.isShow) {
                    Bundle data = event.getExtras();
                    if (data != null) {
                        // A signed-in user follows at once, using the question ID, type and
                        // position from the extras. Otherwise a RefreshRunnable is run through
                        // LoginUserHelper.
                        boolean login = LoginUserBase.hasLogin();
                        if (login) {
                            String questionId = data.getString("questionID");
                            String type = data.getString("type");
                            int lastPosition = data.getInt("position");
                            interactor.followQuestion(questionId, type, lastPosition);
                        } else {
                            RefreshRunnable LRunnable = new RefreshRunnable(this);

                            if (context instanceof IMyActivity) {
                                LoginUserHelper.getInstance().executeLoginRunnable(((IMyActivity) context), LRunnable);
                            }
                        }
                    }
                }
                break;
            case "COMMUNE_CATEGORY_QUESTION_FOLLOW_END":
                if (this.isShow) {
                    Bundle extras = event.getExtras();
                    if (extras != null) {
                        getUI().showExtras(extras);
                    }
                }
                break;

            case "COMMUNE_CATEGORY_ANSWER_EXPERT_ICON":
                if (this.isShow) {
                    Bundle data = event.getExtras();
                    if (data != null) {
                        String expertId = data.getString("expertID");
                        interactor.loadExpertDetail(expertId);
                    }
                }
                break;
            case "COMMUNE_CATEGORY_ANSWER_EXPERT_ICON_END":
                if (this.isShow) {
                    Bundle data = event.getExtras();
                    if (data != null) {
                        getUI().restoreState(data);
                    }
                }
                break;
            case "COMMUNE_CATEGORY_ANSWER_EXPERT_ICON_ERROR":
                if (this.isShow) {
                    // A failed expert lookup switches the view to its empty state, but only while
                    // the screen is shown.
                    getUI().showEmptyState();
                }
                break;
        }
    }
}
