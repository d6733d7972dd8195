package com.jd.lib.commune.view.activity;

import android.os.Bundle;

final class PersonalRestoreRunnable implements Runnable {

    final NewCommunePersonalActivity activity;
    final Bundle savedInstanceState;

    PersonalRestoreRunnable(NewCommunePersonalActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void run() {
        // Passes the saved state to openReply when this runnable runs.
        activity.openReply(savedInstanceState);
    }
}
