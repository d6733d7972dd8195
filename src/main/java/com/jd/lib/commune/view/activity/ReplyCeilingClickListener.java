/*
 * On click, calls handleLaunchBundle with no bundle, then logs a tracking event whose data joins
 * the product id and the question, answer and comment ids with underscores.
 */
package com.jd.lib.commune.view.activity;

import android.os.Bundle;
import android.view.View;

import com.jd.lib.commune.util.CommuneMtaTracker;

final class ReplyCeilingClickListener implements View.OnClickListener {
    final CommuneReplyListActivity activity;

    ReplyCeilingClickListener(CommuneReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.handleLaunchBundle((Bundle) null);
        // Stays empty when there is no adapter, e.g. ids q1, a1 and c1 give "_q1_a1_c1".
        String trackPrefix = "";
        if (activity.replyAdapter != null) {
            trackPrefix = activity.replyAdapter.getProductId();
        }

        String trackData = trackPrefix + "_" + activity.questionId + "_" + activity.answerId + "_" + activity.commentId;
        CommuneMtaTracker.sendCommonData(activity, "QA_Reply_CeilingReply", trackData, "QA_Reply");
    }
}
