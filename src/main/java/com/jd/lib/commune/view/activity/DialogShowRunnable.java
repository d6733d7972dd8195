/*
 * Delayed step of the show listener. It reaches the activity through that listener and shows the
 * comment dialog's panel.
 */
package com.jd.lib.commune.view.activity;

final class DialogShowRunnable implements Runnable {
  final DialogShowListener listener;

  DialogShowRunnable(DialogShowListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.activity.commentDialog.showPanel();
  }
}
