package com.jd.lib.commune.ui;

import android.view.View;

final class TitleConditionalClickListener implements View.OnClickListener {
    final CommuneCommonTitle title;
    TitleConditionalClickListener(CommuneCommonTitle title) {
        this.title = title;
    }

    @Override
    public final void onClick(View view) {
        // Reaches extendedListener.onQuestionShown only when no leftListener is set, so a set
        // leftListener blocks this path.
        if (title.leftListener == null && title.extendedListener != null) {
            title.extendedListener.onQuestionShown();
        }
    }
}
