/*
 * Handles the "prepareReward" reply. The body is parsed into a RewardEntity, tagged with the
 * requested answer and stored on the interactor's detail model. The
 * "COMMUNE_ANSWER_PREPARE_ANSWER_END" event is posted only after that, so subscribers can read the
 * entity from the model. A parse that yields null, or a failed request, only shows the error toast
 * and leaves the model as it was.
 */
package com.jd.lib.commune.interactor;

import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.RewardEntity;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.sdk.jdtoast.ToastUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class PrepareRewardListener implements HttpGroup.OnAllListener {
    final QuestionDetailInteractor interactor;
    final String answerId;
    final String questionId;
    final boolean autoReward;

    PrepareRewardListener(QuestionDetailInteractor interactor, String answerId, String questionId,
        boolean autoReward) {
      this.interactor = interactor;
      this.answerId = answerId;
      this.questionId = questionId;
      this.autoReward = autoReward;
    }

    public final void onEnd(HttpResponse httpresponse) {
      if (httpresponse != null) {
        String type;
        // This reply comes through getJSONObject because requestPrepareReward does not turn on the
        // fast JSON parser; its text is parsed again into RewardEntity.
        JSONObject jsonobject1 = (JSONObject) httpresponse.getJSONObject();
        RewardEntity rewardentity = JsonUtil.parseObject(jsonobject1.toString(), RewardEntity.class);
        if (rewardentity != null) {
          // The answerId from the request is stamped on the entity, which ties the stored reward
          // to that answer.
          rewardentity.answerId = answerId;
          interactor.detailModel.rewardEntity = rewardentity;
          EventBus.getDefault().post(new ExtraHolder("COMMUNE_ANSWER_PREPARE_ANSWER_END", questionId));

          // The tracking value is "2" for an automatic reward and "1" otherwise.
          if (autoReward) {
            type = "2";
          } else {
            type = "1";
          }
          CommuneMtaTracker.sendCommonData(interactor.context,
                  "QA_Detail_RewardAuto", type, "QA_Detail");
        } else {
          // An unparsable body gets the same toast as a network error.
          ToastUtils.longToast(interactor.context, R.string.commune_follow_error_text);
        }
      }
    }

    public final void onError(HttpError httperror) {
      ToastUtils.longToast(interactor.context, R.string.commune_follow_error_text);
    }

    public final void onProgress(int i1, int i2) {

    }

    public final void onStart() {

    }
  }
