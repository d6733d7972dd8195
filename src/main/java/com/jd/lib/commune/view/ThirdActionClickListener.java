package com.jd.lib.commune.view;

import android.view.View;

/**
 * Forwards a tap to menuListener.onSecondaryAction. The tap is dropped while none is set.
 */
final class ThirdActionClickListener implements View.OnClickListener {
  final DeletePopupWindow deleteView;
  ThirdActionClickListener(DeletePopupWindow dw) {
    deleteView = dw;
  }

  @Override
  public final void onClick(View v) {
    if (deleteView.menuListener != null) {
      deleteView.menuListener.onSecondaryAction();
    }
  }
}
