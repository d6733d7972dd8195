/*
 * Drives the reply list under one comment and the actions on it. The list base class calls
 * createState and createHttpSetting to fetch pages of getCommentReplyList. publishReply and
 * deleteReply send one-off requests whose listeners post EventBus events, and PublishReplyListener
 * stores its parsed result through getReplyState. Both one-off actions are only queued when the
 * inherited context is an IMyActivity.
 */
package com.jd.lib.commune.interactor;

import android.text.TextUtils;

import com.jd.lib.commune.model.category.ReplyEntity;
import com.jd.lib.commune.model.entity.CommuneInfo;
import com.jd.lib.commune.model.state.ReplyListState;
import com.jd.lib.commune.util.CommuneHttpSettingFactory;
import com.weltetia.cleanmvp.engine.BaseListState;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.HashMap;

/**
 * 评论回复列表交互器
 */
public final class ReplyListInteractor extends BaseListInteractor<ReplyEntity> {
  @Override
  protected final BaseListState<ReplyEntity> createState() {
    return new ReplyListState();
  }

  public final ReplyListState getReplyState() {
    // The cast holds because createState returns a ReplyListState.
    return (ReplyListState) getState();
  }

  @Override
  protected final HttpSetting createHttpSetting(int pageNumber, int pageSize, HashMap params) {
    final HttpSetting httpSetting = CommuneHttpSettingFactory.create();
    httpSetting.setFunctionId("getCommentReplyList");

    // JsonParams设置接口需要的参数
    httpSetting.putJsonParam("page", String.valueOf(pageNumber));
    httpSetting.putJsonParam("pageSize", String.valueOf(pageSize));

    if (params != null) {
      String questionId = null;
      String answerId = null;
      String commentId = null;
      // Each of the three ids is read only when it is present as a String value; any other type
      // leaves it null.
      if (params.containsKey("questionID") && params.get("questionID") instanceof String) {
        questionId = (String) params.get("questionID");
      }
      if (params.get("answerId") instanceof String && params.containsKey("answerId")) {
        answerId = (String) params.get("answerId");
      }
      if (params.get("commentId") instanceof String && params.containsKey("commentId")) {
        commentId = (String) params.get("commentId");
      }
      // All three ids must be non-empty, or none is sent. For example, questionID "12", answerId
      // "" and commentId "5" sends only page and pageSize.
      if (!TextUtils.isEmpty(answerId) && !TextUtils.isEmpty(questionId) && !TextUtils.isEmpty
              (commentId)) {
        httpSetting.putJsonParam("questionId", questionId);
        httpSetting.putJsonParam("answerId", answerId);
        httpSetting.putJsonParam("commentId", commentId);
      }
    }

    // The effect flag is 1 for the first page and 0 for every later page.
    if (pageNumber == 1) {
      httpSetting.setEffect(1);
    } else {
      httpSetting.setEffect(0);
    }

    return httpSetting;
  }

  /**
   * 调用http请求接口，回复
   */
  public final void publishReply(CommuneInfo info, String content, String isAnonymous,
                                 String destReplyId, String message) {
    final HttpSetting httpSetting = CommuneHttpSettingFactory.create();
    httpSetting.setFunctionId("publishReply");
    // info must be non-null; its questionId, answerId and commentId fields are sent without any
    // checks.
    httpSetting.putJsonParam("questionId", info.questionId);
    httpSetting.putJsonParam("answerId", info.answerId);
    httpSetting.putJsonParam("commentId", info.commentId);
    httpSetting.putJsonParam("content", content);
    httpSetting.putJsonParam("anonymous", isAnonymous);
    // destReplyId is omitted when empty. PublishReplyListener applies the same test to decide
    // whether to add the message to its event.
    if (!TextUtils.isEmpty(destReplyId)) {
      httpSetting.putJsonParam("destReplyId", destReplyId);
    }
    httpSetting.setListener(new PublishReplyListener(this, content, destReplyId, message));
    HttpGroup httpGroup;
    if (context instanceof IMyActivity) {
      httpGroup = new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null);
      httpGroup.add(httpSetting);
    }
  }

  @Override
  public final void cancleIO() {
  }

  @Override
  public final void clearState(int event) {
  }

  /**
   * 删除回复
   */
  public final void deleteReply(String commentID, String replyID, int commentPostion, int
          answerPosition, int replyCount) {
    final HttpSetting httpSetting = CommuneHttpSettingFactory.create();
    // An empty commentID deletes the reply by replyID. Otherwise the comment is deleted by
    // commentID, and replyID is not sent, though it still goes to the listener.
    if (TextUtils.isEmpty(commentID)) {
      httpSetting.setFunctionId("deleteMyselfReply");
      httpSetting.putJsonParam("replyId", replyID);
    } else {
      httpSetting.setFunctionId("deleteMyselfComment");
      httpSetting.putJsonParam("commentId", commentID);
    }
    /** 使用fastjson */
    httpSetting.setUseFastJsonParser(true);
    httpSetting.setListener(new DeleteReplyListener(this, commentID, commentPostion, replyID,
            answerPosition, replyCount));
    HttpGroup httpGroup;
    if (context instanceof IMyActivity) {
      httpGroup = new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) this.context, null);
      httpGroup.add(httpSetting);
    }
  }
}
