/*
 * Handles the HTTP result of publishing an answer from the reply screen. A response with
 * resultCode "0" posts a completion event on EventBus, logs tracking data, shows a toast, removes
 * any saved draft and finishes the activity. Other codes go to handlePublishFailure, and a null
 * response or a network error shows the publish error. The submitting state is reset on each of
 * these paths.
 */
package com.jd.lib.commune.view.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ParamHolder;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.sdk.jdtoast.ToastUtils;

import de.greenrobot.event.EventBus;

final class ReplySubmitCallback implements HttpGroup.OnAllListener {
    final CommuneReplyActivity activity;
    final String content;
    final String questionId;

    ReplySubmitCallback(CommuneReplyActivity activity, String content, String questionId) {
        this.activity = activity;
        this.content = content;
        this.questionId = questionId;
    }

    public final void onEnd(HttpResponse response) {
        if (response != null) {
            JDJSONObject json = response.getFastJsonObject();
            // The result code is kept on the activity as defaultFlag; onError sets the same field
            // to "1".
            activity.defaultFlag = json.optString("resultCode");
            JDJSONArray messageArray = json.optJSONArray("message");
            String message = "";
            // Only the first element's opResultText is used; an absent or empty array leaves
            // message empty.
            if (messageArray != null && messageArray.size() > 0) {
                message = messageArray.optJSONObject(0).optString("opResultText");
            }

            if (TextUtils.equals("0", activity.defaultFlag)) {
                // Subscribers find the answer text, question id, timeStamp and ware list in the
                // event's extras.
                ParamHolder holder = new ParamHolder("SHOW_COMMUNE_PUBLISH_ANSWER_COMPLETE");
                Bundle args = new Bundle();
                args.putString("content", content);
                args.putString("questionID", questionId);
                args.putLong("timeStamp", activity.timeStamp);
                args.putParcelableArrayList("wareinfoList", activity.wareList);
                holder.setExtras(args);
                EventBus.getDefault().post(holder);
                String contentLength;
                if (content == null) {
                    contentLength = "0";
                } else {
                    contentLength = String.valueOf(content.length());
                }

                boolean checked = activity.anonymousCheckBox.isChecked();
                // Fields are joined with underscores in this order: length, sourceType passed
                // through orOtherIfEmpty, question id, 1 or 0 for the anonymity box,
                // voiceInputUsed and pageSource. For example, 12 characters gives data starting
                // "12_", and a checked box puts "_1_" after the question id.
                String trackData = contentLength + "_" + CommuneDialogs.orOtherIfEmpty(activity.sourceType) + "_" + this.questionId + "_" + (checked ? 1 : 0) + "_" + activity.voiceInputUsed + "_" + activity.pageSource;
                CommuneMtaTracker.sendCommonData(activity.getThisActivity(), "QA_CategoryAnswer_Send", trackData, "QA_CategoryAnswer");
                // A message from the server takes precedence over the stock success string.
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.shortToast(activity, message);
                } else {
                    ToastUtils.shortToast(activity, R.string.commune_publish_success);
                }

                // Both draft keys are cleared only when the screen had a draft.
                if (activity.hasDraft) {
                    activity.sharedPreferences.edit().remove("COMMUNE_DRAFT_CATEGORY_REPLY_KEY").apply();
                    activity.sharedPreferences.edit().remove("COMMUNE_DRAFT_CATEGORY_REPLY_WARELIST_KEY").apply();
                }

                activity.finish();
            } else {
                CommuneReplyActivity.handlePublishFailure(activity, json, message);
            }
        } else {
            activity.showPublishError(null);
        }

        // Runs after both the success branch and the failure branch, including after finish().
        CommuneReplyActivity.resetSubmitting(activity);
    }

    public final void onStart() {
    }

    public final void onError(HttpError error) {
        // Resets first, then marks defaultFlag "1" before showing the error without text.
        CommuneReplyActivity.resetSubmitting(activity);
        activity.defaultFlag = "1";
        activity.showPublishError(null);
    }

    public final void onProgress(int progress, int total) {
    }
}
