/*
 * Forwards a tap to the DeletePopupWindow's deleteListener.onAction, and drops it while no
 * listener is set. The listener is read at tap time, not at construction.
 */
package com.jd.lib.commune.view;

import android.view.View;

final class FirstActionClickListener implements View.OnClickListener {
   final DeletePopupWindow deleteView;
   FirstActionClickListener(DeletePopupWindow dw) {
         deleteView = dw;
   }

     @Override
      public final void onClick(View v) {
            if (deleteView.deleteListener != null) {
                 deleteView.deleteListener.onAction();
            }
      }
 }
