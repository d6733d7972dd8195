/*
 * Deferred task that removes the answer button's id from the activity's clickFlags, so that entry
 * is gone once it runs.
 */
package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.R;

final class RemoveAnswerButtonRunnable implements Runnable {
  final CommuneDetailActivity activity;

  RemoveAnswerButtonRunnable(CommuneDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.clickFlags.remove(R.id.commune_answer_btn);
  }
}
