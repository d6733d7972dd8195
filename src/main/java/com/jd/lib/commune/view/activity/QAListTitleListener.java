/*
 * Closes the Q&A list activity when its title is clicked, by calling finish() directly with no
 * save or logging step.
 */
package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.ui.CommuneCommonTitle;

final class QAListTitleListener implements CommuneCommonTitle.TitleListener {

    QAListTitleListener(CommuneQAListActivity qaListActivity) {

        this.activity = qaListActivity;
    }

    @Override
    public final void onTitleClick() {

        activity.finish();
    }

    final CommuneQAListActivity activity;
}
