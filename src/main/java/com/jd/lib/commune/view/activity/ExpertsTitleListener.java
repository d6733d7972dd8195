/*
 * Title callbacks for the experts list. The question-shown callback does nothing, the hidden one
 * opens the personal center, and a title click finishes the activity.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.jd.lib.commune.ui.CommuneCommonTitle;

final class ExpertsTitleListener implements CommuneCommonTitle.QuestionTitleListener {
  final CommuneExpertsListActivity activity;

  ExpertsTitleListener(CommuneExpertsListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onQuestionShown() {

  }

  @Override
  public void onQuestionHidden() {
    // Passes true only while titleRedPointIcon is visible. Unlike the detail title listener, it
    // sends no tracking event.
    if (activity.titleRedPointIcon.getVisibility() == View.VISIBLE) {
      activity.communeManager.openPersonalCenter(activity, true, activity.sourceType);
    } else {
      activity.communeManager.openPersonalCenter(activity, false, activity.sourceType);
    }
  }

  @Override
  public void onTitleClick() {
    activity.finish();
  }
}
