/*
 * Makes a clicked view flip the publish screen's anonymity checkbox. The state always changes, so
 * the checkbox's own change listener then runs as it would for a direct tap.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

final class PublishAnonymityToggle implements android.view.View.OnClickListener {

    PublishAnonymityToggle(CommunePublishActivity publishActivity) {

        this.activity = publishActivity;
    }

    @Override
    public final void onClick(View view) {

        boolean aCheck = activity.anonymousCheckBox.isChecked();


        activity.anonymousCheckBox.setChecked(!aCheck);
    }

    final CommunePublishActivity activity;
}
