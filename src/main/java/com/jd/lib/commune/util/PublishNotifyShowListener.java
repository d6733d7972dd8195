/*
 * Sets COMMUNE_DONT_NOTIFY_KEY as soon as the publish-result dialog shows, so later publishes
 * toast and finish instead, and showFollowSuccess stays silent.
 */
package com.jd.lib.commune.util;

import android.content.DialogInterface;

import com.weltetia.common.utils.CommonUtil;

final class PublishNotifyShowListener implements DialogInterface.OnShowListener {

    @Override
    public void onShow(DialogInterface dialog) {
        //不再关注
        CommonUtil.getJdSharedPreferences().edit().putBoolean("COMMUNE_DONT_NOTIFY_KEY", true).apply();
    }
}
