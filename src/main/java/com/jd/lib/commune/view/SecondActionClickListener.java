package com.jd.lib.commune.view;

import android.view.View;

/**
 * Forwards a tap to menuListener.onPrimaryAction. The tap is dropped while none is set.
 */
final class SecondActionClickListener implements View.OnClickListener {
  final DeletePopupWindow deleteView;
  SecondActionClickListener(DeletePopupWindow dw) {
    deleteView = dw;
  }

  @Override
  public final void onClick(View v) {
    if (deleteView.menuListener != null) {
      deleteView.menuListener.onPrimaryAction();
    }
  }
}
