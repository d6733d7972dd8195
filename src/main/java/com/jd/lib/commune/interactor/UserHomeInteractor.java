/*
 * Sends the user-home requests (user info, content tabs, content list, follow, unfollow,
 * visibility toggle, answer deletion and like removal) and owns the models their callbacks fill.
 * Each method builds an HttpSetting from the factory, attaches a callback that holds this
 * interactor, and queues it on an async pool obtained for the activity. The callbacks write into
 * the package-private model fields and post EventBus events. Views then read results through the
 * getters, so a getter reflects a reply only after its event arrives.
 */
package com.jd.lib.commune.interactor;

import android.text.TextUtils;

import com.jd.lib.commune.model.entity.DynamicObject;
import com.jd.lib.commune.model.state.DynamicListModel;
import com.jd.lib.commune.model.state.DynamicSetModel;
import com.jd.lib.commune.model.state.DynamicTabModel;
import com.jd.lib.commune.model.state.FollowListState;
import com.jd.lib.commune.model.state.FollowModel;
import com.jd.lib.commune.model.state.UserInfoModel;
import com.jd.lib.commune.util.CommuneHttpSettingFactory;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public final class UserHomeInteractor extends BaseInteractor {
    /**
     * Handed to every getHttpGroupaAsynPool call below.
     */
    private BaseActivity activity;

    /**
     * The model fields are package-private so the callback classes in this package can write to
     * them directly. Each is created once in the constructor.
     */
    UserInfoModel userInfoModel;
    DynamicTabModel dynamicTabModel;
    DynamicListModel dynamicListModel;
    DynamicSetModel dynamicSetModel;
    FollowModel followModel;
    /**
     * Filled by UnfollowCallback through setFollow; its type differs from that of followModel.
     */
    FollowListState unfollowModel;

    @Override
    public void cancleIO() {

    }

    @Override
    public void clearState(int depth) {

    }

    public UserHomeInteractor(BaseActivity activity) {
        this.activity = activity;

        userInfoModel = new UserInfoModel();
        dynamicTabModel = new DynamicTabModel();
        dynamicListModel = new DynamicListModel();
        followModel = new FollowModel();
        unfollowModel = new FollowListState();
        dynamicSetModel = new DynamicSetModel();
    }

    /**
     * The reply lands in userInfoModel and posts a USERHOME_GET_USERINFO event. setEffect(1) is
     * used by every load, follow and toggle method here.
     */
    public void loadUserInfo(final String ugcUserid) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("ugcUserInfo");
        setting.putJsonParam("ugcUserId", ugcUserid);
        setting.setEffect(1);
        setting.setListener(new UserInfoCallback(this));
        // A fresh HttpGroupUtil is made for each call, and the same pattern repeats in every
        // request method below.
        HttpGroupUtil util = new HttpGroupUtil();
        HttpGroup group = util.getHttpGroupaAsynPool(activity, null);
        group.add(setting);
    }

    public UserInfoModel getUserInfoModel() {
        return userInfoModel;
    }

    public void loadDynamicTabs(String ugcUserid) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("getUgcContentTabs");
        setting.putJsonParam("ugcUserId", ugcUserid);
        setting.setEffect(1);
        setting.setListener(new DynamicTabCallback(this));
        HttpGroupUtil util = new HttpGroupUtil();
        HttpGroup group = util.getHttpGroupaAsynPool(activity, null);
        group.add(setting);

    }

    public DynamicTabModel getDynamicTabModel() {
        return dynamicTabModel;
    }

    /**
     * All four values go to the server as strings; offset and pageSize are not checked or
     * converted here.
     */
    public void loadDynamicList(String ugcUserid, String tabId, String offset, String pageSize) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("getUgcContentList");
        setting.putJsonParam("ugcUserId", ugcUserid);
        setting.putJsonParam("tabId", tabId);
        setting.putJsonParam("offset", offset);
        setting.putJsonParam("pageSize", pageSize);
        setting.setEffect(1);
        setting.setListener(new DynamicListCallback(this));
        HttpGroupUtil util = new HttpGroupUtil();
        HttpGroup group = util.getHttpGroupaAsynPool(activity, null);
        group.add(setting);
    }

    public DynamicListModel getDynamicListModel() {
        return dynamicListModel;
    }

    public DynamicSetModel getDynamicSetModel(){
        return dynamicSetModel;
    }

    /**
     * follow and unfollow send the same ugcUserId parameter and differ only in function id and
     * callback, which fill followModel and unfollowModel respectively.
     */
    public void follow(String userId) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("ugcFollow");//关注、收藏
        setting.putJsonParam("ugcUserId", userId);
        setting.setEffect(1);
        setting.setListener(new FollowCallback(this));
        HttpGroupUtil util = new HttpGroupUtil();
        HttpGroup group = util.getHttpGroupaAsynPool(activity, null);
        group.add(setting);
    }

    public FollowModel getFollowModel(){
        return followModel;
    }

    public void unfollow(String userId) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("ugcUnFollow");//取消关注、收藏
        setting.putJsonParam("ugcUserId", userId);
        setting.setEffect(1);
        setting.setListener(new UnfollowCallback(this));
        HttpGroupUtil util = new HttpGroupUtil();
        HttpGroup group = util.getHttpGroupaAsynPool(activity, null);
        group.add(setting);
    }

    public FollowListState getUnfollowModel(){
        return unfollowModel;
    }

    /**
     * ugc must not be null, because its anonymous, type and id fields are read.
     */
    public void toggleEyeStatus(String userId, DynamicObject ugc){
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("ugcEyeStatusChange");
        setting.putJsonParam("ugcUserId", userId);
        // request the opposite of the current anonymous flag
        if(TextUtils.equals("0",ugc.anonymous)){
            setting.putJsonParam("toStatus", "1");
        }else{
            setting.putJsonParam("toStatus", "0");
        }

        setting.putJsonParam("type", ugc.type);
        setting.putJsonParam("contentId", ugc.id);
        setting.setEffect(1);
        setting.setListener(new DynamicSetCallback(this));
        HttpGroupUtil util = new HttpGroupUtil();
        HttpGroup group = util.getHttpGroupaAsynPool(activity, null);
        group.add(setting);
    }

    /**
     * questionId is both sent to the server and handed to DeleteAnswerCallback, which echoes it in
     * its event. No setEffect call is made here, so the effect stays as the factory set it.
     */
    public void deleteAnswer(String questionId, String answerId, String productId, String ugcUserId) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("ugcDeleteAnswer");
        setting.putJsonParam("questionId", questionId);
        setting.putJsonParam("answerId", answerId);
        setting.putJsonParam("productId",productId);
        setting.putJsonParam("ugcUserId", ugcUserId);
        setting.setListener(new DeleteAnswerCallback(this,questionId));
        HttpGroupUtil util = new HttpGroupUtil();
        HttpGroup group = util.getHttpGroupaAsynPool(activity, null);
        group.add(setting);
    }

    /**
     * Like deleteAnswer, this leaves the effect as the factory set it. The result arrives as a
     * USERHOME_CANCLE_ZAN_RESULT event and not through a model.
     */
    public void cancelLike(String type, String id, String ugcUserId){
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("ugcUnLike");
        setting.putJsonParam("type", type);
        setting.putJsonParam("id", id);
        setting.putJsonParam("ugcUserId", ugcUserId);
        setting.setListener(new CancelLikeCallback(this));
        HttpGroupUtil util = new HttpGroupUtil();
        HttpGroup group = util.getHttpGroupaAsynPool(activity, null);
        group.add(setting);
    }
}
