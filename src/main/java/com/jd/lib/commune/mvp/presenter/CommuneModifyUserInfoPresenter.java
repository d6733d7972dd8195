package com.jd.lib.commune.presenter;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.state.ModifyUserInfoState;
import com.jd.lib.commune.interactor.UserInfoInteractor;
import com.jd.lib.commune.view2.UserInfoEditView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;

/**
 * Passes user-info modify results from the bus to the view.
 */
public final class ModifyUserInfoPresenter extends BasePresenter<UserInfoEditView> {

    private UserInfoEditView view;
    private UserInfoInteractor interactor;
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
    public ModifyUserInfoPresenter(UserInfoEditView view) {
        this.view = view;

        if (view instanceof BaseActivity) {
            interactor = new UserInfoInteractor((BaseActivity)view);
        }
        userInfoState = interactor.getModifyState();

    }

    public void submitUserInfo(String userId, String nickName, String address) {
        // Stored before the request is sent.
        this.userId = userId;
        interactor.modifyUserInfo(userId, nickName, address);
    }

    public void onEventMainThread(ExtraHolder event) {
        // Event names other than the two results are ignored.
        switch (event.getName()) {
            case "COMMUNE_MODIFY_USER_INFO_SUCCESS":
                view.onModifySuccess();
                break;
            case "COMMUNE_MODIFY_USER_INFO_FAIL":
                view.onModifyFail(userInfoState.getErrorMessage());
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
