/*
 * Click listener that closes the DeletePopupWindow it was built with. The popup attaches it to its
 * ly_window container.
 */
package com.jd.lib.commune.view;

import android.view.View;

final class DeletePopupDismissListener
  implements View.OnClickListener
{
  final DeletePopupWindow popupWindow;
  
  DeletePopupDismissListener(DeletePopupWindow popupWindow)
  {
    this.popupWindow = popupWindow;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.popupWindow.dismiss();
  }
}
