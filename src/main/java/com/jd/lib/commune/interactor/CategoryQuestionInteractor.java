/*
 * Pages through category questions and sends question actions, on top of BaseListInteractor.
 * createHttpSetting builds the list request from the page, the page size and a params map with
 * optional questionID and offSet entries. Each action method builds a CommuneHttpSettingFactory
 * request with its own function id and callback object, then queues it on the activity's async
 * HTTP pool. Each request is only queued when the interactor's context is an IMyActivity;
 * otherwise nothing is sent and no callback fires.
 */
package com.jd.lib.commune.interactor;

import android.text.TextUtils;

import com.jd.lib.commune.model.category.QuestionEntity;
import com.jd.lib.commune.model.state.AnswerQualifyState;
import com.jd.lib.commune.util.CommuneHttpSettingFactory;
import com.weltetia.cleanmvp.engine.BaseListState;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.HashMap;

public final class CategoryQuestionInteractor extends BaseListInteractor<QuestionEntity> {
    long categoryId = 0L;

    /**
     * List state is an AnswerQualifyState, so the base list engine keeps its pages in that type.
     */
    protected final BaseListState createState() {
        return new AnswerQualifyState();
    }

    /**
     * The page number itself is not sent; paging relies on pageSize and the offSet entry.
     */
    protected final HttpSetting createHttpSetting(int page, int pageSize, HashMap params) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("getCategoryQuestionDetail");
        setting.setNotifyUser(false);
        setting.putJsonParam("pageSize", String.valueOf(pageSize));
        String questionId;
        // questionID only counts when it is present as a String; any other type leaves it unset.
        if (params != null && params.containsKey("questionID") && params.get("questionID") instanceof String) {
            questionId = (String) params.get("questionID");
        } else {
            questionId = null;
        }

        // A null or empty question id omits the questionId parameter entirely.
        if (!TextUtils.isEmpty(questionId)) {
            setting.putJsonParam("questionId", questionId);
        }

        // offSet is passed through only as a String. When absent, no offSet is sent, unlike
        // SpecialistAwaitAnswerInteractor, which defaults it to "0".
        if (params != null && params.get("offSet") instanceof String) {
            setting.putJsonParam("offSet", (String) params.get("offSet"));
        }

        // Only page 1 gets effect 1; every other value, including 0 or a negative page, gets 0.
        if (page == 1) {
            setting.setEffect(1);
        } else {
            setting.setEffect(0);
        }

        return setting;
    }

    public final void cancleIO() {
    }

    public final void clearState(int type) {
    }

    /**
     * notifyResult is handed to QualifyCallback. This request sets setEffectState(0) rather than
     * setEffect.
     */
    public final void checkCanAnswer(String questionId, boolean notifyResult) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("canAnswerCategoryQuestion");
        setting.putJsonParam("questionId", questionId);
        setting.setEffectState(0);
        setting.setUseFastJsonParser(true);
        setting.setListener(new QualifyCallback(this, notifyResult));
        // A fresh HttpGroupUtil is created for each call. The request is dropped when the context
        // is not an IMyActivity.
        if (this.context instanceof IMyActivity) {
            (new HttpGroupUtil()).getHttpGroupaAsynPool((IMyActivity) this.context, null).add(setting);
        }

    }

    /**
     * position goes to BestAnswerListener so the reply can refer to the right row.
     */
    public final void setBestAnswer(String questionId, String answerId, int position) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        // Both ids must be non-empty. Otherwise the method returns without sending anything or
        // calling a listener.
        if (!TextUtils.isEmpty(questionId) && !TextUtils.isEmpty(answerId)) {
            setting.setFunctionId("setCategoryQuestionBestAnswer");
            setting.putJsonParam("questionId", questionId);
            setting.putJsonParam("answerId", answerId);
            setting.setListener(new BestAnswerListener(this, position));
            if (this.context instanceof IMyActivity) {
                (new HttpGroupUtil()).getHttpGroupaAsynPool((IMyActivity) this.context, null).add(setting);
            }
        }

    }

    /**
     * opType is sent verbatim and also given to FollowListener along with the position.
     */
    public final void followQuestion(String questionId, String opType, int position) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("followCategoryQuestion");
        setting.putJsonParam("questionId", questionId);
        setting.putJsonParam("opType", opType);
        setting.setEffect(0);
        setting.setUseFastJsonParser(true);
        setting.setListener(new FollowListener(this, opType, position));
        if (this.context instanceof IMyActivity) {
            (new HttpGroupUtil()).getHttpGroupaAsynPool((IMyActivity) this.context, null).add(setting);
        }

    }

    /**
     * The same opType reaches SetUsefulListener, so the reply is handled according to the action
     * requested.
     */
    public final void doAnswerAction(String answerId, int position, String opType) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("doAnswerAction");
        setting.putJsonParam("answerId", answerId);
        setting.putJsonParam("opType", opType);
        setting.setListener(new SetUsefulListener(this, opType, position));
        if (this.context instanceof IMyActivity) {
            (new HttpGroupUtil()).getHttpGroupaAsynPool((IMyActivity) this.context, null).add(setting);
        }

    }

    /**
     * Fetches one expert's details and delivers the reply to ExpertIconListener.
     */
    public final void loadExpertDetail(String expertId) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("getExpertDetail");
        setting.putJsonParam("expertId", expertId);
        setting.setEffect(0);
        setting.setListener(new ExpertIconListener(this));
        if (this.context instanceof IMyActivity) {
            (new HttpGroupUtil()).getHttpGroupaAsynPool((IMyActivity) this.context, null).add(setting);
        }

    }

    public final void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }
}
