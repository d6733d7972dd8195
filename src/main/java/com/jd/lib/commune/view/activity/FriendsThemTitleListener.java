/*
 * Title bar listener for the theme screen. A back click finishes the activity without setting a
 * result.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.weltetia.common.widget.JDCommonTitle;

class FriendsThemTitleListener implements JDCommonTitle.OnTitleClickListener {
  final CommuneFriendsThemActivity activity;

  FriendsThemTitleListener(CommuneFriendsThemActivity activity) {
    this.activity = activity;
  }

  public void onBackClicked(View v) {
    activity.finish();
  }
}
