/*
 * Drives the reply list under one answer: first the question and comment header, then pages of
 * replies, for a PublishFloorView. Paging goes through the base list presenter using the reply
 * interactor's state. handleData builds floorViews on page 1 and appends to it on later pages.
 * Publishing a reply is also done through that interactor. When the success event arrives, the
 * stored publish result decides the outcome: the new reply is inserted after the comment, a
 * failure is reported, or an auth check runs that falls back to ReplyAuthRunnable. Delete and auth
 * events are passed straight to the UI.
 */
package com.jd.lib.commune.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.interactor.ReplyListInteractor;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.category.ReplyEntity;
import com.jd.lib.commune.model.entity.AuthInfo;
import com.jd.lib.commune.model.entity.Comment;
import com.jd.lib.commune.model.entity.CommuneInfo;
import com.jd.lib.commune.model.entity.PublishResult;
import com.jd.lib.commune.model.entity.QuestionOfComment;
import com.jd.lib.commune.model.entity.Reply;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.view2.EmptyPublishListView;
import com.jd.lib.commune.view2.PublishFloorView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.engine.BaseListState;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.cleanmvp.presenter.BaseRecycleViewPresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.jdsdk.network.toolbox.HttpError;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 问答详情回复列表
 */
public final class CommuneReplyPresenter extends BaseRecycleViewPresenter<ReplyEntity, PublishFloorView> {
    /**
     * Set in createInteractor. Its reply state backs both paging and the publish result read in
     * onEventMainThread.
     */
    private ReplyListInteractor replyInteractor;
    /**
     * Rows in display order: question, comment, then replies or a type-2 placeholder. Later pages
     * append, and a just-published reply is inserted right after the comment.
     */
    private ArrayList<BaseFloorView> floorViews = new ArrayList<>();
    /**
     * Stored only when the interactor already exists at construction. Reply labels and the auth
     * dialog need it.
     */
    private Context context;

    @Override
    protected IBaseUI createNullObject() {
        return new EmptyPublishListView();
    }

    @Override
    protected ArrayList getArrayFormData(Object data) {
        ReplyEntity replyEntity = (ReplyEntity) data;
        return replyEntity != null ? replyEntity.replyList : null;
    }

    @Override
    protected BaseListState getBaseListState() {
        // Paging state and the latest publish result both come from the interactor's reply state.
        return replyInteractor.getReplyState();
    }

    @Override
    protected boolean judgeHasNextPage(Object data) {
        ReplyEntity replyEntity = (ReplyEntity) data;
        return replyEntity != null && CommuneDialogs.isFlagOn(replyEntity.hasMore);
    }

    @Override
    protected BaseListInteractor<ReplyEntity> createInteractor() {
        replyInteractor = new ReplyListInteractor();
        return replyInteractor;
    }

    @Override

    protected void handleData(Object data, int page) {
        ReplyEntity replyEntity = (ReplyEntity) data;
        if (page == 1) {
            // Stays "" unless a comment is shown. On later pages the UI always receives "".
            String count = "";
            floorViews.clear();
            if (replyEntity != null) {
                QuestionOfComment questionInfo = replyEntity.questionInfo;
                ArrayList<Reply> replyList = replyEntity.replyList;
                // The question row is added only when it has text. Whether it is present shifts
                // where new replies are inserted.
                if (questionInfo != null && !TextUtils.isEmpty(questionInfo.content)) {
                    floorViews.add(questionInfo);
                }
                Comment commentInfo = replyEntity.commentInfo;
                if (commentInfo != null && !TextUtils.isEmpty(commentInfo.content)) {
                    floorViews.add(commentInfo);
                    count = commentInfo.replyCount;
                } else {
                    // A missing or blank comment is reported to the UI as deleted. The question
                    // and replies are still listed.
                    getUI().onDynamicDeleted();
                }
                if (replyList != null && !replyList.isEmpty()) {
                    floorViews.addAll(replyList);
                } else {
                    // A type-2 placeholder marks an empty reply list. A reply published later
                    // replaces it.
                    floorViews.add(new BaseFloorView(2));
                }
            }
            getUI().onReplyListLoaded(floorViews, currentPage, count);
        } else {
            if (replyEntity != null) {
                ArrayList<Reply> replyList = replyEntity.replyList;
                // A later page with a null reply list calls the UI again with the rows unchanged.
                if (replyList != null) {
                    floorViews.addAll(replyList);
                }
                getUI().onReplyListLoaded(floorViews, currentPage, "");
            }
        }
    }

    public CommuneReplyPresenter(Context context) {
        // The context is stored only together with the interactor, so with no interactor the field
        // stays null.
        if (replyInteractor != null && context != null) {
            replyInteractor.setContext(context);
            this.context = context;
        }
    }

    @Override
    public void onEvent(BaseEvent event) {
    }

    @Override
    public void onEventMainThread(BaseEvent event) {
    }

    @Override
    protected void onAttach(IBaseUI UI) {

    }

    @Override
    protected void onSuspend() {

    }

