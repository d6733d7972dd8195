/*
 * On tap, posts a RELOAD_PAGER_DATA event carrying key to the default EventBus. Subscribers decide
 * what to reload; the adapter itself is not touched here.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.event.ExtraHolder;

import de.greenrobot.event.EventBus;

final class ReloadClickListener implements View.OnClickListener {
    final QuestionDetailAdapter owner;
    final String key;

    ReloadClickListener(QuestionDetailAdapter owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void onClick(View view) {
        ExtraHolder extraHolder = new ExtraHolder("RELOAD_PAGER_DATA", key);
        EventBus.getDefault().post(extraHolder);
    }
}
