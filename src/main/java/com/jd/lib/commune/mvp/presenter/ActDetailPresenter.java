package com.jd.lib.commune.mvp.presenter;

import android.text.TextUtils;

import com.jd.lib.commune.common.CommuneAction;
import com.jd.lib.commune.common.WareItem;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.interactor.ActDetailInteractor;
import com.jd.lib.commune.model.entity.ActivityDetailEntity;
import com.jd.lib.commune.model.entity.ActivityDetailQuestion;
import com.jd.lib.commune.model.entity.ActivityDetailTopEntity;
import com.jd.lib.commune.mvp.adapter.ActDetailFooterItem;
import com.jd.lib.commune.mvp.adapter.ActDetailQuestionItem;
import com.jd.lib.commune.mvp.adapter.ActDetailTopicItem;
import com.jd.lib.commune.mvp.ui.ActDetailUI;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.view.activity.CommuneActDetailActivity;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.cleanmvp.presenter.BaseRecycleViewPresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.jdsdk.network.toolbox.HttpError;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 问答活动详细页: the topic header, then the topic's questions with their answers, paged by the
 * offSet cursor of each response.
 */
public final class ActDetailPresenter extends BaseRecycleViewPresenter<ActivityDetailEntity, ActDetailUI> {

    /**
     * One list for the whole life of the page, as the view keeps the list it was given first:
     * the header item, the question items and, when there are questions, the footer item last.
     */
    private ArrayList<WareItem> items = new ArrayList<>();

    private ActDetailInteractor interactor;

    private String topicId;

    /**
     * The loaded topic's name, handed on to the publish screen.
     */
    private String topicName;

    /**
     * Paging cursor: "0" for the first page, then the offSet of each response.
     */
    private String offSet = "0";

    public ActDetailPresenter(CommuneActDetailActivity activity) {
        if (interactor != null && activity != null) {
            interactor.setContext(activity);
        }
    }

    @Override
    protected BaseListInteractor<ActivityDetailEntity> createInteractor() {
        interactor = new ActDetailInteractor();
        return interactor;
    }

    @Override
    protected IBaseUI createNullObject() {
        return null;
    }

    /**
     * Loads the first page of the topic; later refreshes and pages use this topic.
     */
    public void loadTopic(String topicId) {
        this.topicId = topicId;
        getFirstPageData();
    }

    public void getFirstPageData() {
        offSet = "0";
        super.getFirstPageData(buildParams());
    }

    @Override
    public void getNextPageData() {
        setHashMap(buildParams());
        super.getNextPageData();
    }

    private HashMap<String, String> buildParams() {
        HashMap<String, String> map = new HashMap<>(16);
        map.put("topicId", topicId);
        map.put("offSet", offSet);
        return map;
    }

    @Override
    protected ArrayList getArrayFormData(Object obj) {
        ActivityDetailEntity entity = (ActivityDetailEntity) obj;
        return entity != null && entity.questionList != null ? new ArrayList<>(entity.questionList) : null;
    }

    /**
     * Page 1 starts the list over with the topic header (and sets the share and ask buttons from
     * the topic); every page appends its questions before the footer. A first page without
     * questions shows the empty view under the header.
     */
    @Override
    protected void handleData(Object obj, int page) {
        ActivityDetailEntity entity = (ActivityDetailEntity) obj;
        boolean hasMore = judgeHasNextPage(obj);
        if (page == 1) {
            items.clear();
        } else if (!items.isEmpty() && items.get(items.size() - 1) instanceof ActDetailFooterItem) {
            items.remove(items.size() - 1);
        }
        if (entity != null) {
            offSet = entity.offSet;
            ActivityDetailTopEntity topic = entity.topic;
            if (page == 1 && topic != null) {
                items.add(new ActDetailTopicItem(topic));
                topicName = topic.topicName;
                boolean shareOn = CommuneDialogs.isFlagOn(topic.shareTopicSwitch) && topic.shareInfo != null;
                getUI().setShareVisible(shareOn, shareOn ? CommuneDialogs.toShareInfo(topic.shareInfo) : null);
                getUI().setAskButtonVisible(topic.isActivityRnning());
            }
            if (entity.questionList != null) {
                for (ActivityDetailQuestion question : entity.questionList) {
                    items.add(new ActDetailQuestionItem(question));
                }
            }
        }
        getUI().setHasMore(hasMore);
        if (hasQuestions()) {
            items.add(new ActDetailFooterItem(hasMore));
            getUI().showItems(items, hasMore);
        } else {
            getUI().showEmptyView(items);
        }
    }

    private boolean hasQuestions() {
        for (WareItem item : items) {
            if (item instanceof ActDetailQuestionItem) {
                return true;
            }
        }
        return false;
    }

    /**
     * The auth answer that the ask action asked for (ActDetailNavigator.navigationToAdd): handed
     * to the screen with this topic, which opens the publish screen when it passes.
     */
    public void onEventMainThread(ExtraHolder holder) {
        if (!isShow || !TextUtils.equals("SHOW_AUTH_END", holder.getName()) || holder.getExtras() == null) {
            return;
        }
        CommuneAction action = new CommuneAction("add");
        action.getBundle().putAll(holder.getExtras());
        action.getBundle().putString("topicId", topicId);
        action.getBundle().putString("topicName", topicName);
        getUI().checkAuth(action);
    }

    @Override
    protected void handleNetError(HttpError error, int page) {
        if (page == 1) {
            getUI().showErrorView(items);
        }
    }
}
