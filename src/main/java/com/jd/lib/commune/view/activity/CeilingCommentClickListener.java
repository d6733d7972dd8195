/*
 * Click handler that starts a reply on the comment list screen and then sends a
 * QA_Comment_CeilingComment tracking event.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.jd.lib.commune.util.CommuneMtaTracker;

final class CeilingCommentClickListener implements View.OnClickListener {
  final CommuneCommentListActivity activity;

  CeilingCommentClickListener(CommuneCommentListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // The reply flow starts before tracking is sent.
    activity.startReply();

    // A null communeInfo leaves sku empty, so question 12 and answer 34 give the label "_12_34".
    String sku = "";
    if (activity.communeInfo != null) {
      sku = activity.communeInfo.productId;
    }
    CommuneMtaTracker.sendCommonData(activity, "QA_Comment_CeilingComment", sku + "_" + activity.questionId + "_" + activity.answerId, "QA_Comment");
  }
}
