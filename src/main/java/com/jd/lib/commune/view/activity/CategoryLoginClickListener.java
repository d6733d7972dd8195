/*
 * On click, passes a DelegatingRunnable wrapping this listener, together with the activity and
 * 7800, to LoginUserHelper's executeLoginRunnable.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.weltetia.common.login.LoginUserHelper;

final class CategoryLoginClickListener implements View.OnClickListener {
  final CommuneCategoryDetailActivity activity;

  CategoryLoginClickListener(CommuneCategoryDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // While the activity's needsRefresh flag is true, the click does nothing.
    if (!activity.needsRefresh) {
      DelegatingRunnable runnable = new DelegatingRunnable(this);
      LoginUserHelper.getInstance().executeLoginRunnable(activity, runnable, 7800);
    }
  }
}
