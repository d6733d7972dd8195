/*
 * Builds the paged "getUgcInviteList" request for the base list interactor and sends one-off
 * invite requests through submitInviteAnswer. Both paths share the InviteAnswerState that
 * createState supplies. AnswerInviteListener writes each invite response into that state through
 * getAnswerState, so the state must exist before a response arrives.
 */
package com.jd.lib.commune.interactor;

import android.text.TextUtils;

import com.jd.lib.commune.model.entity.RequestAnswerEntity;
import com.jd.lib.commune.model.state.InviteAnswerState;
import com.jd.lib.commune.util.CommuneHttpSettingFactory;
import com.weltetia.cleanmvp.engine.BaseListState;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.HashMap;

public final class AnswerInviteInteractor extends BaseListInteractor<RequestAnswerEntity> {
    /**
     * Supplies the concrete state that makes the downcast in getAnswerState hold; returning any
     * other BaseListState subtype would make that cast throw.
     */
    @Override
    protected BaseListState<RequestAnswerEntity> createState() {
        return new InviteAnswerState();
    }

    /**
     * Exposes the base state as InviteAnswerState so AnswerInviteListener can store the invite
     * result in it.
     */
    public InviteAnswerState getAnswerState(){
        return (InviteAnswerState) super.getState();
    }

    /**
     * Each extra is taken only when its key maps to a String; a missing key or a non-String value
     * gives null, which then fails the emptiness check below.
     */
    @Override
    protected HttpSetting createHttpSetting(int page, int pageSize, HashMap extras) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("getUgcInviteList");
        if (extras != null) {
            String questionID = (extras.containsKey("questionID") && extras.get("questionID") instanceof String) ? (String) extras.get("questionID") : null;
            // The offset is read from the "offline" key and sent back under that same name.
            String offset = (extras.containsKey("offline") && (extras.get("offline") instanceof String)) ? (String) extras.get("offline") : null;
            String pageSizeStr = (extras.containsKey("pageSize") && (extras.get("pageSize") instanceof String)) ? (String) extras.get("pageSize") : null;
            // The paging parameters are only sent when all three are present
            if (!TextUtils.isEmpty(questionID) && !TextUtils.isEmpty(offset) && !TextUtils.isEmpty(pageSizeStr)) {
                setting.putJsonParam("offline", offset);
                setting.putJsonParam("questionId", questionID);
                setting.putJsonParam("pageSize", pageSizeStr);
            }
        }

        // Only the first page gets effect 1; every later page, for example page 2, gets 0.
        if (page == 1) {
            setting.setEffect(1);
        } else {
            setting.setEffect(0);
        }
        return setting;
    }

    @Override
    public void cancleIO() {

    }

    @Override
    public void clearState(int loaddingH) {

    }

    /**
     * The function id is "ugcInviteAnswer" only when inviteType equals "1"; any other value, null
     * included, selects "ugcFollowAndInvite". AnswerInviteListener handles the response.
     */
    public void submitInviteAnswer(String questionId, String UgcUserId, String inviteType){
        HttpSetting setting = CommuneHttpSettingFactory.create();
        if (TextUtils.equals("1",inviteType)){
            setting.setFunctionId("ugcInviteAnswer");
        }else {
            setting.setFunctionId("ugcFollowAndInvite");
        }
        setting.putJsonParam("questionId", questionId);
        setting.putJsonParam("ugcUserId",UgcUserId);
        setting.setListener(new AnswerInviteListener(this));
        // When context is not an IMyActivity the request is built but never queued, so no listener
        // callback or event follows.
        if (context instanceof IMyActivity){
            HttpGroupUtil httpGroupaAsynPool = new HttpGroupUtil();
            httpGroupaAsynPool.getHttpGroupaAsynPool(((IMyActivity) context),null).add(setting);
        }
    }
}
