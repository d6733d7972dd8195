/*
 * Confirm button for the unfollow dialog. It dismisses the dialog and then asks the user-home
 * presenter to unfollow the profile's user.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.jd.lib.commune.presenter.UserHomePresenter;
import com.weltetia.common.ui.JDDialog;

final class DialogConfirmClickListener implements View.OnClickListener {
    final CommunePersonHomeActivity activity;
    final JDDialog dialog;

    DialogConfirmClickListener(CommunePersonHomeActivity activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The user id is read from the activity at click time, not captured when the listener was
        // built.
        this.dialog.dismiss();
        ((UserHomePresenter) this.activity.presenter).unfollowUser(this.activity.ugcUserId);
    }
}
