/*
 * Title bar callbacks for the question detail screen. One opens the share panel and tracks it, one
 * opens the personal center with a red-point flag, and a title click posts an event and leaves.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.jd.lib.commune.ui.CommuneCommonTitle;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.common.utils.ShareUtil;

final class DetailTitleListener implements CommuneCommonTitle.QuestionTitleListener {
  final CommuneDetailActivity activity;

  DetailTitleListener(CommuneDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onQuestionShown() {
    // A failure inside the share panel is printed and swallowed, so the share tracking below is
    // still sent.
    try {
      ShareUtil.panel(activity.getThisActivity(), activity.shareInfo);
    } catch (Exception e) {
      e.printStackTrace();
    }
    CommuneMtaTracker.sendCommonData(activity, "QA_Detail_Share", activity.productSku, "QA_Detail");
  }

  @Override
  public void onQuestionHidden() {
    // The boolean passed is true only while titleRedPointIcon is visible.
    if (activity.titleRedPointIcon.getVisibility() == View.VISIBLE) {
      activity.communeManager.openPersonalCenter(activity, true, activity.sourceType);
    } else {
      activity.communeManager.openPersonalCenter(activity, false, activity.sourceType);
    }
    CommuneMtaTracker.sendCommonEvent(activity, "QA_Detail_Personal", "QA_Detail");
  }

  @Override
  public void onTitleClick() {
    // The event is posted before finish is called.
    activity.postFollowQuestionDeletedEvent();
    activity.finish();
  }
}
