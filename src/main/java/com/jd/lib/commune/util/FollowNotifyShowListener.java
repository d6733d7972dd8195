/*
 * Sets COMMUNE_DONT_NOTIFY_KEY when the follow-success dialog appears, so later showFollowSuccess
 * and showPublishResult calls skip their dialogs.
 */
package com.jd.lib.commune.util;

import android.content.DialogInterface;

import com.weltetia.common.utils.CommonUtil;

final class FollowNotifyShowListener implements DialogInterface.OnShowListener {

    @Override
    public void onShow(DialogInterface dialog) {
        //不再关注
        CommonUtil.getJdSharedPreferences().edit().putBoolean("COMMUNE_DONT_NOTIFY_KEY", true).apply();
    }
}
