package com.jd.lib.commune.model.entity;

import android.app.Activity;

import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.utils.ShareUtil;

/**
 * Share entry of the activity pages.
 */
public class CommunePublicEntity {

    /**
     * Opens the share panel for the given share info; nothing without one.
     */
    public static void interceptShare(Activity activity, ShareInfo shareInfo) {
        if (activity == null || shareInfo == null) {
            return;
        }
        ShareUtil.panel(activity, shareInfo);
    }
}
