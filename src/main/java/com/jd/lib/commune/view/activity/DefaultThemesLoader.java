/*
 * Fills up to three fixed default theme slots (image plus name) on the activity from a theme list
 * result, as a Runnable so it can be posted to run later. Slots beyond the list size are left as
 * they are.
 */
package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.model.entity.CommuneFriendsThemListResult;
import com.jd.lib.commune.util.CommuneDialogs;
import com.weltetia.corelib.utils.Log;

final class DefaultThemesLoader implements Runnable {
    final CommuneFriendsThemActivity activity;
    final CommuneFriendsThemListResult result;

    DefaultThemesLoader(CommuneFriendsThemActivity activity, CommuneFriendsThemListResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        // Any failure, including a null defaults list or a missing view, is caught here and only
        // printed when Log.D is on, so a bad result never stops the caller.
        try {
            // Branches go from the largest count down. Three or more entries fill all slots and
            // ignore the rest, two entries fill slots one and two, one entry fills slot one, and
            // an empty list changes nothing.
            if (result.defaults.size() >= 3) {
                CommuneDialogs.displayImage(result.defaults.get(0).url, activity.imageOne, null);
                activity.defaultTextOne.setText(result.defaults.get(0).name);
                CommuneDialogs.displayImage(result.defaults.get(1).url, activity.imageTwo, null);
                activity.defaultTextTwo.setText(result.defaults.get(1).name);
                CommuneDialogs.displayImage(result.defaults.get(2).url, activity.imageThree, null);
                activity.defaultTextThree.setText(result.defaults.get(2).name);
            } else if (result.defaults.size() >= 2) {
                CommuneDialogs.displayImage(result.defaults.get(0).url, activity.imageOne, null);
                activity.defaultTextOne.setText(result.defaults.get(0).name);
                CommuneDialogs.displayImage(result.defaults.get(1).url, activity.imageTwo, null);
                activity.defaultTextTwo.setText(result.defaults.get(1).name);
            } else if (result.defaults.size() > 0) {
                CommuneDialogs.displayImage(result.defaults.get(0).url, activity.imageOne, null);
                activity.defaultTextOne.setText(result.defaults.get(0).name);
            }

        } catch (Throwable e) {
            if (Log.D)
                e.printStackTrace();
        }
    }
}
