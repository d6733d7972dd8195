/*
 * Connects a user-home DynamicView to UserHomeInteractor. Public methods forward requests for the
 * profile, the dynamic tabs, dynamic list pages, follow and unfollow, and per-item actions.
 * Results come back as named ExtraHolder events. For each event the presenter reads the matching
 * model, taken from the interactor at construction, and calls the view, but only while the screen
 * is shown. Three flags carry state from a request to its event: isRefreshing, isFollowing and
 * isRequesting.
 */
package com.jd.lib.commune.presenter;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.entity.DynamicListEntity;
import com.jd.lib.commune.model.entity.DynamicObject;
import com.jd.lib.commune.model.state.DynamicListModel;
import com.jd.lib.commune.model.state.DynamicSetModel;
import com.jd.lib.commune.model.state.DynamicTabModel;
import com.jd.lib.commune.model.state.FollowListState;
import com.jd.lib.commune.model.state.FollowModel;
import com.jd.lib.commune.model.state.UserInfoModel;
import com.jd.lib.commune.interactor.UserHomeInteractor;
import com.jd.lib.commune.view2.DynamicView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;

public final class UserHomePresenter extends BasePresenter<DynamicView> {

    /**
     * Kept apart from the base class's UI and used for every callback.
     */
    private DynamicView view;
    private UserHomeInteractor dynamicInteractor;
    // 他人主页信息
    private UserInfoModel userInfoModel;
    private DynamicTabModel dynamicTabModel;
    private DynamicListModel dynamicListModel;
    private FollowModel followModel; // 关注
    /**
     * Holds the unfollow result, which is read on the unfollow success and failure events.
     */
    private FollowListState unfollowModel; // 取消关注
    private DynamicSetModel dynamicSetModel;
    /**
     * False after loadDynamicList and true after loadDynamicListPage. It decides whether a list
     * result replaces the shown list or extends it.
     */
    private boolean isFollowing = false;
    /**
     * Set when a page request starts and cleared by the list success or failure event; while it is
     * set, further page requests are dropped.
     */
    private boolean isRequesting = false;
    /**
     * Last value passed to loadUserInfo. It is forwarded to the error callbacks and to
     * onDynamicListLoaded.
     */
    private boolean isRefreshing = false;

    @Override
    protected IBaseUI createNullObject() {
        return null;
    }

    @Override
    protected void onAttach(IBaseUI ui) {

    }

    @Override
    protected void onDetach(IBaseUI ui) {

    }

    public UserHomePresenter(DynamicView view) {
        this.view = view;

        // The interactor is created only when the view is a BaseActivity. The getters below
        // dereference it, so construction needs such a view.
        if (view instanceof BaseActivity) {
            dynamicInteractor = new UserHomeInteractor((BaseActivity)view);
        }
        // The models are taken once here and read again on each matching event.
        userInfoModel = dynamicInteractor.getUserInfoModel();
        dynamicTabModel = dynamicInteractor.getDynamicTabModel();
        dynamicListModel = dynamicInteractor.getDynamicListModel();
        followModel = dynamicInteractor.getFollowModel();
        unfollowModel = dynamicInteractor.getUnfollowModel();
        dynamicSetModel = dynamicInteractor.getDynamicSetModel();

    }

    @Override
    public void onEvent(BaseEvent event) {

    }

    @Override
    public void onEventMainThread(BaseEvent event) {

    }

    @Override
    protected void onSuspend() {

    }

    public void loadUserInfo(String userId, boolean isRefreshing) {
        this.isRefreshing = isRefreshing;
        if (dynamicInteractor != null) {
            dynamicInteractor.loadUserInfo(userId);
        }
    }

    public void loadDynamicTab(String userId) {
        if (dynamicInteractor != null) {
            dynamicInteractor.loadDynamicTabs(userId);
        }
    }

    /**
     * A fresh list asks for 20 items and leaves isRequesting alone, so a pending page load neither
     * blocks it nor is blocked by it.
     */
    public void loadDynamicList(String lastId, String type, String userId) {
        isFollowing = false;
        if (dynamicInteractor != null) {
            dynamicInteractor.loadDynamicList(lastId, type, userId, "20");
        }
    }

    /**
     * A page asks for 10 items; any further call before the result event arrives is ignored.
     */
    public void loadDynamicListPage(String lastId, String type, String userId) {
        if (!isRequesting) {
            isRequesting = true;
            isFollowing = true;
            if (dynamicInteractor != null) {
                dynamicInteractor.loadDynamicList(lastId, type, userId, "10");
            }
        }
    }

