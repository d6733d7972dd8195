package com.jd.lib.commune.view.activity;

import android.content.DialogInterface;

/**
 * Pairs with DialogDismissListener, which hides the same panel when the dialog closes.
 */
final class DialogShowListener implements DialogInterface.OnShowListener {
  final CommuneCommentListActivity activity;

  DialogShowListener(CommuneCommentListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    // show the input panel 50 ms after the dialog appears
    activity.post(new DialogShowRunnable(this), 50);
  }
}
