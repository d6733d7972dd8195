/*
 * Finds the clicked view in the activity's tab list and switches to that index, passing false as
 * the second argument. A click on a view that is not in the list does nothing.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

final class QAListItemClickListener implements android.view.View.OnClickListener {

    QAListItemClickListener(CommuneQAListActivity qaListActivity) {

        this.activity = qaListActivity;
    }

    @Override
    public final void onClick(View view) {

        for (int i = 0; i < activity.tabs.size(); i++) {

            if(activity.tabs.get(i).tabView == view){

                activity.switchTab(i, false);

                break;
            }
        }


    }
    final CommuneQAListActivity activity;
}