    public void followUser(String followTarget) {
        if (dynamicInteractor != null) {
            dynamicInteractor.follow(followTarget);
        }
    }

    public void unfollowUser(String unfollowTarget) {
        if (dynamicInteractor != null) {
            dynamicInteractor.unfollow(unfollowTarget);
        }
    }

    public void updateDynamic(String optType, DynamicObject object) {
        if (dynamicInteractor != null) {
            dynamicInteractor.toggleEyeStatus(optType, object);
        }
    }

    /**
     * Forwards all four values unchanged to the interactor's deleteAnswer.
     */
    public void setDynamicSetting(String optType, String objectId, String objectType, String userId) {
        if (dynamicInteractor != null) {
            dynamicInteractor.deleteAnswer(optType, objectId, objectType, userId);
        }
    }

    /**
     * Forwards the three values unchanged to the interactor's cancelLike.
     */
    public void requestFollowStatus(String likeQ, String likeId, String validateToken) {
        if (dynamicInteractor != null) {
            dynamicInteractor.cancelLike(likeQ, likeId, validateToken);
        }
    }

    public void onEventMainThread(ExtraHolder event) {
        // Every view callback is gated on isShow, so results that arrive while the screen is
        // hidden are dropped. Each result is read from its model at event time.
        switch (event.getName()) {
            case "USERHOME_GET_USERINFO_SUCCESS":
                if (isShow) {
                    view.onUserInfoLoaded(userInfoModel.getUserInfo());
                }
                break;
            // Profile, tab and list failures all report through onDynamicListError, using the last
            // isRefreshing value.
            case "USERHOME_GET_USERINFO_FAIL":
                if (isShow) {
                    view.onDynamicListError(isRefreshing);
                }
                break;
            case "USERHOME_GET_DYNAMIC_TAB_SUCCESS":
                if (isShow) {
                    view.onTabsLoaded(dynamicTabModel.getDynamicTab());
                }
                break;
            case "USERHOME_GET_DYNAMIC_TAB_FAIL":
                if (isShow) {
                    view.onDynamicListError(isRefreshing);
                }
                break;
            case "USERHOME_GET_DYNAMIC_LIST_SUCCESS":
                if (isShow) {
                    DynamicListEntity dynamicListEntity = dynamicListModel.getDynamicList();
                    if (!isFollowing) {
                        view.onDynamicListLoaded(dynamicListEntity, isRefreshing);
                    } else {
                        view.onMoreDynamicsLoaded(dynamicListEntity);
                    }
                }
                // Cleared even while hidden, so that a dropped result does not block later pages.
                isRequesting = false;
                break;
            case "USERHOME_GET_DYNAMIC_LIST_FAIL":
                if (isShow) {
                    view.onDynamicListError(isRefreshing);
                }
                // Cleared here as on success, so a failed page does not block the next one.
                isRequesting = false;
                break;
            case "USERHOME_FOLLOW_REQUEST_SUCCESS":
                if (isShow) {
                    view.onFollowSuccess(followModel.getFollow());
                }
                break;
            case "USERHOME_FOLLOW_REQUEST_FAIL":
                if (isShow) {
                    view.onFollowFailed(followModel.getFollow());
                }
                break;
            case "USERHOME_UNFOLLOW_REQUEST_SUCCESS":
                if (isShow) {
                    view.onUnfollowSuccess(unfollowModel.getFollow());
                }
                break;
            case "USERHOME_UNFOLLOW_REQUEST_FAIL":
                if (isShow) {
                    view.onUnfollowFailed(unfollowModel.getFollow());
                }
                break;
            case "USERHOME_DYNAMIC_SET_REQUEST_SUCCESS":
                if (isShow) {
                    view.onAnonymousToggled();
                }
                break;
            case "USERHOME_DYNAMIC_SET_REQUEST_FAIL":
                if (isShow) {
                    view.onRequestFailed(dynamicSetModel.getSetResult());
                }
                break;
            // Both results go to the view as the raw event, without reading a model.
            case "COMMUNE_DELETE_ANSWER_RESULT":
            case "USERHOME_CANCLE_ZAN_RESULT":
                if (isShow) {
                    view.onCommandResult(event);
                }
                break;
            default:
                break;
        }
    }
}
