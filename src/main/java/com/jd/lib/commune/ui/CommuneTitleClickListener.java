/*
 * Forwards a click on the title view to the title's listener via onTitleClick, and does nothing
 * while that listener is null.
 */
package com.jd.lib.commune.ui;

import android.view.View;

final class CommuneTitleClickListener implements View.OnClickListener {
    final CommuneCommonTitle title;
    CommuneTitleClickListener(CommuneCommonTitle title) {
        this.title = title;
    }

    @Override
    public final void onClick(View view) {
        if (title.listener != null) {
            title.listener.onTitleClick();
        }
    }
}
