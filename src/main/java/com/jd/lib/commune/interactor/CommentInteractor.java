/*
 * Builds and sends the comment-list network requests: paged list loading through the base list
 * interactor, publishing comments and replies, marking answers useful or not, and deleting
 * answers, comments and replies. Each action method fills a settings object from the shared
 * factory and attaches a dedicated listener that posts the outcome on an event bus. It queues the
 * request on an async pool only when the context is an IMyActivity; otherwise nothing is sent and
 * no listener runs. Publish results are also stored in the state returned by getCommentState.
 */
package com.jd.lib.commune.interactor;

import android.text.TextUtils;

import com.jd.lib.commune.model.category.CommentEntity;
import com.jd.lib.commune.model.entity.Answer;
import com.jd.lib.commune.model.entity.CommuneInfo;
import com.jd.lib.commune.model.state.CommentListState;
import com.jd.lib.commune.util.CommuneHttpSettingFactory;
import com.weltetia.cleanmvp.engine.BaseListState;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.HashMap;

public final class CommentInteractor extends BaseListInteractor<CommentEntity> {
    @Override
    protected BaseListState<CommentEntity> createState()
    {
        // Supplies the concrete list state that getCommentState later casts back; returning
        // another BaseListState subtype would make that cast fail.
        return new CommentListState();
    }

    public CommentListState getCommentState()
    {
        return (CommentListState) super.getState();
    }

    @Override
    protected HttpSetting createHttpSetting(int page, int pageSize, HashMap conditions) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("getCommentList");
        // Page number and size are sent as strings in the JSON parameters.
        setting.putJsonParam("page", String.valueOf(page));
        setting.putJsonParam("pageSize", String.valueOf(pageSize));

        String questionId = null;
        String answerId = null;
        if (conditions != null) {
            // The instanceof checks skip keys whose value is not a String, so a non-String
            // questionID or answerId counts as absent instead of causing a cast exception.
            if (conditions.containsKey("questionID") && conditions.get("questionID") instanceof String) {
                questionId = (String) conditions.get("questionID");
            }
            if (conditions.containsKey("answerId") && conditions.get("answerId") instanceof String) {
                answerId = (String) conditions.get("answerId");
            }
        }

        // Both ids are sent together or not at all: for example, answerId "a1" with an empty
        // questionId sends neither id.
        if (!TextUtils.isEmpty(answerId) && !TextUtils.isEmpty(questionId)) {
            setting.putJsonParam("answerId", answerId);
            setting.putJsonParam("questionId", questionId);
        }

        // Only page 1 sets effect 1; every later page, such as page 3, sets 0.
        if(page == 1) {
            setting.setEffect(1);
        } else {
            setting.setEffect(0);
        }
        return setting;
    }

    @Override
    public void clearState(int i)
    {
    }

    @Override
    public void cancleIO()
    {
    }

    /**
     * 发布评论
     */
    public void publishComment(CommuneInfo communeInfo, String content, String isAnonymous)
    {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("publishComment");
        setting.putJsonParam("questionId", communeInfo.questionId);
        setting.putJsonParam("answerId", communeInfo.answerId);
        setting.putJsonParam("content", content);
        setting.putJsonParam("anonymous", isAnonymous);

        // The listener keeps the content so the success event can hand it back to subscribers.
        setting.setListener(new PublishCommentListener(this, content));

        // With any context other than an IMyActivity the call returns silently, and no success or
        // failure event is ever posted.
        if (context instanceof IMyActivity) {
            new HttpGroupUtil().getHttpGroupaAsynPool(((IMyActivity) context), null).add(setting);
        }
    }

    /**
     * 发布回复
     */
    public void publishReply(CommuneInfo communeInfo, String content, String isAnonymous, final String destReplyId, final String message, final int position)
    {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("publishReply");
        setting.putJsonParam("questionId", communeInfo.questionId);
        setting.putJsonParam("answerId", communeInfo.answerId);
        setting.putJsonParam("commentId", communeInfo.commentId);
        setting.putJsonParam("content", content);
        setting.putJsonParam("anonymous", isAnonymous);
        // destReplyId is sent only when non-empty; the listener applies the same test to decide
        // whether message is added to the success event.
        if(!TextUtils.isEmpty(destReplyId)) {
            setting.putJsonParam("destReplyId", destReplyId);
        }

        setting.setListener(new CommentPublishReplyListener(this, content, position, destReplyId, message));

        if (context instanceof IMyActivity) {
            new HttpGroupUtil().getHttpGroupaAsynPool(((IMyActivity) context), null).add(setting);
        }
    }


    /**
     * 点击“有用”
     */
    public void praiseAnswer(String answerId, final int position, final Answer answer)
    {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("praiseAnswer");
        setting.putJsonParam("answerId", answerId);
        // Matches PraiseAnswerListener, which reads the response through getFastJsonObject.
        setting.setUseFastJsonParser(true);

        setting.setListener(new PraiseAnswerListener(this, position, answer));

        if (context instanceof IMyActivity) {
            new HttpGroupUtil().getHttpGroupaAsynPool(((IMyActivity) context), null).add(setting);
        }
    }

    /**
     * 取消点击“有用”
     */
    public void dislikeAnswer(String answerId, final int position, final Answer answer)
    {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("dislikeAnswer");
        setting.putJsonParam("answerId", answerId);
        setting.setUseFastJsonParser(true);

        setting.setListener(new DislikeAnswerListener(this, position, answer));

        if (context instanceof IMyActivity) {
            new HttpGroupUtil().getHttpGroupaAsynPool(((IMyActivity) context), null).add(setting);
        }
    }

    /**
     * 删除答案或评论
     */
    public void deleteAnswerOrComment(final String questionID, String answerId, String productId, final int answerPosition, final String commentId, final int replyCount)
    {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        // An empty commentId deletes the answer using the question, answer and product ids; any
        // other value deletes that comment by its id alone. The listener repeats this test to
        // choose which result event to post.
        if(TextUtils.isEmpty(commentId)) {
            setting.setFunctionId("deleteMyselfAnswer");
            setting.putJsonParam("questionId", questionID);
            setting.putJsonParam("answerId", answerId);
            setting.putJsonParam("productId", productId);
        } else {
            setting.setFunctionId("deleteMyselfComment");
            setting.putJsonParam("commentId", commentId);
        }

        setting.setUseFastJsonParser(true);

        // answerPosition and replyCount are not sent to the server; they are only echoed back in
        // the result event.
        setting.setListener(new DeleteAnswerOrCommentListener(this, commentId, questionID, answerPosition, replyCount));

        if (context instanceof IMyActivity) {
            new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
        }
    }

    /**
     * 删除回复
     */
    public void deleteReply(final String replyId, final int answerPosition)
    {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("deleteMyselfReply");
        setting.putJsonParam("replyId", replyId);
        setting.setUseFastJsonParser(true);

        setting.setListener(new CommentDeleteReplyListener(this, answerPosition));

        if (context instanceof IMyActivity) {
            new HttpGroupUtil().getHttpGroupaAsynPool(((IMyActivity) context), null).add(setting);
        }
    }

}
