/*
 * Sends profile changes through a UserInfoInteractor and passes their results to the view when the
 * matching ExtraHolder event comes back on the main thread. The three update methods all go
 * through submitUserInfo, each with a fixed field label. The success event calls onSuccess, and
 * the fail event calls onError with what the modify state's getErrorMessage returns at that
 * moment. The BaseEvent hooks and the attach, detach and suspend callbacks do nothing.
 */
package com.jd.lib.commune.mvp.presenter;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.state.ModifyUserInfoState;
import com.jd.lib.commune.interactor.UserInfoInteractor;
import com.jd.lib.commune.mvp.view.CommuneModifyUserInfoView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;

/**
 * Passes user-info modify results from the bus to the view.
 */
public final class CommuneModifyUserInfoPresenter extends BasePresenter<CommuneModifyUserInfoView> {

    /**
     * The view given to the constructor; results reach it through this field rather than through
     * getUI().
     */
    private CommuneModifyUserInfoView view;
    private UserInfoInteractor interactor;
    /**
     * Read only in the fail branch, when the event arrives, not when the request is sent.
     */
    private ModifyUserInfoState userInfoState;
    private String userId;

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

    /**
     * The interactor is only created for a BaseActivity view; its modify state is taken once and
     * read on failure.
     */
    public CommuneModifyUserInfoPresenter(CommuneModifyUserInfoView view) {
        this.view = view;

        if (view instanceof BaseActivity) {
            interactor = new UserInfoInteractor((BaseActivity)view);
        }
        userInfoState = interactor.getModifyState();

    }

    public void submitUserInfo(String userId, String nickName, String address) {
        // Stored before the request is sent.
        this.userId = userId;
        // The result comes back later as an ExtraHolder event, not as a return value.
        interactor.modifyUserInfo(userId, nickName, address);
    }

    /**
     * Like updateSex and updateIntro, it passes a field label in the second slot of submitUserInfo
     * and the new value in the third.
     */
    public void updateNickName(String userId, String nickName) {
        submitUserInfo(userId, "nickName", nickName);
    }

    public void updateSex(String userId, String gender) {
        submitUserInfo(userId, "gender", gender);
    }

    public void updateIntro(String userId, String summary) {
        submitUserInfo(userId, "summary", summary);
    }

    /**
     * Delivered by the event bus on the main thread, so the view callbacks run there.
     */
    public void onEventMainThread(ExtraHolder event) {
        // Event names other than the two results are ignored.
        switch (event.getName()) {
            case "COMMUNE_MODIFY_USER_INFO_SUCCESS":
                view.onSuccess();
                break;
            case "COMMUNE_MODIFY_USER_INFO_FAIL":
                view.onError(userInfoState.getErrorMessage());
                break;
            default:
                break;
        }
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
}
