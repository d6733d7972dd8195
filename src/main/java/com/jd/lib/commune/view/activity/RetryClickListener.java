/*
 * Retry click handler for the personal page that calls the presenter's reset, as pull-to-refresh
 * does, but without checking or setting the refreshing flag.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.jd.lib.commune.presenter.MyAnswerPresenter;

final class RetryClickListener implements View.OnClickListener {

    final NewCommunePersonalActivity activity;

    RetryClickListener(NewCommunePersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getPresenter().reset();
    }
}
