/*
 * Confirm handler of a delete dialog. It dismisses the dialog, then chooses one of three presenter
 * calls from which of the captured strings are empty. The answer and reply cases are also tracked
 * and logged.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.common.ui.JDDialog;

/**
 * Confirm button of a JDDialog. Its values are captured when the dialog is built; only activity.position
 * is read from the activity at click time.
 */
final class CommentDeleteClickListener implements View.OnClickListener {
  final CommuneCommentListActivity activity;
  final JDDialog dialog;
  final String title;
  final String name;
  final String id;
  final String parentId;
  final String content;
  final int position;

  CommentDeleteClickListener(CommuneCommentListActivity activity, JDDialog dialog, String title, String name, String id, String parentId, String content, int position) {
    this.activity = activity;
    this.dialog = dialog;
    this.title = title;
    this.name = name;
    this.id = id;
    this.parentId = parentId;
    this.content = content;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // Dismissing first closes the dialog on every branch, before any presenter call runs.
    dialog.dismiss();
    // A non-empty title takes the last branch whatever name holds; only when title is empty does
    // name choose between answer and reply handling.
    if (TextUtils.isEmpty(title)) {
      if (TextUtils.isEmpty(name)) {
        // 删除answer
        activity.getPresenter().publishComment(id, parentId, content,
            activity.position);
        CommuneMtaTracker.sendCommonData(activity, "QA_Comment_AnswerDelete", id + "_" + parentId, "QA_Comment");
        Log.e("answer", id + "_" + parentId);
      } else {
        // 删除reply
        activity.getPresenter().loadReplyPage(name,
            activity.position);
        CommuneMtaTracker.sendCommonData(activity, "QA_Comment_CommentDelete", name + "_" + parentId, "QA_Comment");
        Log.e("reply", name + "_" + parentId);
      }
    } else {
      // Both positions are passed here: activity.position, read at click time, and the position
      // captured at construction.
      activity.getPresenter().publishReply(title,
          activity.position, position);
    }
  }
}
