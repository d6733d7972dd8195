/*
 * Builds paged list requests whose function id can be switched through extras, and picks the
 * response class for the base HttpInteractor from the last function id used. It also sends two
 * side requests: content counts, handled by CenterHeadListener into MyAnswerListState.headerFloor,
 * and an answer-qualification check, handled by CanAnswerListener. The functionId field is shared
 * state: createHttpSetting updates it and getStateClass reads it.
 */
package com.jd.lib.commune.interactor;

import android.app.Activity;

import com.jd.lib.commune.base.CommuneState;
import com.jd.lib.commune.base.HttpInteractor;
import com.jd.lib.commune.model.category.CommunityEntity;
import com.jd.lib.commune.model.entity.QuestionPersonalEntity;
import com.jd.lib.commune.model.state.MyAnswerListState;
import com.jd.lib.commune.util.CommuneHttpSettingFactory;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.HashMap;

public final class MyAnswerListInteractor extends HttpInteractor {

    /**
     * Starts as "getMyAnswerList" and keeps the last String function id seen in extras, so a later
     * page without one is still parsed by the earlier choice.
     */
    private String functionId = "getMyAnswerList";

    @Override
    protected CommuneState createState() {
        return new MyAnswerListState();
    }

    @Override
    protected HttpSetting createHttpSetting(int page, int pageSize, HashMap extras) {
        HttpSetting httpSetting = CommuneHttpSettingFactory.create();
        // The id is set here only from extras; without one, the setting keeps whatever function id
        // the factory gave it, and functionId keeps its earlier value.
        if (extras != null && extras.containsKey("functionId") && extras.get("functionId") instanceof String){
            String extraFunctionId = (String) extras.get("functionId");
            httpSetting.setFunctionId(extraFunctionId);
            functionId = extraFunctionId;
        }
        httpSetting.putJsonParam("page", String.valueOf(page));
        httpSetting.putJsonParam("pageSize", String.valueOf(pageSize));


        // Only the first page gets effect 1; later pages get 0.
        if (page == 1) {
            httpSetting.setEffect(1);
        } else {
            httpSetting.setEffect(0);
        }
        return httpSetting;
    }

    /**
     * Copies the function id into MyAnswerListState so the state records which list it holds;
     * nothing happens when extras lack a String id or the state is another type.
     */
    @Override
    protected void prepareParams(HashMap extras) {
        if (extras != null && extras.get("functionId") instanceof String && getState() instanceof MyAnswerListState) {
            MyAnswerListState answerListState = (MyAnswerListState) getState();
            answerListState.functionId = (String) extras.get("functionId");
        }
    }

    @Override
    protected Class getStateClass() {
        // For example "getMyCommunityAnswerList" maps to CommunityEntity and "getMyAnswerList" to
        // QuestionPersonalEntity; any other id also falls back to CommunityEntity.
        switch (functionId){
            case "getMyCommunityAnswerList":
                return CommunityEntity.class;
            case "getMyAnswerList":
                return QuestionPersonalEntity.class;
            default:
                return CommunityEntity.class;
        }
    }
	
	/**
	 * Sends showBanner "1", and CenterHeadListener handles the reply. The request goes to the
	 * activity's pool when context is an IMyActivity, and otherwise to a pool obtained without an
	 * activity, so it is sent in either case.
	 */
	public void loadContentCount() {
        HttpSetting httpSetting = CommuneHttpSettingFactory.create();
        httpSetting.setFunctionId("getMyjdContentCount");
        httpSetting.putJsonParam("showBanner", "1");
        httpSetting.setListener(new CenterHeadListener(this));
        if (context instanceof IMyActivity) {
            HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
            httpGroupUtil.getHttpGroupaAsynPool((IMyActivity) context, null).add(httpSetting);
        } else {
            HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
            httpGroupUtil.getHttpGroupaAsynPool().add(httpSetting);
        }
    }


    public void checkCanAnswer(final String questionID) {
        HttpSetting httpSetting = CommuneHttpSettingFactory.create();
        httpSetting.setFunctionId("canAnswerQualified");
        httpSetting.putJsonParam("questionId", questionID);
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setEffect(0);
        httpSetting.setListener(new CanAnswerListener(this,questionID));
        // This check uses Activity rather than IMyActivity; a non-Activity context falls back to
        // the pool obtained without an activity.
        if (context instanceof Activity) {
            HttpGroupUtils.getHttpGroupaAsynPool((Activity) context).add(httpSetting);
        } else {
            HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
        }
    }

    @Override
    public void cancleIO() {

    }

    @Override
    public void clearState(int loaddingH) {

    }
}
