/*
 * Loads the topic list floors page by page for the topic list screen. getFirstPageData resets the
 * offSet cursor to "0", and getNextPageData sends the cursor from the last response; both build
 * their params with buildParams. handleData then stores the new cursor, appends the page's topics
 * to floorList (cleared on page 1) and shows the whole list. handleNetError shows the error view
 * only for page 1.
 */
package com.jd.lib.commune.mvp.presenter;

import android.content.Context;

import com.jd.lib.commune.interactor.TopicListInteractor;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.category.TopicListEntity;
import com.jd.lib.commune.mvp.ui.TopicListUI;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.cleanmvp.presenter.BaseRecycleViewPresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.jdsdk.network.toolbox.HttpError;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 问答-话题列表
 */
public final class TopicListPresenter extends BaseRecycleViewPresenter<TopicListEntity, TopicListUI> {

    /**
     * Every floor loaded since the last first page; the same list object is handed to the UI each
     * time.
     */
    private ArrayList<BaseFloorView> floorList = new ArrayList<>();

    private TopicListInteractor interactor;

    /**
     * Paging cursor: "0" for the first page, then the offSet of each response.
     */
    private String offSet = "0";

    /**
     * The context reaches the interactor only if createInteractor has already run by this point
     * and the context is not null.
     */
    public TopicListPresenter(Context context) {
        if (interactor != null && context != null) {
            interactor.setContext(context);
        }
    }

    @Override
    protected BaseListInteractor<TopicListEntity> createInteractor() {
        interactor = new TopicListInteractor();
        return interactor;
    }

    @Override
    protected IBaseUI createNullObject() {
        return null;
    }

    public void getFirstPageData() {
        offSet = "0";
        super.getFirstPageData(buildParams());
    }

    @Override
    public void getNextPageData() {
        // setHashMap is given a fresh map each time, so the next request carries the latest
        // cursor.
        setHashMap(buildParams());
        super.getNextPageData();
    }

    private HashMap<String, String> buildParams() {
        HashMap<String, String> map = new HashMap<>(16);
        map.put("offSet", offSet);
        return map;
    }

    @Override
    protected ArrayList getArrayFormData(Object obj) {
        TopicListEntity entity = (TopicListEntity) obj;
        return entity != null ? entity.topicList : null;
    }

    /**
     * Page 1 replaces the floors, later pages append to them; the view gets the whole list each
     * time.
     */
    @Override
    protected void handleData(Object obj, int page) {
        TopicListEntity entity = (TopicListEntity) obj;
        if (page == 1) {
            floorList.clear();
        }
        if (entity != null) {
            // Example: page 1 sent "0"; if this response carries offSet "20", the next page sends
            // "20". A null entity leaves the cursor as it was.
            offSet = entity.offSet;
            if (entity.topicList != null) {
                floorList.addAll(entity.topicList);
            }
        }
        getUI().showFloors(floorList, currentPage);
    }

    @Override
    protected void handleNetError(HttpError error, int page) {
        if (page == 1) {
            getUI().showErrorView(floorList);
        }
    }
}
