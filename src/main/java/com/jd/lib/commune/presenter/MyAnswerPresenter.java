/*
 * Shows a personal answers page with two tabs under a shared header floor, each tab fetched with
 * its own functionId. Each tab keeps its own page number and has-more flag. The floors loaded for
 * a tab are cached in MyAnswerListState, so switchTab can redraw from the cache without fetching
 * again. The header arrives with the SHOW_CENTER_HEAD event, which resets all paging state and
 * caches. After that, switchTab or loadMore build tab-specific params, and the base
 * PagedListPresenter requests pages and calls hasData and onDataLoaded with each result. floorList
 * always starts with the header floors; retainAll(headerFloors) strips tab content before a
 * redraw.
 */
package com.jd.lib.commune.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.commune.base.HttpInteractor;
import com.jd.lib.commune.base.PagedListPresenter;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.ParamHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.category.CommunityEntity;
import com.jd.lib.commune.model.state.MyAnswerListState;
import com.jd.lib.commune.model.entity.Announcement;
import com.jd.lib.commune.model.entity.QuestionPersonalEntity;
import com.jd.lib.commune.interactor.MyAnswerListInteractor;
import com.jd.lib.commune.view2.EmptyFloorItemView;
import com.jd.lib.commune.view2.FloorItemView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MyAnswerPresenter extends PagedListPresenter<FloorItemView>
{

    /**
     * Assigned in createInteractor; reset, setAnswerKeyword and getAnswerModel all read it.
     */
    private MyAnswerListInteractor interactor2;

    // 2: my answers tab, 4: community answers tab
    private int tabType = 2;

    /**
     * Set true by SHOW_CENTER_HEAD when the header has more than one banner, and never reset in
     * this class. While true, an item-type-4 floor is inserted after the third answer on the first
     * page.
     */
    private boolean groupQuestions = false;

    /**
     * Floors kept across a tab switch or a first-page reload. retainAll against this list leaves
     * only the header in floorList.
     */
    private List<BaseFloorView> headerFloors = new ArrayList<>();

    private ArrayList<BaseFloorView> floorList = new ArrayList<BaseFloorView>();

    /**
     * Only SHOW_AUTH_END events whose extras carry this same "timeStamp" value reach the UI. It is
     * set through setTimeStamp.
     */
    private long timeStamp = 0;

    /**
     * Page number of the answers tab. buildMyAnswerParams copies it into the base page before each
     * request.
     */
    private int answerPage;

    private int communityPage = 1;

    /**
     * Set when a next-page event starts loading; only SHOW_CENTER_HEAD clears it.
     */
    private boolean loadingNextPage;

    /**
     * Set by hasData from each answer response: true when the response held 10 or more items.
     */
    public boolean hasMoreAnswers = false;

    public boolean hasMoreCommunityAnswers = false;

    /**
     * Forwards the context only if interactor2 is already assigned when this runs; otherwise the
     * constructor does nothing.
     */
    public MyAnswerPresenter(Context context)
    {
        if (interactor2 != null) {
            interactor2.setContext(context);
        }
    }

    @Override
    protected ArrayList<?> extractList(Object pageData)
    {
        // Takes the question list from either response type. Any other object, or null, yields
        // null.
        ArrayList<?> dataList = null;

        if(pageData != null) {

            if(pageData instanceof CommunityEntity) {
                dataList = ((CommunityEntity) pageData).questionList;
            } else if(pageData instanceof QuestionPersonalEntity) {
                dataList = ((QuestionPersonalEntity) pageData).questionList;
            }
        }

        return dataList;
    }

    @Override
    protected void onAttach(IBaseUI iBaseUI) {

    }

    @Override
    protected void onSuspend() {

    }

    public void reset()
    {
        interactor2.loadContentCount();
    }

    @Override
    protected HttpInteractor createInteractor() {
        interactor2 = new MyAnswerListInteractor();
        return interactor2;
    }

    @Override
    protected boolean hasData(Object data) {
        // As a side effect, records the has-more flag of the matching tab, which onDataLoaded and
        // the param builders read. Example: 10 items gives true and 9 gives false, even though
        // community pages request 20.
        boolean hasData = false;
        if (data != null) {
            if (data instanceof CommunityEntity) {
                CommunityEntity pageData = (CommunityEntity) data;
                hasMoreCommunityAnswers = pageData.questionList != null && pageData.questionList.size() >= 10;

                hasData = hasMoreCommunityAnswers;
            } else if (data instanceof QuestionPersonalEntity) {
                QuestionPersonalEntity pageData = (QuestionPersonalEntity) data;
                hasMoreAnswers = pageData.questionList != null && pageData.questionList.size() >= 10;

                hasData = hasMoreAnswers;
            }
        }

        return hasData;
    }

    @Override
    protected void onDataLoaded(Object data, int page) {

        // Drops a response when the model's functionId does not match the active tab, for example
        // an answer-list reply that arrives after switching to tab 4.
        if (!isTabRequestValid()) {
            return;
        }

        if (page == 1) {
            if (data instanceof CommunityEntity) {
                CommunityEntity entity = (CommunityEntity) data;
                if (isTabRequestValid()) {
                    // Keeps only the header, then appends either an item-type-2 empty floor, or
                    // the first announcement (only when it has both a title and a link) followed
                    // by the questions. Each appended floor is also added to the model's tab
                    // cache, which switchTab replays.
                    floorList.retainAll(headerFloors);
                    if (entity == null || entity.questionList == null || entity.questionList.isEmpty()) {
                        floorList.add(new BaseFloorView(2));
                    } else {
                        List<Announcement> announcements = entity.announcements;
                        if (announcements != null && announcements.size() > 0) {
                            Announcement announcement = announcements.get(0);
                            if (!TextUtils.isEmpty(announcement.title) && !TextUtils.isEmpty(announcement.linkUrl)) {
                                floorList.add(announcement);
                                getAnswerModel().communityFloors.add(announcement);
                            }
                        }
                        floorList.addAll(entity.questionList);
                        getAnswerModel().communityFloors.addAll(entity.questionList);
                    }
                    getUI().showFloorData(floorList, "");
                }
                communityPage = page;
            } else if (data instanceof QuestionPersonalEntity) {
                QuestionPersonalEntity entity = (QuestionPersonalEntity) data;
                if (isTabRequestValid()) {
                    floorList.retainAll(headerFloors);
                    if (entity == null || entity.questionList == null || entity.questionList.isEmpty()) {
                        floorList.add(new BaseFloorView(2));
                    } else {
                        List<Announcement> announcements = entity.announcements;
                        if (announcements != null && announcements.size() > 0) {
                            Announcement announcement = announcements.get(0);
                            if (!TextUtils.isEmpty(announcement.title) && !TextUtils.isEmpty(announcement.linkUrl)) {
                                floorList.add(announcement);
                                getAnswerModel().answerFloors.add(announcement);
                            }
                        }
                        if (groupQuestions) {
                            List<? extends BaseFloorView> askQuestionList = entity.questionList;
                            for (int i=0; i<askQuestionList.size(); i++) {
                                floorList.add(askQuestionList.get(i));
                                getAnswerModel().answerFloors.add(askQuestionList.get(i));
                                // Example: with five answers the order is a1, a2, a3, the type-4
                                // floor, a4, a5. With fewer than three answers no extra floor is
                                // added.
                                if (i == 2) {
                                    BaseFloorView floorView = new BaseFloorView(4);
                                    floorList.add(floorView);
                                    getAnswerModel().answerFloors.add(floorView);
                                }
                            }
                        } else {
                            floorList.addAll(entity.questionList);
                            getAnswerModel().answerFloors.addAll(entity.questionList);
                        }
                        // While more answers exist, an item-type-7 floor ends the list. The next
                        // answer page removes it before appending.
                        if (hasMoreAnswers) {
                            BaseFloorView loadingMoreView = new BaseFloorView(7);
                            floorList.add(loadingMoreView);
                            getAnswerModel().answerFloors.add(loadingMoreView);
                        }
                    }
                    // Unlike the community tab, this passes the response's hintMessage to the UI.
                    getUI().showFloorData(floorList, entity.hintMessage);
                }
                answerPage = page;
            }
        } else {
            if (data instanceof CommunityEntity) {
                CommunityEntity entity = (CommunityEntity) data;
                // Later community pages append to the list and cache, and notify the UI, only when
                // they are non-empty.
                if (entity!=null && entity.questionList != null && !entity.questionList.isEmpty()) {
                    floorList.addAll(entity.questionList);
                    getAnswerModel().communityFloors.addAll(entity.questionList);
                    getUI().notifyDataChanged();
                }
                communityPage = page;
            } else if (data instanceof QuestionPersonalEntity) {
                answerPage = page;
                QuestionPersonalEntity entity = (QuestionPersonalEntity) data;
                // Removes the trailing type-7 floor from both the visible list and the cache
                // before appending. The UI is notified even when no new answers arrived.
                BaseFloorView lastView = floorList.get(floorList.size()-1);
                if (lastView.getItemType() == 7) {
                    floorList.remove(lastView);
                    getAnswerModel().answerFloors.remove(lastView);
                }
                if (entity!=null && entity.questionList!=null && !entity.questionList.isEmpty()) {
                    floorList.addAll(entity.questionList);
                    getAnswerModel().answerFloors.addAll(entity.questionList);
                }
                getUI().notifyDataChanged();
            }
        }

    }

    private boolean isTabRequestValid() {
        // Compares the functionId recorded in the model with the one the active tab sends. Any
        // tabType other than 2 or 4 is never valid.
        boolean valid = false;

        switch (tabType) {
            case 2:
                valid=TextUtils.equals(getAnswerModel().functionId, "getMyAnswerList");
                break;
            case 4:
                valid=TextUtils.equals(getAnswerModel().functionId, "getMyCommunityAnswerList");
                break;
            default:
                break;
        }

        return valid;
    }

    @Override
    protected void onPageError(int page) {

        // Only a first-page failure shows the network error view.
        if (page == 1) {
            getUI().showNetError();
        }
    }

    @Override
    public void onEvent(BaseEvent baseEvent) {

    }

    @Override
    public void onEventMainThread(BaseEvent baseEvent) {

    }

    public void onEventMainThread(ExtraHolder holer) {
        String eventName = holer.getName();
        switch (eventName) {
            // Next-page, auth and header events act only while the page is shown. Answer-change
            // events reach the UI only on tab 2.
            case "COMMUNE_GET_NEXT_PAGE" :
                if (isShow) {
                    // The flag is set and announced to the UI before loadMore sends the request.
                    loadingNextPage = true;
                    getUI().onLoadMoreChanged();
                    loadMore();
                }
                break;
            case "SHOW_COMMUNE_PUBLISH_ANSWER_SUCCESS" :
                if (tabType == 2) {
                    getUI().onQuestionAnswerChanged(holer);
                }
                break;
            case "COMMUNE_DELETE_ANSWER_RESULT" :
                if (tabType == 2) {
                    getUI().onQuestionAnswerChanged(holer);
                }
                break;
            case "SHOW_AUTH_END" :
                if (isShow) {
                    // Passes the event on only when its "timeStamp" extra equals the value given
                    // to setTimeStamp.
                    boolean sameEvent = holer!=null && holer.getExtras() != null &&
                            holer.getExtras().getLong("timeStamp") == timeStamp;
                    if (sameEvent) {
                        getUI().onAuthEvent(holer);
                    }
                }
                break;
            case "GET_CENTER_HEAD_ERROR":
                if (isShow) {
                    onLoadError();
                }
                break;
            case "SHOW_CENTER_HEAD":
                if (isShow) {
                    // Resets both tabs to page 1 with no further pages, clears both caches and
                    // shows only the header floor.
                    answerPage = 1;
                    communityPage = 1;
                    hasMoreAnswers = false;
                    hasMoreCommunityAnswers = false;
                    loadingNextPage = false;
                    floorList.clear();
                    headerFloors.clear();
                    getAnswerModel().answerFloors.clear();
                    getAnswerModel().communityFloors.clear();
                    floorList.add(getAnswerModel().headerFloor);
                    headerFloors.add(getAnswerModel().headerFloor);
                    // More than one banner turns on grouping of the answer floors.
                    if (getAnswerModel().headerFloor.bannerList != null &&
                            getAnswerModel().headerFloor.bannerList.size() > 1) {
                        groupQuestions = true;
                    }
                    getUI().showListData(floorList);
                }
                break;
            case "CLICK_TAB_ANSWER_PRODUCT":
                switchTab(2);
                break;
            case "CLICK_TAB_ANSWER_CATEGORY":
                switchTab(4);
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(ParamHolder holder) {
        if (holder.getName().equals("SHOW_COMMUNE_PUBLISH_ANSWER_COMPLETE")
                && tabType == 4) {
            getUI().onQuestionAttended(holder);
        }
    }

    @Override
    public void loadMore() {
        // Rebuilding the params for the active tab also sets the base page, pageSize and hasMore.
        // When no more pages remain, the end is marked only once.
        if (tabType == 2) {
            setParams(buildMyAnswerParams(true));
        } else if (tabType == 4) {
            setParams(buildCommunityAnswerParams(true));
        }
        if (hasMore) {
            interactor.requestData(page, pageSize, getParams());
        } else {
            if (!reachedEnd) {
                markReachEnd();
            }
        }
    }

    /**
     * Copies the tab's has-more flag into hasMore. answerPage advances only for a more-request
     * made while the base is not already loading, so repeated triggers during a load reuse the
     * same page. The page size is 10.
     */
    private HashMap buildMyAnswerParams(boolean more) {
        HashMap params = new HashMap();
        hasMore = hasMoreAnswers;
        if (more && hasMore && !loadingMore){
            answerPage ++;
        }
        page = answerPage;
        pageSize = 10;
        params.put("functionId", "getMyAnswerList");
        return params;
    }

    /**
     * Same steps as buildMyAnswerParams but for the community tab, with 20 items per page.
     */
    private HashMap buildCommunityAnswerParams(boolean more) {
        HashMap params = new HashMap();
        hasMore = hasMoreCommunityAnswers;
        if (more && hasMore && !loadingMore){
            communityPage ++;
        }
        page = communityPage;
        pageSize = 20;
        params.put("functionId", "getMyCommunityAnswerList");
        return params;
    }

    @Override
    protected IBaseUI createNullObject() {
        return new EmptyFloorItemView();
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Redraws from the cached floors when the tab already has some. Otherwise it starts a first
     * request with the tab's current page, which is not advanced because more is false.
     */
    public void switchTab(int type) {
        tabType = type;
        if (type == 2 && getAnswerModel().answerFloors.size() > 0) {
            floorList.retainAll(headerFloors);
            floorList.addAll(getAnswerModel().answerFloors);
            getUI().showFloorData(floorList, "");
        } else if (type == 4 && getAnswerModel().communityFloors.size() > 0) {
            floorList.retainAll(headerFloors);
            floorList.addAll(getAnswerModel().communityFloors);
            getUI().showFloorData(floorList, "");
        } else if (tabType == 2) {
            start(buildMyAnswerParams(false));
        } else if (tabType == 4) {
            start(buildCommunityAnswerParams(false));
        }
    }

    public boolean isLoadingNextPage() {
        return loadingNextPage;
    }

    public void setAnswerKeyword(String answerKeyword) {
        interactor2.checkCanAnswer(answerKeyword);
    }

    /**
     * Returns the interactor's state when it is a MyAnswerListState, and null otherwise.
     */
    private MyAnswerListState getAnswerModel() {
        return interactor2.getState() instanceof MyAnswerListState ?
                (MyAnswerListState) interactor2.getState() : null;
    }
}
