/*
 * Posts a RELOAD_PAGER_DATA event on the default EventBus; reportOrLogin hands it to the login
 * helper when the user is signed out.
 */
package com.jd.lib.commune.util;

import com.jd.lib.commune.event.ExtraHolder;

import de.greenrobot.event.EventBus;

final class ReloadPagerRunnable implements Runnable {

    @Override
    public void run() {
        ExtraHolder extraHolder = new ExtraHolder("RELOAD_PAGER_DATA");
        EventBus.getDefault().post(extraHolder);
    }
}
