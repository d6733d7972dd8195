/*
 * Click handler that passes the detail activity's productSku and clusterId, read at click time, to
 * the presenter's setClusterQuestion.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

final class DetailAnswerClickListener implements View.OnClickListener {
  final CommuneDetailActivity activity;

  DetailAnswerClickListener(CommuneDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.getPresenter().setClusterQuestion(activity.productSku, activity.clusterId);
  }
}
