/*
 * Pages through a user's follow list for a recycler view and handles follow or unfollow actions
 * from it. loadFirstPage and loadNextPage build the same ugcUserId/offline parameters and pass
 * them to the base list presenter. The overridden handleData gets each parsed result with a page
 * mode: mode 1 rebuilds floorViews, and other modes append to it. floorViews is the one list
 * handed to the UI on every load. Follow outcomes arrive as a named ExtraHolder event and are read
 * from the interactor's follow state.
 */
package com.jd.lib.commune.presenter;

import android.content.Context;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.CommuneFriendsFansAndFollowInfo;
import com.jd.lib.commune.model.entity.CommuneFriendsFollowResult;
import com.jd.lib.commune.interactor.CommuneFriendsFollowInteractor;
import com.jd.lib.commune.view2.CommuneFollowView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.cleanmvp.presenter.BaseRecycleViewPresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.jdsdk.network.toolbox.HttpError;

import java.util.ArrayList;
import java.util.HashMap;

public final class FriendsFollowPresenter extends BaseRecycleViewPresenter<CommuneFriendsFollowResult, CommuneFollowView> {
    private CommuneFriendsFollowInteractor interactor;
    private String followType = "follow";

    /**
     * Collects rows across pages: cleared in page mode 1, appended to otherwise, and passed to the
     * UI as the same list object each time.
     */
    private ArrayList<BaseFloorView> floorViews = new ArrayList<>();

    @Override
    protected final BaseListInteractor createInteractor() {
        // A typed reference is kept so that follow calls and the follow state can reach the
        // methods that only this interactor has.
        this.interactor = new CommuneFriendsFollowInteractor();
        return this.interactor;
    }

    @Override
    protected final IBaseUI createNullObject() {
        return null;
    }

    public FriendsFollowPresenter(Context context) {
        // The context is passed on only when an interactor already exists and the context is
        // non-null.
        if (this.interactor != null) {
            if (context != null) {
                this.interactor.setContext(context);
            }
        }
    }

    public final void loadFirstPage(String ugcId, String offline) {
        this.getFirstPageData(buildParams(ugcId, offline));
    }

    public final void loadNextPage(String ugcId, String offline) {
        // Next-page loads first set the parameter map on the base presenter and then ask for the
        // next page with it.
        this.setHashMap(buildParams(ugcId, offline));
        this.getNextPageData();
    }

    private static HashMap<String, String> buildParams(String ugcId, String offline) {
        HashMap<String, String> params = new HashMap<>(16);
        params.put("ugcUserId", ugcId);
        params.put("offline", offline);
        return params;
    }

    public final void setFollowMode(String ugcId, String followType) {
        this.followType = followType;
        // Any value other than exactly "follow", null included, triggers an unfollow.
        if ("follow".equals(followType))
            this.interactor.followUser(ugcId);
        else
            this.interactor.unfollowUser(ugcId);
    }

    @Override
    protected final void handleData(Object t, int pageMode) {
        @SuppressWarnings("ConstantConditions") CommuneFriendsFollowResult result = (CommuneFriendsFollowResult) t;
        switch (pageMode) {
            // Page mode 1 rebuilds the list. A missing result, body or list, or an empty list,
            // shows a single BaseFloorView of type 4 with offline "0" and hasMore "false".
            case 1:
                this.floorViews.clear();
                if (result != null && result.result != null && result.result.followList != null) {
                    if (result.result.followList.size() > 0) {
                        this.floorViews.addAll(result.result.followList);
                        this.getUI().onFriendsLoaded(this.floorViews, this.currentPage, result.myself, result.result.offline, result.result.hasMore);
                        // The footer shows only when hasMore is exactly "false" and the page held
                        // at least 10 entries. For example, 10 entries with "false" shows it,
                        // while 7 entries or hasMore "true" does not.
                        if (!"false".equals(result.result.hasMore) || result.result.followList.size() < 10) {
                            break;
                        }
                        this.getUI().showLoadMoreFooter();
                        return;
                    } else {
                        this.floorViews.add(new BaseFloorView(4));
                        this.getUI().onFriendsLoaded(this.floorViews, this.currentPage, result.myself, "0", "false");
                        return;
                    }
                } else {
                    this.floorViews.add(new BaseFloorView(4));
                    // When there is no result at all, myself falls back to "true".
                    this.getUI().onFriendsLoaded(this.floorViews, this.currentPage, result != null ? result.myself : "true", "0", "false");
                    return;
                }
            // Other page modes append. A null result or body does nothing, and an empty list only
            // shows the footer. Otherwise the footer is shown first when hasMore is "false", and
            // then the grown list is passed on.
            default:
                if (result == null || result.result == null) {
                    break;
                }
                if (result.result.followList != null && result.result.followList.size() > 0) {
                    if ("false".equals(result.result.hasMore)) {
                        this.getUI().showLoadMoreFooter();
                    }
                    ArrayList<CommuneFriendsFansAndFollowInfo> followList = result.result.followList;
                    this.floorViews.addAll(followList);
                    this.getUI().onFriendsLoaded(this.floorViews, this.currentPage, result.myself, result.result.offline, result.result.hasMore);
                    return;
                }
                this.getUI().showLoadMoreFooter();
        }
    }

    @Override
    protected final ArrayList getArrayFormData(Object data) {
        CommuneFriendsFollowResult followResult = (CommuneFriendsFollowResult) data;
        // Returns the raw follow list, or null when the result or its body is missing.
        return (followResult != null && followResult.result != null) ? followResult.result.followList : null;
    }

    @Override
    protected final boolean judgeHasNextPage(Object data) {
        CommuneFriendsFollowResult followResult = (CommuneFriendsFollowResult) data;
        // Only the exact string "true" counts as a further page; null, "false" or any other value
        // ends paging.
        return followResult != null && followResult.result != null && "true".equals(followResult.result.hasMore);
    }

    @Override
    protected final void onAttach(IBaseUI view) {

    }

    @Override
    protected final void onSuspend() {

    }

    @Override
    protected final void handleNetError(HttpError error, int pageMode) {
        // Only first-page failures are surfaced here, by ending the loading state. Errors on later
        // pages change nothing.
        switch (pageMode) {
            case 1:
                this.getUI().finishLoading();
                break;
        }
    }

    @Override
    protected final void reachEnd() {
        super.reachEnd();
    }

    @Override
    public final void onEvent(BaseEvent event) {
    }

    @Override
    public final void onEventMainThread(BaseEvent event) {
    }

    public final void onEventMainThread(ExtraHolder holder) {
        // Events are ignored while the presenter is not shown.
        if (!this.isShow)
            return;
        switch (holder.getName()) {
            case "COMMUNE_MY_JDFRIEND_FOLLOW_FOLLOW_RESULT":
                // The event is used only as a signal; the result itself is read from the
                // interactor's follow state.
                this.getUI().onFollowResult(this.interactor.getFollowState().followResult);
                break;
            default:
                break;
        }
    }
}
