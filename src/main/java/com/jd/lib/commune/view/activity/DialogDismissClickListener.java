/*
 * Click handler that only dismisses the JDDialog it was built with. onClick never reads the stored
 * activity reference.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DialogDismissClickListener implements View.OnClickListener {
  final CommuneCommentListActivity activity;
  final JDDialog dialog;

  DialogDismissClickListener(CommuneCommentListActivity activity, JDDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
