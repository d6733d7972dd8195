/*
 * Handles the "rewardBestAnswer" reply. When there is a reply, its message, result code and reward
 * label are sent in a "COMMUNE_ANSWER_REQUEST_REWARD_END" event along with the answer id and bean
 * count. The detail model is not touched. A failed request shows the error toast and sends a
 * tracking event instead.
 */
package com.jd.lib.commune.interactor;

import android.os.Bundle;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.sdk.jdtoast.ToastUtils;

import de.greenrobot.event.EventBus;

final class RewardBestAnswerListener implements HttpGroup.OnAllListener {
    final QuestionDetailInteractor interactor;
    final String questionId;
    final String answerId;
    final String beanNum;

    RewardBestAnswerListener(QuestionDetailInteractor interactor, String questionId,
        String answerId, String beanNum) {
      this.interactor = interactor;
      this.questionId = questionId;
      this.answerId = answerId;
      this.beanNum = beanNum;
    }

    public final void onEnd(HttpResponse httpresponse) {
      if (httpresponse != null) {
        JDJSONObject fastObjectproxy = httpresponse.getFastJsonObject();
        ExtraHolder eholder = new ExtraHolder("COMMUNE_ANSWER_REQUEST_REWARD_END", questionId);
        Bundle bundle = new Bundle();
        // Three fields are copied from the server reply; "content" carries the server's
        // "rewardLabel".
        bundle.putString("message", fastObjectproxy.optString("message"));
        bundle.putString("code", fastObjectproxy.optString("resultCode"));
        bundle.putString("content", fastObjectproxy.optString("rewardLabel"));
        // answerId and beanNum come from the request, not from the reply; the bean count travels
        // under "COUNT".
        bundle.putString("answerId", answerId);
        bundle.putString("COUNT", beanNum);
        eholder.setExtras(bundle);
        EventBus.getDefault().post(eholder);
      }
    }

    public final void onError(HttpError httperror) {
      // The text is resolved once, so the toast and the tracking event share it.
      String errStr = interactor.context.getString(R.string.commune_follow_error_text);
      ToastUtils.longToast(interactor.context, errStr);
      CommuneMtaTracker.sendCommonData(interactor.context,
              "QA_Detail_RewardFail_Auto", beanNum + "_" + errStr, "QA_Detail");
    }

    public final void onProgress(int i1, int i2) {

    }

    public final void onStart() {

    }
}
