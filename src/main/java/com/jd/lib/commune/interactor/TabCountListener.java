/*
 * Reads the four per-tab counts from the tab-count reply into a TABCount and posts it in
 * COMMUNE_QA_LIST_UPDATE_TAB_NUM. An error posts the same event with no extras.
 */
package com.jd.lib.commune.interactor;

import android.os.Bundle;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.view.activity.CommuneQAListActivity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import de.greenrobot.event.EventBus;

final class TabCountListener implements HttpGroup.OnCommonListener {
  final QAListInteractor listInteractor;

  TabCountListener(QAListInteractor providedInstance) {
    this.listInteractor = providedInstance;
  }

  public final void onReady(HttpGroup.HttpSettingParams parameters) {
  }

  public final void onEnd(HttpResponse response) {
    CommuneQAListActivity.TABCount tabCount = new CommuneQAListActivity.TABCount();
    ExtraHolder extra = new ExtraHolder("COMMUNE_QA_LIST_UPDATE_TAB_NUM");
    Bundle bundle = new Bundle();
    // The bundle holds this same tabCount instance, which is filled in below before the event is
    // posted.
    bundle.putParcelable("TABCount", tabCount);
    extra.setExtras(bundle);
    JSONObjectProxy jsonObject = response.getJSONObject();
    tabCount.questionCount = QAListInteractor.getJsonString(jsonObject, "questionCount");
    tabCount.answerCount = QAListInteractor.getJsonString(jsonObject, "answerCount");
    tabCount.followCount = QAListInteractor.getJsonString(jsonObject, "followCount");
    // The server key "likeCount" feeds praiseCount. Any missing key leaves its count null.
    tabCount.praiseCount = QAListInteractor.getJsonString(jsonObject, "likeCount");
    EventBus.getDefault().post(extra);
  }

  public final void onError(HttpError error) {
    ExtraHolder extra = new ExtraHolder("COMMUNE_QA_LIST_UPDATE_TAB_NUM");
    EventBus.getDefault().post(extra);
  }
}
