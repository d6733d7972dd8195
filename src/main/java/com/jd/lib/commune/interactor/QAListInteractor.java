/*
 * Drives the question-and-answer lists and their side actions. The list base class calls
 * createState and createHttpSetting to page through data, with the endpoint picked from listType.
 * loadTabCount, deleteMyAnswer and followQuestion each send a single request whose listener posts
 * an EventBus event. getJsonString is the shared null-tolerant reader those listeners use on the
 * response JSON.
 */
package com.jd.lib.commune.interactor;

import com.jd.lib.commune.model.category.CommuneQAEntity;
import com.jd.lib.commune.model.state.QAListState;
import com.jd.lib.commune.util.CommuneHttpSettingFactory;
import com.weltetia.cleanmvp.engine.BaseListState;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Question&Answer列表交互器
 */
public final class QAListInteractor extends BaseListInteractor<CommuneQAEntity> {
  /**
   * Selects the endpoint through QAListState.getFunctionId. Set it with setListType before a page
   * is requested; otherwise the default 0 is used.
   */
  private int listType;

  public final void setListType(int listType) {
    this.listType = listType;
  }

  @Override
  protected final BaseListState<CommuneQAEntity> createState() {
    return new QAListState();
  }

  @Override
  protected final HttpSetting createHttpSetting(int pageNumber, int pageSize, HashMap parameters) {
    final HttpSetting httpSetting = CommuneHttpSettingFactory.create();
    getState();
    httpSetting.setFunctionId(QAListState.getFunctionId(listType));

    // JsonParams设置接口需要的参数
    httpSetting.putJsonParam("page", String.valueOf(pageNumber));
    httpSetting.putJsonParam("pageSize", String.valueOf(pageSize));

    if (parameters != null) {
      Set<Map.Entry<String, Object>> entries = parameters.entrySet();
      for (Object item : entries) {
        if (item instanceof Map.Entry) {
          Map.Entry<String, Object> entry = (Map.Entry<String, Object>) item;
          httpSetting.putJsonParam(entry.getKey().toString(), entry.getValue());
        }
      }
    }

    return httpSetting;
  }

  @Override
  public final void cancleIO() {
  }

  @Override
  public final void clearState(int event) {
  }

  /**
   * 调用http请求接口，查看各个TAB的内容个数
   */
  public final void loadTabCount() {
    final HttpSetting httpSetting = CommuneHttpSettingFactory.create();
    httpSetting.setFunctionId("getMyjdContentCount");
    httpSetting.setListener(new TabCountListener(this));
    HttpGroup httpGroup;
    // Uses the activity-bound pool when the inherited context is an IMyActivity and the plain
    // async pool otherwise, so the request is queued either way. deleteMyAnswer and followQuestion
    // do the same.
    if (context instanceof IMyActivity) {
      httpGroup = new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null);
    } else {
      httpGroup = new HttpGroupUtil().getHttpGroupaAsynPool();
    }
    httpGroup.add(httpSetting);
  }

  /**
   * Returns the string for key, or null when the key is absent or jsonObject is null, since every
   * exception is swallowed. The listeners rely on that null to fall back to defaults.
   */
  public static String getJsonString(JSONObject jsonObject, String key) {
    String value = null;
    try {
      value = jsonObject.getString(key);
    } catch (Exception ex) {
    }
    return value;
  }

  /**
   * 删除回答
   */
  public final void deleteMyAnswer(String questionID, String productSku, String answerId, String message) {
    final HttpSetting httpSetting = CommuneHttpSettingFactory.create();
    httpSetting.setFunctionId("deleteMyselfAnswer");
    httpSetting.putJsonParam("questionId", questionID);
    httpSetting.putJsonParam("productId", productSku);
    httpSetting.putJsonParam("answerId", answerId);
    // The listener keeps the ids and the fallback message so its event can name the removed
    // answer.
    httpSetting.setListener(new DeleteAnswerListener(this, message, questionID, answerId, productSku));
    HttpGroup httpGroup;
    if (context instanceof IMyActivity) {
      httpGroup = new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null);
    } else {
      httpGroup = new HttpGroupUtil().getHttpGroupaAsynPool();
    }
    httpGroup.add(httpSetting);
  }

  /**
   * 取消关注
   */
  public final void followQuestion(String questionID, String message) {
    final HttpSetting httpSetting = CommuneHttpSettingFactory.create();
    httpSetting.setFunctionId("followQuestion");
    httpSetting.putJsonParam("questionId", questionID);
    // opType "UF" is sent on every call, so this method only unfollows; UnfollowListener handles
    // the reply.
    httpSetting.putJsonParam("opType", "UF");
    httpSetting.setListener(new UnfollowListener(this, message, questionID));
    HttpGroup httpGroup;
    if (context instanceof IMyActivity) {
      httpGroup = new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null);
    } else {
      httpGroup = new HttpGroupUtil().getHttpGroupaAsynPool();
    }
    httpGroup.add(httpSetting);
  }
}
