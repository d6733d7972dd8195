/*
 * Handles the HTTP result of posting an answer. On success it logs a send event, broadcasts an
 * answered event through EventBus, shows a toast, drops a saved draft and finishes the activity.
 * On failure it delegates to handlePublishFailure. Both outcomes of onEnd and onError clear the
 * activity's submitting flag, so another submit can start.
 */
package com.jd.lib.commune.view.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.sdk.jdtoast.ToastUtils;

import de.greenrobot.event.EventBus;

final class ReplySubmitListener implements HttpGroup.OnAllListener {

    ReplySubmitListener(CommuneProductReplyActivity productReplyActivity, String content, String questionId) {

        this.activity = productReplyActivity;
        this.content = content;
        this.questionId = questionId;
    }

    public final void onEnd(HttpResponse httpresponse) {

        JDJSONObject jsonobject = httpresponse.getFastJsonObject();

        // The raw resultCode is kept in defaultAnonymous, and "0" is treated as success below.
        activity.defaultAnonymous = jsonobject.optString("resultCode");

        String message = jsonobject.optString("message");

        boolean flag = TextUtils.equals("0", activity.defaultAnonymous);

        if (flag) {

            int i = 0;
            if(activity.anonymousCheckBox.isChecked()){
                i =1;
            }

            // The data is contentLength_source_anonymity_voiceCount_pageSource. Anonymity is 1
            // when the box is checked and 0 otherwise, and the length counts the submitted
            // content.
            String QA_Answer_Send_j = String.valueOf(content.length()) + '_' + CommuneDialogs.orOtherIfEmpty(activity.sourceType) + '_' + (""
                    + i) + '_' + (""
                    + activity.voiceCount) + '_' + (""
                    + activity.pageSource);

            CommuneMtaTracker.sendCommonData(activity.getThisActivity(), "QA_Answer_Send", QA_Answer_Send_j, "QA_Answer");

            // Subscribers receive the question id, the content, the activity's timestamp and an
            // isAnswered value of "1" in the extras.
            ExtraHolder mEvent = new ExtraHolder("SHOW_COMMUNE_PUBLISH_ANSWER_SUCCESS", questionId);

            Bundle extras = new Bundle();
            extras.putString("content", content);
            extras.putLong("timeStamp", activity.timeStamp);
            extras.putString("questionID", questionId);
            extras.putString("isAnswered", "1");
            mEvent.setExtras(extras);
            EventBus.getDefault().post(mEvent);

            // The server message is shown instead of the default success text when it is present.
            if (!TextUtils.isEmpty(message)) {

                ToastUtils.shortToast(activity, message);

            } else {

                ToastUtils.shortToast(activity, R.string.commune_publish_success);
            }

            // Removes the stored reply draft key only when the activity recorded a draft.
            if (activity.hasDraft) {

                activity.draftPrefs.edit().remove("COMMUNE_DRAFT_PRODUCT_REPLY_KEY").apply();
            }

            activity.finish();

        } else {

            CommuneProductReplyActivity.handlePublishFailure(activity, jsonobject, message);
        }

        // Reset after both branches, so a failed response also allows another attempt.
        activity.submitting = false;
    }

    public final void onError(HttpError httperror) {

        // A network error clears submitting, stores "1" in defaultAnonymous and shows a generic
        // failure toast, and it leaves any draft untouched.
        activity.submitting = false;

        activity.defaultAnonymous = "1";

        ToastUtils.shortToast(activity, activity.getString(R.string.commune_publish_answer_failure_toast));
    }

    public final void onProgress(int i, int j) {
    }

    public final void onStart() {
    }



    final CommuneProductReplyActivity activity;
    final String content;
    final String questionId;
}
