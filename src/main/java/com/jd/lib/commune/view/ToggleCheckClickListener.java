/*
 * Inverts the anonymous checkbox on tap. setChecked fires the checkbox's change listener, so this
 * behaves like a tap on the box itself.
 */
package com.jd.lib.commune.view;

import android.view.View;

final class ToggleCheckClickListener  implements View.OnClickListener {
  final AbstractCommentView commentView;

  ToggleCheckClickListener(AbstractCommentView abstractCommentView) {
    commentView = abstractCommentView;
  }

  @Override
  public final void onClick(View v) {
    boolean checked = commentView.anonymousCheck.isChecked();
    commentView.anonymousCheck.setChecked(!checked);
  }
}
