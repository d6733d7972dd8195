/*
 * Asks for the next page of questions by posting an ExtraHolder carrying COMMUNE_GET_NEXT_PAGE on
 * the default EventBus, so the request reaches whichever subscriber is registered there, then logs
 * QA_Personal_QuestionMore.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.util.CommuneMtaTracker;

import de.greenrobot.event.EventBus;

final class LoadMoreClickListener implements View.OnClickListener {
    final UserCenterAdapter adapter;
    LoadMoreClickListener(final UserCenterAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public final void onClick(final View v) {
        v.postDelayed(new UserCenterViewEnableRunnable(adapter,v), 1000);
        v.setEnabled(false);
        EventBus.getDefault().post(new ExtraHolder("COMMUNE_GET_NEXT_PAGE"));
        CommuneMtaTracker.sendCommonEvent(adapter.context, "QA_Personal_QuestionMore", "QA_Personal");
    }
}
