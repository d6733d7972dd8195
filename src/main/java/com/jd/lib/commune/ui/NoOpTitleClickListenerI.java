/*
 * Keeps a title reference, but its onClick does nothing, so clicks are ignored.
 */
package com.jd.lib.commune.ui;

import android.view.View;

final class NoOpTitleClickListenerI implements View.OnClickListener {
    final CommuneCommonTitle title;
    NoOpTitleClickListenerI(CommuneCommonTitle title) {
        this.title = title;
    }

    @Override
    public final void onClick(View view) {
    }
}
