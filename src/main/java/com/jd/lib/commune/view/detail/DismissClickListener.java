/*
 * Closes the given dialog when its button is clicked and does nothing else; the follow list
 * attaches it to the right button of its unfollow confirmation dialog.
 */
package com.jd.lib.commune.view.detail;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DismissClickListener implements View.OnClickListener {
    private final FriendsFollowFragment fragment;
    private final JDDialog dialog;

    DismissClickListener(FriendsFollowFragment fragment, JDDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
