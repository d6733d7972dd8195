package com.jd.lib.commune.view.activity;

import android.support.v4.view.ViewPager;

final class DetailPageChangeListener implements ViewPager.OnPageChangeListener {
  final CommuneDetailActivity activity;

  DetailPageChangeListener(CommuneDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // The presenter selects the question before the title count is updated and the card exposure is sent.
    // position must be a valid index into getQuestionIds().
    activity.getPresenter().selectQuestion(position);

    activity.updateTitleCount(position);

    activity.trackQuestionExpo(position, activity.getPresenter().getQuestionIds().get(position));
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
