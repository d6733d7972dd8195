/*
 * When a dialog is dismissed, hides the panel of the activity's commentDialog, whichever dialog
 * the callback reports.
 */
package com.jd.lib.commune.view.activity;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
  final CommuneCommentListActivity activity;

  DialogDismissListener(CommuneCommentListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    activity.commentDialog.hidePanel();
  }
}
