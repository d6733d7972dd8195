/*
 * Page-change listener that records the selected page index in the activity's defaultTab. It
 * ignores the scroll and scroll-state callbacks.
 */
package com.jd.lib.commune.view.activity;

import android.support.v4.view.ViewPager;

final class FriendsPageSelectListener implements ViewPager.OnPageChangeListener {
  final CommuneFriendsActivity activity;

  FriendsPageSelectListener(CommuneFriendsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // Each swipe or jump overwrites the previous index.
    activity.defaultTab = position;
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
