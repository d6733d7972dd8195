/*
 * Sends a tab-click tracking event. Its label is the tab title, cut to its first two characters,
 * joined with 1 on the user's own page or 2 otherwise.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.view.JDFriendsTabView;

final class FriendsTabClickListener implements JDFriendsTabView.OnTabClickListener {
  final CommuneFriendsActivity activity;

  FriendsTabClickListener(CommuneFriendsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v, int position) {
    String title = activity.tabTitles.get(position);
    String entry;
    String realTitle;
    // For example, "Answers" with isMyself false gives "An_2", and a null title gives "null_2".
    if (title != null && title.length() > 2) {
      realTitle = title.substring(0, 2);
      entry = realTitle + "_" + (activity.isMyself ? 1 : 2);
    } else {
      entry = title + "_" + (activity.isMyself ? 1 : 2);
    }
    CommuneMtaTracker.sendCommonData(activity, "QA_JDFriends_TabClick", entry, "QA_JDFriends");
  }
}
