package com.jd.lib.commune.view.activity;

import android.view.View;

import com.jd.lib.commune.ui.CommuneCommonTitle;
import com.jd.lib.commune.util.CommuneMtaTracker;

final class CommentTitleListener implements CommuneCommonTitle.QuestionTitleListener {
  final CommuneCommentListActivity activity;

  CommentTitleListener(CommuneCommentListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onQuestionShown() {

  }

  /**
   * Opens the personal menu and tracks the tap. The menu flag is true only when personalView is
   * visible.
   */
  @Override
  public void onQuestionHidden() {
    if (activity.personalView.getVisibility() == View.VISIBLE) {
      activity.communeManager.showPersonalMenu(activity, true, activity.listType);
    } else {
      activity.communeManager.showPersonalMenu(activity, false, activity.listType);
    }
    CommuneMtaTracker.sendCommonEvent(activity.getThisActivity(), "QA_Comment_Personal", "QA_Comment");
  }

  /**
   * Leaves the page through exitPage rather than by calling finish directly.
   */
  @Override
  public void onTitleClick() {
    activity.exitPage();
  }
}
