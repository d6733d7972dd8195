/*
 * Opens CommuneQAListActivity at the list tab that matches the tapped header counter, then logs a
 * per-tab event.
 */
package com.jd.lib.commune.adapter;

import android.content.Intent;
import android.view.View;

import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.activity.CommuneQAListActivity;

final class TabClickListener implements View.OnClickListener {
    final UserCenterAdapter adapter;
    TabClickListener(final UserCenterAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public final void onClick(final View v) {
        v.postDelayed(new UserCenterViewEnableRunnable(adapter,v), 1000);
        v.setEnabled(false);
        // convert stores 1 to 4 on each counter, keyed by that counter's own id; without an
        // Integer tag the index falls back to 0.
        final int index = v.getTag(v.getId()) instanceof  Integer?(int)v.getTag(v.getId()):0;
        final Intent intent = new Intent(adapter.mContext, CommuneQAListActivity.class);
        intent.putExtra("COMMUNE_QA_LIST_START_TAB_INDEX", index);
        adapter.mContext.startActivity(intent);
        // Indices 1 to 4 map to the MyQuestion, MyAnswer, MyFollow and MyZan events; 0 or any
        // other value sends an empty event name.
        final String tabName = index==1? "QA_Personal_MyQuestion":index==2? "QA_Personal_MyAnswer":index==3? "QA_Personal_MyFollow":index==4? "QA_Personal_MyZan":"";
        CommuneMtaTracker.sendCommonEvent(adapter.context, tabName, "QA_Personal");
    }
}
