/*
 * Bottom dialog that holds a CommentInputView panel and passes hint, text and pending-type
 * settings through to it. The constructor builds the panel, adds it as the dialog content with an
 * empty title, and then requests a text map with key "2", passing a PublishConfigCallback bound to
 * this dialog. The submit and dialog listeners, the recording flag and the type fields are
 * package-visible so other code in this package can reach them. showPanel and hidePanel only move
 * input focus on the panel.
 */
package com.jd.lib.commune.view;

import android.content.Context;

import com.jd.lib.commune.util.TextMapRequester;
import com.weltetia.common.ui.JDBottomDialog;

/**
 * 评论（回复）窗
 *
 */
public final class CommentDialog extends JDBottomDialog {
  private String extra;
  String commentType = "1";
  int flag = 0;
  String sourceType = "1";
  /**
   * Starts false. clearRecording is the only method here that writes it.
   */
  boolean recording = false;
  AbstractCommentView commentPanel;
  Context context;
  SubmitListener submitListener;
  CommentDialogListener dialogListener;

  /**
   * 构造方法
   */
  public CommentDialog(Context context) {
    super(context);
    this.context = context;
    // The panel gets this dialog as well as the context, so it can reach the dialog's listener
    // fields.
    commentPanel = new CommentInputView(this,context);
    addContent(commentPanel, "");
    TextMapRequester.requestTextMap(context, "2", new PublishConfigCallback(this));
  }

  /**
   * 设置标题
   *
   * @param text 标题
   */
  public final void setTopText(String text) {
    // The "top" text is shown as the input hint, not as a separate title view.
    commentPanel.setInputHint(text);
  }

  /**
   * 设置内容
   *
   * @param text 内容
   */
  public final void setBottomText(String text) {
    // The "bottom" text becomes the editable input content.
    commentPanel.setInputText(text);
  }

  public final void setExtra(String ext) {
    extra = ext;
  }

  public final void setSubmitListener(CommentDialog.SubmitListener submitListener) {
    this.submitListener = submitListener;
  }

  public final void showPanel() {
    commentPanel.focusInput();
  }

  public final void hidePanel() {
    commentPanel.hideInput();
  }

  public final void clearRecording() {
    this.recording = false;
  }


  public final void setDialogListener(CommentDialogListener dialogListener) {
    this.dialogListener = dialogListener;
  }

  public final String getCommentType() {
    return commentType;
  }

  public final void setCommentType(String commentType) {
    if (commentPanel != null) {
      commentPanel.setPendingText(commentType);
    }
  }

  public interface SubmitListener {

    /**
     * 回复信息提交
     *
     * @param comment 评论
     * @param anonymous 是否匿名
     */
    void onCommentSubmit(String comment, boolean anonymous);
  }

  public interface CommentDialogListener {
    void onTextSubmit(String via);

    void onStatusChange(int status);

  }
}
