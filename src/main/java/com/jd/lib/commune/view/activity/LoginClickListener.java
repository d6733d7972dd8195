/*
 * On click, runs the login helper with the list activity and a LoginSuccessRunnable, which sends
 * the auth request.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.weltetia.common.login.LoginUserHelper;

final class LoginClickListener implements View.OnClickListener {
    final CommuneCategoryListActivity activity;

    LoginClickListener(CommuneCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // A new runnable is made per click and holds this listener, so it can reach the activity
        // later.
        LoginSuccessRunnable runnable = new LoginSuccessRunnable(this);
        LoginUserHelper.getInstance().executeLoginRunnable(this.activity, runnable);
    }
}
