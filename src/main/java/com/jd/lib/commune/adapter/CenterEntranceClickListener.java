/*
 * Opens the community home through a fixed deep link with an empty routerIndex when the entrance
 * banner is tapped, then sends a QA_Personal_TheEntrance event, with the banner disabled for one
 * second.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.util.JumpHandler;

final class CenterEntranceClickListener implements View.OnClickListener {
    final UserCenterAdapter adapter;
    CenterEntranceClickListener(final UserCenterAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public final void onClick(final View v) {
        v.postDelayed(new UserCenterViewEnableRunnable(adapter, v), 1000);
        v.setEnabled(false);
        // The params JSON is written inline in the URL; its quotes are escaped Java string
        // literals and are not URL-encoded.
        JumpHandler.jumpToOpenApp(adapter.mContext,"openapp.jdmobile://virtual?params={\"category\":\"jump\",\"des\":\"jdreactcommon\",\"modulename\":\"JDReactCommunity\",\"appname\":\"JDReactCommunity\",\"ishidden\":true,\"param\":{\"routerIndex\":\"\"}}");
        CommuneMtaTracker.sendCommonEvent(adapter.context, "QA_Personal_TheEntrance", "QA_Personal");
    }
}