    public void requestFirstPage(String questionId, String commentId, String replyId) {
        super.getFirstPageData(buildParams(questionId, commentId, replyId));
    }

    public void requestNextPage(String questionId, String commentId, String replyId) {
        setHashMap(buildParams(questionId, commentId, replyId));
        super.getNextPageData();
    }

    private static HashMap<String, String> buildParams(String questionId, String commentId, String replyId) {
        HashMap<String, String> params = new HashMap<>(16);
        // The commentId argument is sent as "answerId", and replyId is sent as "commentId".
        params.put("answerId", commentId);
        params.put("questionID", questionId);
        params.put("commentId", replyId);
        return params;
    }

    public void publishReply(CommuneInfo communeInfo, String content, boolean isAnomous, String commentId, String message) {
        // Anonymity is sent as "1" or "0".
        replyInteractor.publishReply(communeInfo, content, isAnomous ? "1" : "0", commentId, message);
    }

    @Override
    protected void handleNetError(HttpError error, int page) {
        if (page == 1) {
            // Errors on later pages are ignored.
            getUI().showNetErrorEmpty(floorViews);
        }
    }

    public void onEventMainThread(ExtraHolder extra) {
        PublishResult result;
        String resultCode;
        AuthInfo authInfo;
        if (!isShow) {
            return;
        }
        // Event names not listed here are ignored.
        switch (extra.getName()) {
            case "SHOW_COMMUNE_PUBLISH_COMMENT_OR_REPLY":
                Bundle bundle = extra.getExtras();
                getUI().handleLaunchBundle(bundle);
                break;
            //发布回复成功
            case "SHOW_COMMUNE_PUBLISH_REPLY_UCCESS":
                Bundle publishReplyBundle = extra.getExtras();
                result = replyInteractor.getReplyState().getPublishResult();
                // With no stored result, the publish is reported as failed with no message and the
                // false flag.
                if (result == null) {
                    getUI().onPublishFailed(null, false);
                    return;
                }
                resultCode = result.resultCode;
                authInfo = result.authInfo;
                // Result code "0" is success. "2" and "3" report the server message with the true
                // flag. Any other code goes to the auth flow if authInfo is present, or else is
                // reported as a plain failure.
                if (TextUtils.equals("0", resultCode)) {
                    if (publishReplyBundle != null) {
                        String content = publishReplyBundle.getString("content", "");
                        // A local reply row is inserted only when the list already holds more than
                        // one row. onPublishSuccess is still called whenever the bundle exists.
                        if (floorViews != null && floorViews.size() > 1) {
                            Reply reply = new Reply();
                            reply.userNickName = context.getResources().getString(R.string.commune_publish_answer_my_reply);
                            reply.content = content;
                            reply.createTime = context.getResources().getString(R.string.commune_publish_answer_just_now);
                            reply.to = publishReplyBundle.getString("message");
                            //需要添加到评论之后的位置
                            int insertIndex = floorViews.get(0) instanceof QuestionOfComment ? 2 : 1;
                            // Example: [question, comment, placeholder] has size 3 = 2 + 1. The
                            // type-2 placeholder is removed, and the reply goes in at index 2,
                            // giving [question, comment, reply].
                            if (floorViews.size() == insertIndex + 1) {//只有一条热评,则删除没有回复占位布局
                                if (floorViews.get(insertIndex).getItemType() == 2) {
                                    floorViews.remove(insertIndex);
                                }
                            }
                            floorViews.add(insertIndex, reply);
                        }
                        getUI().onPublishSuccess(replyInteractor.getReplyState().getPublishResult(), content);
                    }
                } else if (TextUtils.equals("2", resultCode) || TextUtils.equals("3", resultCode)) {
                    getUI().onPublishFailed(result.message, true);
                } else if (authInfo != null) {
                    // The runnable reports the failure message if the auth flow calls it back.
                    Runnable runnable = new ReplyAuthRunnable(this, result);
                    // The reply dialog is closed before the auth handling starts.
                    getUI().dismissReplyDialog();
                    CommuneDialogs.handleAuthResult(context, authInfo, "QA_Reply", runnable);
                } else {
                    getUI().onPublishFailed(result.message, false);
                }
                break;
            //发布回复失败
            case "SHOW_COMMUNE_PUBLISH_REPLY_FAILURE":
                getUI().onPublishFailed(null, false);
                break;
            case "SHOW_AUTH_END":
                getUI().handleAuthEvent(extra);
                break;
            case "COMMUNE_DELETE_COMMENT_RESULT":
                getUI().onDeleteResult(extra);
                break;
            case "COMMUNE_DELETE_RELY_RESULT":
                getUI().onCommentDeleteResult(extra);
                break;
        }
    }

    public void deleteReply(String questionId, String commentId, int type, int position, int questionStatus) {
        replyInteractor.deleteReply(questionId, commentId, type, position, questionStatus);
    }

    @Override
    protected void reachEnd() {
        super.reachEnd();
        // After the base handling, a spacer is added below the last reply.
        getUI().addFooterSpacer();
    }
}
