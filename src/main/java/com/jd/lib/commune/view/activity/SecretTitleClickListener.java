package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.view.View;

import com.weltetia.common.widget.JDCommonTitle;

/**
 * Only the back action does anything; the other title callbacks are left empty.
 */
final class SecretTitleClickListener implements JDCommonTitle.OnCommonClickListener {
  final CommuneChangeSecertActivity activity;

  SecretTitleClickListener(CommuneChangeSecertActivity activity) {
    this.activity = activity;
  }

  public void onTextViewClicked(View v) {

  }

  public void onButtonClicked(View v) {

  }

  public void onLeftButtonClicked(View v) {

  }

  /**
   * Returns the current secretState under "secret" so the caller gets the setting before this
   * screen finishes.
   */
  public void onBackClicked(View v) {
    Intent i = new Intent();
    i.putExtra("secret", activity.secretState);
    activity.setResult(activity.resultCode, i);
    activity.finish();
  }
}
