/*
 * Builds and sends the network requests of the question-detail page and hands each reply to its
 * own listener class. Each request is a CommuneHttpSettingFactory setting with a function id and
 * JSON parameters. The listeners write results into the shared detailModel and post EventBus
 * events keyed by question id. Callers therefore fire a request here and wait for the event
 * instead of getting a return value. Every request joins an asynchronous pool chosen from context.
 */
package com.jd.lib.commune.interactor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.commune.model.entity.Answer;
import com.jd.lib.commune.model.state.QuestionDetailModel;
import com.jd.lib.commune.util.CommuneHttpSettingFactory;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public final class QuestionDetailInteractor extends BaseInteractor {
  /**
   * Used here to pick the request pool, and by the listeners for toasts, strings and tracking.
   */
  public Context context;

  /**
   * Created once in the constructor; listeners replace its entity fields when replies arrive, and
   * subscribers read it after the matching event.
   */
  public QuestionDetailModel detailModel;

  public QuestionDetailInteractor(Context context) {
    this.context = context;
    detailModel = new QuestionDetailModel();
  }

  /**
   * Fetches one page of a question and its answers. page must parse as an int, because parseInt
   * runs before the request is queued.
   */
  public final void requestQuestionDetail(String page, String pageSize, String productId,
    String questionId, String biAnswerList) {
    HttpSetting setting = CommuneHttpSettingFactory.create();
    setting.setFunctionId("getQuestionDetail");
    setting.putJsonParam("page", page);
    setting.putJsonParam("pageSize", pageSize);
    setting.putJsonParam("productId", productId);
    setting.putJsonParam("questionId", questionId);
    // TextUtils.isEmpty covers null as well, so the parameter is left out for both null and "".
    if (!TextUtils.isEmpty(biAnswerList)) {
      setting.putJsonParam("biAnswerList", biAnswerList);
    }
    // later pages load without the loading effect
    if (Integer.parseInt(page) > 1) {
      setting.setEffect(0);
    }

    // The page goes to the listener so that a failed page above 1 can keep the detail that is
    // already loaded.
    setting.setListener(new QuestionDetailListener(this, questionId, page));

    // A context that is an IMyActivity is cast to Activity and uses that activity's pool; any
    // other context uses the global pool. Every request method below repeats this choice.
    if (context instanceof IMyActivity) {
      HttpGroupUtils.getHttpGroupaAsynPool((Activity) context).add(setting);
    } else {
      HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }
  }

  public final void requestAnswerQualified(String questionId, boolean qualifyFlag) {
    HttpSetting setting = CommuneHttpSettingFactory.create();
    setting.setFunctionId("isAnswerQualified");
    setting.putJsonParam("questionId", questionId);
    // The fast parser is needed because AnswerQualifyListener reads getFastJsonObject.
    setting.setUseFastJsonParser(true);
    setting.setListener(new AnswerQualifyListener(this, questionId, qualifyFlag));

    if (context instanceof IMyActivity) {
      HttpGroupUtils.getHttpGroupaAsynPool((Activity) context).add(setting);
    } else {
      HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }
  }

  public final void requestPrepareReward(String questionId, String productId, String answerId,
    boolean autoReward) {
    HttpSetting setting = CommuneHttpSettingFactory.create();
    setting.setFunctionId("prepareReward");
    setting.putJsonParam("questionId", questionId);
    setting.putJsonParam("answerId", answerId);
    setting.putJsonParam("productId", productId);
    // There is no fast parser here: PrepareRewardListener reads getJSONObject.
    setting.setListener(new PrepareRewardListener(this, answerId, questionId, autoReward));

    if (context instanceof IMyActivity) {
      HttpGroupUtils.getHttpGroupaAsynPool((Activity) context).add(setting);
    } else {
      HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }
  }

  public final void requestRewardBestAnswer(String questionId, String productId, String answerId,
    String beanNum) {
    HttpSetting setting = CommuneHttpSettingFactory.create();
    setting.setFunctionId("rewardBestAnswer");
    setting.putJsonParam("questionId", questionId);
    setting.putJsonParam("answerId", answerId);
    setting.putJsonParam("productId", productId);
    setting.putJsonParam("beanNum", beanNum);
    setting.setUseFastJsonParser(true);

    // beanNum is sent to the server and also kept by the listener, which returns it in the event
    // and uses it for failure tracking.
    setting.setListener(new RewardBestAnswerListener(this, questionId, answerId, beanNum));

    if (context instanceof IMyActivity) {
      HttpGroupUtils.getHttpGroupaAsynPool((Activity) context).add(setting);
    } else {
      HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }
  }

  public final void praiseAnswer(
    String answerId, int position, boolean isSellerAnswer, String sellerAnswerType, int currentTab,
    Answer answer) {
    // The question id comes from the loaded detail, not from a parameter. Before any detail or
    // question is loaded it stays "", and the result event carries that empty id.
    String questionId = "";
    if (detailModel != null
      && detailModel.getQuestionDetailEntity() != null
      && detailModel.getQuestionDetailEntity().question != null) {
      questionId = detailModel.getQuestionDetailEntity().question.id;
    }

    HttpSetting setting = CommuneHttpSettingFactory.create();
    setting.setFunctionId("praiseAnswer");
    setting.putJsonParam("answerId", answerId);
    setting.setUseFastJsonParser(true);
    // Position, seller flags, tab and the Answer are sent only to the listener, not to the server,
    // so they come back unchanged in the result event.
    setting.setListener(
      new QuestionDetailPraiseListener(this, questionId, position, isSellerAnswer, sellerAnswerType,
          currentTab,
        answer));

    if (context instanceof IMyActivity) {
      HttpGroupUtils.getHttpGroupaAsynPool((Activity) context).add(setting);
    } else {
      HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }
  }

  public final void dislikeAnswer(String answerId, int position, boolean isSellerAnswer, String sellerAnswerType,
    int currentTab, Answer answer) {
    // Uses the same question-id lookup and "" fallback as praiseAnswer.
    String questionId = "";
    if (detailModel != null
      && detailModel.getQuestionDetailEntity() != null
      && detailModel.getQuestionDetailEntity().question != null) {
      questionId = detailModel.getQuestionDetailEntity().question.id;
    }

    HttpSetting setting = CommuneHttpSettingFactory.create();
    setting.setFunctionId("dislikeAnswer");
    setting.putJsonParam("answerId", answerId);
    setting.setUseFastJsonParser(true);
    setting.setListener(
      new CancelUsefulListener(
        this, questionId, position, isSellerAnswer, sellerAnswerType, currentTab, answer));

    if (context instanceof IMyActivity) {
      HttpGroupUtils.getHttpGroupaAsynPool((Activity) context).add(setting);
    } else {
      HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }
  }

  public final void setBestAnswer(String questionId, String productId, String answerId) {
    HttpSetting setting = CommuneHttpSettingFactory.create();
    setting.setFunctionId("setBestAnswer");
    setting.putJsonParam("answerId", answerId);
    setting.putJsonParam("questionId", questionId);
    setting.putJsonParam("productId", productId);
    setting.setUseFastJsonParser(true);
    setting.setListener(new SetBestAnswerListener(this, questionId, answerId));

    if (context instanceof IMyActivity) {
      HttpGroupUtils.getHttpGroupaAsynPool((Activity) context).add(setting);
    } else {
      HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }
  }

  public final void followQuestion(String questionId, String opType, int position) {
    HttpSetting setting = CommuneHttpSettingFactory.create();
    // Follow requests always run with effect 0, the setting used for detail pages after the first.
    setting.setEffect(0);
    setting.setFunctionId("followQuestion");
    setting.putJsonParam("questionId", questionId);
    setting.putJsonParam("opType", opType);
    setting.setUseFastJsonParser(true);
    setting.setListener(new FollowQuestionListener(this, questionId, opType, position));

    if (context instanceof IMyActivity) {
      HttpGroupUtils.getHttpGroupaAsynPool((Activity) context).add(setting);
    } else {
      HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }
  }

  public final void requestSellerAnswers(String questionId, String productId) {
    HttpSetting setting = CommuneHttpSettingFactory.create();
    setting.setFunctionId("getSellerAnswers");
    setting.putJsonParam("questionId", questionId);
    setting.putJsonParam("productId", productId);
    // There is no fast parser here, because SellerAnswersListener reads getJSONObject.
    setting.setListener(new SellerAnswersListener(this, questionId));

    if (context instanceof IMyActivity) {
      HttpGroupUtils.getHttpGroupaAsynPool((Activity) context).add(setting);
    } else {
      HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }
  }

  public final void deleteMyselfAnswer(String questionId, String answerId, String productId) {
    HttpSetting setting = CommuneHttpSettingFactory.create();
    setting.setFunctionId("deleteMyselfAnswer");
    setting.putJsonParam("questionId", questionId);
    setting.putJsonParam("answerId", answerId);
    setting.putJsonParam("productId", productId);
    setting.setUseFastJsonParser(true);
    // The listener gets only the question id; the answer and product ids go to the server alone.
    setting.setListener(new QuestionDetailDeleteAnswerListener(this, questionId));

    if (context instanceof IMyActivity) {
      HttpGroupUtils.getHttpGroupaAsynPool((Activity) context).add(setting);
    } else {
      HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }
  }

  public final void cancleIO() {

  }

  public final void clearState(int status) {

  }
}
