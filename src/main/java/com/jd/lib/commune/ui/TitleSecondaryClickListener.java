package com.jd.lib.commune.ui;

import android.view.View;

final class TitleSecondaryClickListener implements View.OnClickListener {
    final CommuneCommonTitle title;

    TitleSecondaryClickListener(CommuneCommonTitle title) {
        this.title = title;
    }

    @Override
    public final void onClick(View view) {
        // Forwards to extendedListener.onQuestionHidden; a null extendedListener turns the click into
        // a no-op.
        if (title.extendedListener != null) {
            title.extendedListener.onQuestionHidden();
        }
    }
}
