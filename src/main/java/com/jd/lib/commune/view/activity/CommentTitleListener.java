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
   * Opens the personal menu and tracks the tap. The menu flag is true only when redPointIcon is
   * visible.
   */
  @Override
  public void onQuestionHidden() {
    if (activity.redPointIcon.getVisibility() == View.VISIBLE) {
      activity.redPointManager.openPersonalCenter(activity, true, activity.sourceType);
    } else {
      activity.redPointManager.openPersonalCenter(activity, false, activity.sourceType);
    }
    CommuneMtaTracker.sendCommonEvent(activity.getThisActivity(), "QA_Comment_Personal", "QA_Comment");
  }

  /**
   * Leaves the page through finishWithResult rather than by calling finish directly.
   */
  @Override
  public void onTitleClick() {
    activity.finishWithResult();
  }
}
