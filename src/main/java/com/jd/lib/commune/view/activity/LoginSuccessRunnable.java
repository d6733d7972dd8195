/*
 * Sends an auth request for the list activity when run, reaching the activity through the listener
 * that created this runnable.
 */
package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.util.CommuneDialogs;

final class LoginSuccessRunnable implements Runnable {
    final LoginClickListener listener;

    LoginSuccessRunnable(LoginClickListener listener) {
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CommuneDialogs.sendAuthRequest(this.listener.activity.getThisActivity(), 1, 0L);
    }
}
