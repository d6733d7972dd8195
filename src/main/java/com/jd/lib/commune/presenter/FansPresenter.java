/*
 * Shows a user's fans list page by page and sends follow or unfollow requests for its entries.
 * handleData rebuilds floorList on page 1 or appends to it on later pages. It forwards the myself,
 * offline and hasMore strings to CommuneFollowView, where hasMore is compared as the text "true"
 * or "false". Follow results arrive as an ExtraHolder event and are read from the interactor's
 * fans state.
 */
package com.jd.lib.commune.presenter;

import android.content.Context;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.interactor.FriendsFansInteractor;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.CommuneFollowResult;
import com.jd.lib.commune.model.entity.CommuneFriendsFansAndFollowInfo;
import com.jd.lib.commune.model.entity.CommuneFriendsFansResult;
import com.jd.lib.commune.view2.CommuneFollowView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.cleanmvp.presenter.BaseRecycleViewPresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.jdsdk.network.toolbox.HttpError;

import java.util.ArrayList;
import java.util.HashMap;

public final class FansPresenter extends
        BaseRecycleViewPresenter<CommuneFriendsFansResult, CommuneFollowView> {

    private ArrayList<BaseFloorView> floorList = new ArrayList<>();

    private FriendsFansInteractor interactor;

    /**
     * Starts as "follow" and then holds the last action passed to toggleFollow.
     */
    private String relation;

    {
        relation = "follow";
    }

    @Override
    protected BaseListInteractor createInteractor() {
        interactor = new FriendsFansInteractor();
        return interactor;
    }

    @Override
    protected IBaseUI createNullObject() {
        return null;
    }

    @Override
    protected ArrayList getArrayFormData(Object o) {
        CommuneFriendsFansResult d = (CommuneFriendsFansResult) o;
        // fansList is nested inside result; a null at either level gives null.
        return d != null && d.result != null ? d.result.fansList : null;
    }

    @Override
    protected void handleData(Object obj, int page) {
        CommuneFriendsFansResult v = (CommuneFriendsFansResult) obj;
        if (page == 1) {// 处理首页数据
            floorList.clear();
            // A missing result or list shows a type-4 empty floor with fallback strings: myself is
            // "true" when the whole response is null, offline is "0" and hasMore is "false".
            if (v == null || v.result == null || v.result.fansList == null) {
                BaseFloorView emptyView = new BaseFloorView(4);
                floorList.add(emptyView);
                getUI().onFriendsLoaded(floorList, currentPage,v != null ? v.myself : "true", "0", "false");
                return;
            }
            if (v.result.fansList.size() <= 0) {
                BaseFloorView emptyView = new BaseFloorView(4);
                floorList.add(emptyView);
                getUI().onFriendsLoaded(floorList, currentPage,v.myself, "0", "false");
                return;
            }
            floorList.addAll(v.result.fansList);
            getUI().onFriendsLoaded(floorList, currentPage,v.myself, v.result.offline, v.result.hasMore);

            // Example: a first page of 12 fans with hasMore "false" also shows the load-more
            // footer; a page of 9 fans would not.
            if ("false".equals(v.result.hasMore) && v.result.fansList.size() >= 10) {
                getUI().showLoadMoreFooter();
            }
        } else if (v != null && v.result != null) {// 分页数据增量显示
            // An empty later page shows the footer and leaves floorList unchanged, with no
            // onFriendsLoaded call.
            if (v.result.fansList == null || v.result.fansList.size() <= 0) {
                getUI().showLoadMoreFooter();
                return;
            }
            ArrayList<CommuneFriendsFansAndFollowInfo> infoList = v.result.fansList;
            // The footer is shown before the last items are appended and reported.
            if ("false".equals(v.result.hasMore)) {
                getUI().showLoadMoreFooter();
            }
            floorList.addAll(infoList);
            getUI().onFriendsLoaded(floorList, currentPage,v.myself, v.result.offline, v.result.hasMore);
        }
    }

    @Override
    protected boolean judgeHasNextPage(Object o) {
        CommuneFriendsFansResult d = (CommuneFriendsFansResult) o;
        // Only the exact string "true" continues paging; null or any other value stops it.
        return d != null && d.result != null && "true".equals(d.result.hasMore);
    }

    @Override
    protected void onAttach(IBaseUI ui) {

    }

    public FansPresenter(Context context) {
        // The context reaches the interactor only if interactor is already non-null when this
        // constructor body runs.
        if (interactor != null && context != null) {
            interactor.setContext(context);
        }
    }

    public void loadFirstPage(String ugcUserId, String offline) {
        super.getFirstPageData(buildParams(ugcUserId, offline));
    }

    /**
     * The first argument is sent under "ugcUserId", as in loadFirstPage. setHashMap must run
     * before the no-argument getNextPageData.
     */
    public void loadNextPage(String postId, String offline) {
        setHashMap(buildParams(postId, offline));
        super.getNextPageData();
    }

    private static HashMap<String, String> buildParams(String ugcUserId, String offline) {
        HashMap<String, String> map = new HashMap<>(16);
        map.put("ugcUserId", ugcUserId);
        map.put("offline", offline);
        return map;
    }

    public void toggleFollow(String ugcUserId, String action) {
        // Any action other than exactly "follow", including null, sends an unfollow.
        relation = action;
        if ("follow".equals(action)) {
            interactor.follow(ugcUserId);
        } else {
            interactor.unfollow(ugcUserId);
        }
    }

    @Override
    protected void handleNetError(HttpError error, int currentPage) {
        // On a first-page failure the view only stops its loading state; later failures are
        // ignored.
        if (currentPage == 1) {
            CommuneFollowView ui = getUI();
            ui.finishLoading();
        }
    }

    @Override
    protected void reachEnd() {
        super.reachEnd();
    }

    @Override
    protected void onSuspend() {

    }

    @Override
    public void onEvent(BaseEvent event) {

    }

    @Override
    public void onEventMainThread(BaseEvent event) {

    }

    public void onEventMainThread(ExtraHolder event) {
        // Acts only while isShow is true. The follow result comes from the interactor's fans
        // state, not from the event.
        if (isShow) {
            switch (event.getName()) {
                case "COMMUNE_MY_JDFRIEND_FANS_FOLLOW_RESULT":
                    CommuneFollowResult.CommuneFollowInfo info = interactor.getFansState().followResult;
                    getUI().onFollowResult(info);
                    break;
            }
        }
    }
}
