/*
 * Opens a board announcement's link in a web view when its row is tapped and records the tap,
 * disabling the row for one second so that repeated taps in that window are ignored.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.model.entity.Announcement;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.util.JumpHandler;

final class AnnouncementClickListener implements View.OnClickListener {
    final UserCenterAdapter adapter;
    final Announcement announcement;
    AnnouncementClickListener(final UserCenterAdapter adapter, final Announcement announcement) {
        this.adapter = adapter;
        this.announcement = announcement;
    }
    @Override
    public final void onClick(final View v) {
        v.postDelayed(new UserCenterViewEnableRunnable(adapter,v), 1000);
        v.setEnabled(false);
        JumpHandler.jumpToWebView(adapter.context, announcement.linkUrl);
        // The event value is "0" when the adapter shows list type 4 and "1" for any other type,
        // including the default 2.
        final String second = adapter.listType == 4?"0":"1";
        CommuneMtaTracker.sendCommonData(adapter.context,"QA_Personal_TheBoard",second,"QA_Personal");
    }
}
