/*
 * Builds and sends the three network requests of the ask-question screen: an eligibility check, a
 * paged similar-question search and the question publish. Each method fills an HttpSetting from
 * CommuneHttpSettingFactory and attaches a listener from this package that holds this interactor.
 * It then queues the setting on an async pool bound to the host activity. The listeners write
 * parsed results into the shared questionModel and then post an EventBus event, so screens read
 * getQuestionModel after that event arrives.
 */
package com.jd.lib.commune.interactor;

import android.content.Context;

import com.jd.lib.commune.model.state.QuestionModel;
import com.jd.lib.commune.util.CommuneHttpSettingFactory;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public final class AskQuestionInteractor extends BaseInteractor {
  private Context hostContext;
  /**
   * Package-private so the listeners can store the qualify, similar-question and publish results
   * directly. It is created once in the constructor and never replaced.
   */
  QuestionModel questionModel;

  @Override
  public final void cancleIO() {
  }

  @Override
  public final void clearState(int event) {
  }

  public AskQuestionInteractor(Context ctx){
    hostContext = ctx;
    questionModel = new QuestionModel();
  }

  /**
   * 调用http请求接口，是否有资格提问
   */
  public final void checkQualified(String productId) {
    final HttpSetting httpSetting = CommuneHttpSettingFactory.create();
    httpSetting.setFunctionId("isQuestionQualified");
    httpSetting.putJsonParam("productId", productId);
    httpSetting.setListener(new AskQuestionQualifyListener(this));
    if(hostContext instanceof IMyActivity){
      // The request is only sent when the host context is an IMyActivity; otherwise nothing is
      // queued and neither qualify event is posted.
      HttpGroup httpGroup = new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity)hostContext,null);
      httpGroup.add(httpSetting);
    }
  }

  /**
   * 问题列表
   */
  public final void loadSimilarQuestions(String page, String pageSize, String productId, String keyword) {
    final HttpSetting httpSetting = CommuneHttpSettingFactory.create();
    httpSetting.setFunctionId("getSimilarQuestions");
    httpSetting.putJsonParam("page", page);
    httpSetting.putJsonParam("pageSize", pageSize);
    httpSetting.putJsonParam("keyword", keyword);
    // Here the product id goes out under the key "sku", unlike the "productId" key used by the
    // other two requests.
    httpSetting.putJsonParam("sku", productId);
    httpSetting.setEffect(0);
    httpSetting.setListener(new SimilarQuestionsListener(this));
    // Casts without a check, so the context given to the constructor must be an IMyActivity for
    // this call to work.
    HttpGroup httpGroup = new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity)hostContext, null);
    httpGroup.add(httpSetting);
  }

  /**
   * 调用http请求接口，提问
   */
  public final void publishQuestion(String productId, String content, String anonymous) {
    final HttpSetting httpSetting = CommuneHttpSettingFactory.create();
    httpSetting.setFunctionId("publishQuestion");
    httpSetting.putJsonParam("productId", productId);
    httpSetting.putJsonParam("content", content);
    httpSetting.putJsonParam("anonymous", anonymous);
    httpSetting.setListener(new PublishQuestionListener(this, content));
    HttpGroup httpGroup = new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity)hostContext, null);
    httpGroup.add(httpSetting);
  }

  public final QuestionModel getQuestionModel(){
    return questionModel;
  }
}
