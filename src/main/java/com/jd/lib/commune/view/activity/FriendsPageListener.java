/*
 * Page-change listener for the friends screen. Every callback body is empty, so scrolling,
 * selection and scroll-state changes update no state through it.
 */
package com.jd.lib.commune.view.activity;

import android.support.v4.view.ViewPager;

final class FriendsPageListener implements ViewPager.OnPageChangeListener {
  final CommuneFriendsActivity activity;

  FriendsPageListener(CommuneFriendsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
