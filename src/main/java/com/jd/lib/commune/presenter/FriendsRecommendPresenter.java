/*
 * Loads one page of recommended friends plus a friends config, and handles follow or unfollow
 * actions. loadRecommendFor asks the base list presenter for the first page. handleData acts only
 * on page mode 1, where it rebuilds floorViews, and judgeHasNextPage always reports no further
 * page. Config and follow outcomes arrive as named ExtraHolder events and are read from the
 * interactor's friends state. The stored context is used to post a delayed footer task, but only
 * when it is an IMyActivity.
 */
package com.jd.lib.commune.presenter;

import android.content.Context;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.CommuneFriendsRecommendResult;
import com.jd.lib.commune.interactor.FriendsRecommendInteractor;
import com.jd.lib.commune.view2.CommuneFollowListView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.cleanmvp.presenter.BaseRecycleViewPresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpError;

import java.util.ArrayList;
import java.util.HashMap;

public final class FriendsRecommendPresenter extends BaseRecycleViewPresenter<CommuneFriendsRecommendResult, CommuneFollowListView> {
    private Context context;
    private FriendsRecommendInteractor interactor;

    private ArrayList<BaseFloorView> floorViews = new ArrayList<>();
    private String followType = "follow";

    @Override
    protected final BaseListInteractor createInteractor() {
        this.interactor = new FriendsRecommendInteractor();
        return this.interactor;
    }

    @Override
    protected final IBaseUI createNullObject() {
        return null;
    }

    public FriendsRecommendPresenter(Context context) {
        if (this.interactor != null) {
            this.interactor.setContext(context);
        }
        // Kept so that handleData can post RecommendLoadingHider; with any other context type that
        // post is skipped.
        this.context = context;
    }

    public final void setFollowMode(String ugcId, String followType) {
        this.followType = followType;
        // Any value other than exactly "follow", null included, unfollows.
        if ("follow".equals(followType)) {
            this.interactor.follow(ugcId);
        } else {
            this.interactor.unfollow(ugcId);
        }
    }

    public final void loadConfig(String ugcUserId) {
        // The outcome is read back later in the COMMUNE_FRIENDS_GET_CONFIG handler from the
        // interactor's friends state.
        this.interactor.loadMyFriends(ugcUserId);
    }

    public final void loadRecommendFor(String ugcUserId) {
        HashMap<String, String> params = new HashMap<>(16);
        params.put("ugcUserId", ugcUserId);
        this.getFirstPageData(params);
    }

    @Override
    protected final void handleData(Object t, int pageMode) {
        @SuppressWarnings("ConstantConditions") CommuneFriendsRecommendResult result = (CommuneFriendsRecommendResult) t;
        switch (pageMode) {
            // Only page mode 1 is handled; other modes leave floorViews and the UI unchanged.
            case 1:
                this.floorViews.clear();
                if (result != null && result.result != null
                        && result.result.recommendList != null) {
                    if (result.result.recommendList.size() > 0) {
                        this.floorViews.addAll(result.result.recommendList);
                        this.getUI().onFriendsLoaded(this.floorViews, this.currentPage, result.myself);
                        // With four or more recommendations, the footer is shown one second later
                        // through the activity's post. For example, 3 items post nothing, and 4
                        // items post the task with a 1000 ms delay.
                        if (result.result.recommendList.size() >= 4 && context instanceof IMyActivity) {
                            ((IMyActivity) context).post(new RecommendLoadingHider(this), 1000);
                        }
                        return;
                    } else {
                        // An empty list, or a missing result or body in the branch below, shows
                        // one BaseFloorView of type 4. myself falls back to "true" only when the
                        // result itself is null.
                        this.floorViews.add(new BaseFloorView(4));
                        this.getUI().onFriendsLoaded(this.floorViews, this.currentPage, result.myself);
                    }
                } else {
                    this.floorViews.add(new BaseFloorView(4));
                    this.getUI().onFriendsLoaded(this.floorViews, this.currentPage, result != null ? result.myself : "true");
                }
        }
    }

    @Override
    protected final ArrayList getArrayFormData(Object data) {
        CommuneFriendsRecommendResult result = (CommuneFriendsRecommendResult) data;
        return (result != null && result.result != null) ? result.result.recommendList : null;
    }

    @Override
    protected final boolean judgeHasNextPage(Object data) {
        // Recommendations form a single page, so next-page loading never continues.
        return false;
    }

    @Override
    protected final void onAttach(IBaseUI view) {

    }

    @Override
    protected final void onSuspend() {

    }

    @Override
    public final void getNextPageData() {
        super.getNextPageData();
    }

    @Override
    protected final void handleNetError(HttpError error, int pageMode) {
        switch (pageMode) {
            case 1:
                // Only first-page failures end the loading state.
                this.getUI().finishLoading();
                break;
        }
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
            case "COMMUNE_FRIENDS_GET_CONFIG":
                this.getUI().showFriends(this.interactor.getFriendsState().config);
                break;
            case "COMMUNE_MY_JDFRIEND_RECOMMEND_FOLLOW_RESULT":
                this.getUI().onFollowResult(this.interactor.getFriendsState().followResult);
                break;
            case "COMMUNE_FRIENDS_GET_CONFIG_NET_ERROR":
                // A config network error only ends the loading state.
                this.getUI().finishLoading();
                break;
            default:
                break;
        }
    }
}
