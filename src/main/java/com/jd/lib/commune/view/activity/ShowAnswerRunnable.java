/*
 * Decides how to handle an answer attempt from the presenter's getCartCount. A value of -1 posts
 * an ExtraHolder event with the content, 0 sends an auth request, and any other value shows a
 * toast.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;

import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.util.CommuneDialogs;
import com.weltetia.sdk.jdtoast.ToastUtils;

import de.greenrobot.event.EventBus;

final class ShowAnswerRunnable implements Runnable {
  final CommuneDetailActivity activity;
  final String content;

  ShowAnswerRunnable(CommuneDetailActivity activity, String content) {
    this.activity = activity;
    this.content = content;
  }

  @Override
  public void run() {
    // getCartCount is called again for each comparison instead of being read once.
    if (activity.getPresenter().getCartCount() == -1) {
      EventBus.getDefault().post(new ExtraHolder("GET_COMMUNE_ANSWER_QUALIFY", content));
    } else if (activity.getPresenter().getCartCount() == 0) {
      CommuneDialogs.sendAuthRequest(activity.getBaseContext(), 0, activity.startTime, content, null, null, -1, null);
    } else {
      // An empty share text falls back to the net_error_and_retry string resource.
      if (TextUtils.isEmpty(activity.getPresenter().getShareText())) {
        ToastUtils.shortToast(activity.getBaseContext(), R.string.net_error_and_retry);
      } else {
        ToastUtils.shortToast(activity.getBaseContext(), activity.getPresenter().getShareText());
      }
    }
  }
}
