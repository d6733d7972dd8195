/*
 * Loads a user's profile for a settings view and routes the outcome back to that view. The
 * constructor builds the interactor only when the view is a BaseActivity, and it keeps the
 * interactor's state model. loadUserInfo starts the request. The named ExtraHolder events
 * GET_USERINFO_SUCCESS and GET_USERINFO_FAIL then drive showUserInfo or showLoadError on the same
 * view.
 */
package com.jd.lib.commune.presenter;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.state.HomeSettingUserInfoModel;
import com.jd.lib.commune.interactor.UserInfoInteractor;
import com.jd.lib.commune.view2.HomeSettingView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;

public final class UserInfoPresenter extends BasePresenter<HomeSettingView> {
    private HomeSettingUserInfoModel userInfo;
    private UserInfoInteractor interactor;
    private HomeSettingView view;

    public UserInfoPresenter(HomeSettingView context) {
        this.view = context;
        if (view instanceof BaseActivity) {
            interactor = new UserInfoInteractor((BaseActivity) context);
        }
        // The model is fetched once and kept; the success event reads the user info from this same
        // object rather than asking the interactor again.
        userInfo = interactor.getUserInfoState();
    }

    public final void loadUserInfo(final String pin) {
        if (null != interactor) {
            interactor.loadUserInfo(pin);
        }
    }

    @Override
    public final void onEvent(BaseEvent event) {

    }

    @Override
    public final void onEventMainThread(BaseEvent event) {

    }

    /**
     * Unlike the list presenters, this handler does not check isShow, so it updates the view
     * whenever either event arrives.
     */
    public final void onEventMainThread(ExtraHolder holder) {
        switch (holder.getName()) {
            case "GET_USERINFO_SUCCESS":
                view.showUserInfo(userInfo.getUserInfo());
                break;
            case "GET_USERINFO_FAIL":
                view.showLoadError();
                break;
            default:
                break;
        }
    }

    @Override
    protected final void onSuspend() {

    }

    @Override
    protected final IBaseUI createNullObject() {
        return null;
    }

    @Override
    protected final void onAttach(IBaseUI view) {

    }

    @Override
    protected final void onDetach(IBaseUI view) {

    }

}
