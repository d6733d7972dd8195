/*
 * Makes a clicked view flip the reply screen's anonymity checkbox. The state always changes, so
 * the checkbox's own change listener then runs as it would for a direct tap.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

final class ReplyAnonymousToggle implements android.view.View.OnClickListener {

    ReplyAnonymousToggle(CommuneProductReplyActivity productReplyActivity) {

        this.activity = productReplyActivity;
    }

    @Override
    public final void onClick(View view) {

        boolean ccb = activity.anonymousCheckBox.isChecked();

        activity.anonymousCheckBox.setChecked(!ccb);
    }

    final CommuneProductReplyActivity activity;
}
