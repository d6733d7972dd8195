/*
 * Handles the confirm button of the follow list's unfollow dialog by asking the presenter to
 * unfollow the account captured at construction and then closing that dialog.
 */
package com.jd.lib.commune.view.detail;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class UnfollowClickListener implements View.OnClickListener {
    private final FriendsFollowFragment fragment;
    private final String ugcUserId;
    private final JDDialog dialog;

    UnfollowClickListener(FriendsFollowFragment fragment, String ugcUserId, JDDialog dialog) {
        this.fragment = fragment;
        this.ugcUserId = ugcUserId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The id is fixed when the dialog is built, so it matches the row tapped at that time.
        fragment.getPresenter().setFollowMode(ugcUserId, "unfollow");
        dialog.dismiss();
    }
}
