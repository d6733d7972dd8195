/*
 * Drives the question-and-answer comment page. It turns each paged CommentEntity into one flat
 * list of floors (question, answer, comment count, then comments or an empty placeholder) and
 * hands that list to a PublishView. floorList is the shared state: page 1 rebuilds it, later pages
 * append comments, and publish results change it in place by inserting the user's new comment or
 * reply and raising the count floor. Requests go out through CommentInteractor, and its comment
 * state supplies both the paging state and the publish result that is read when a success event
 * arrives. Most bus events reach the view or interactor only while isShow is true.
 */
package com.jd.lib.commune.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.interactor.CommentInteractor;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.category.CommentEntity;
import com.jd.lib.commune.model.entity.Answer;
import com.jd.lib.commune.model.entity.AnswerCount;
import com.jd.lib.commune.model.entity.AuthInfo;
import com.jd.lib.commune.model.entity.Comment;
import com.jd.lib.commune.model.entity.CommuneInfo;
import com.jd.lib.commune.model.entity.PublishResult;
import com.jd.lib.commune.model.entity.QuestionOfComment;
import com.jd.lib.commune.model.entity.Reply;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.view2.EmptyPublishFlowView;
import com.jd.lib.commune.view2.PublishView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.engine.BaseListState;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.cleanmvp.presenter.BaseRecycleViewPresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.jdsdk.network.toolbox.HttpError;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 问答-评论页
 */

public final class CommentPresenter extends
        BaseRecycleViewPresenter<CommentEntity, PublishView> {

    /**
     * Floors shown by the view, in display order. The same list instance is passed to every
     * onDataLoaded and onLoadFailed call, and later pages and publish results edit it in place.
     */
    private ArrayList<BaseFloorView> floorList = new ArrayList<>();
    /**
     * Typed reference kept by createInteractor so the action methods and getBaseListState use the
     * same interactor.
     */
    private CommentInteractor interactor;
    /**
     * Used to read string resources for locally built comments and replies, and passed to the
     * real-name auth dialog.
     */
    private Context context;

    @Override
    protected IBaseUI createNullObject() {
        return new EmptyPublishFlowView();
    }

    @Override
    protected ArrayList getArrayFormData(Object obj) {
        CommentEntity e = (CommentEntity) obj;
        // A null entity yields null rather than an empty list.
        return e != null ? e.commentList : null;
    }

    @Override
    protected BaseListState getBaseListState() {
        return interactor.getCommentState();
    }

    @Override
    protected void onAttach(IBaseUI ui) {
    }

    /**
     * Page 1 rebuilds floorList from scratch. For example, a response with question text, a
     * complete answer and 3 comments gives [question, type-5 answer floor, type-4 count floor, c1,
     * c2, c3] with listSize 3. Later pages only append comments and report listSize 0, and a null
     * later page produces no callback.
     */
    @Override
    protected void handleData(Object obj, int page) {
        CommentEntity v = (CommentEntity) obj;
        final int listSize;
        if (page == 1) {// 处理首页数据
            floorList.clear();
            if (v != null) {// 按先问后答构造列表
                QuestionOfComment question = v.questionInfo;
                // A question with empty content gets no floor, which moves every later floor one
                // index lower (see countIndex).
                if (question != null && !TextUtils.isEmpty(question.content)) {
                    floorList.add(question);
                }
                Answer answer = v.answerInfo;
                // An answer without a nickname or content is not shown; the view is told the
                // answer was deleted instead.
                if (answer != null && !TextUtils.isEmpty(answer.userNickName) && !TextUtils.isEmpty(answer.content)) {
                    BaseFloorView answerView = new BaseFloorView(5);
                    answerView.object = answer;
                    floorList.add(answerView);
                } else {
                    getUI().onAnswerDeleted();
                }
                ArrayList<Comment> commentList = v.commentList;
                if (commentList != null && !commentList.isEmpty()) {
                    // 先增加条数提示view
                    AnswerCount countText = new AnswerCount(v.commentCount, 4);
                    floorList.add(countText);

                    floorList.addAll(commentList);

                    // 首次的评论
                    listSize = commentList.size();
                } else {
                    // 这里表示没有评论
                    BaseFloorView emptyView = new BaseFloorView(2);
                    floorList.add(emptyView);
                    listSize = 0;
                }
            } else {
                // A null first page still clears floorList and reports an empty folded number with
                // listSize 0.
                listSize = 0;
            }
            // Uses the currentPage field, not the page argument.
            getUI().onDataLoaded(floorList, currentPage, v == null ? "" : v.foldedNumber, listSize);
        } else {// 分页数据增量显示
            if (v != null) {
                ArrayList<Comment> commentList = v.commentList;
                // A null comment list on a later page still calls the view, passing the unchanged
                // floors.
                if (commentList != null) {
                    floorList.addAll(commentList);
                }
                getUI().onDataLoaded(floorList, currentPage, v.foldedNumber, 0);
            }
        }
    }

    /**
     * hasMore is a flag parsed by CommuneDialogs.isFlagOn; a null response means there is no next
     * page.
     */
    @Override
    protected boolean judgeHasNextPage(Object o) {
        CommentEntity d = (CommentEntity) o;
        return d != null && CommuneDialogs.isFlagOn(d.hasMore);
    }

    @Override
    protected BaseListInteractor<CommentEntity> createInteractor() {
        interactor = new CommentInteractor();
        return interactor;
    }

    public CommentPresenter(Context context) {
        this.context = context;
        // The context reaches the interactor only if interactor is already non-null when this
        // constructor body runs.
        if (interactor != null && context != null) {
            interactor.setContext(context);
        }
    }

    public void loadFirstPage(String questionId, String answerId) {
        super.getFirstPageData(buildParams(questionId, answerId));
    }

    public void loadNextPage(String questionId, String answerId) {
        // getNextPageData takes no arguments, so the parameters must be stored with setHashMap
        // first.
        setHashMap(buildParams(questionId, answerId));
        super.getNextPageData();
    }

    /**
     * Keys are used exactly as written: the question id goes under "questionID" and the answer id
     * under "answerId".
     */
    private static HashMap<String, String> buildParams(String quesionId, String answerId) {
        HashMap<String, String> map = new HashMap<>(16);
        map.put("answerId", answerId);
        map.put("questionID", quesionId);
        return map;
    }

    @Override
    protected void handleNetError(HttpError error, int currentPage) {
        // Only a failed first page is reported, along with the floors currently held; a failed
        // later page leaves the view unchanged.
        if (currentPage == 1) {
            PublishView ui = getUI();
            ui.onLoadFailed(floorList);
        }
    }

    @Override
    protected void reachEnd() {
        super.reachEnd();
        getUI();
    }

    @Override
    protected void onSuspend() {

    }

    @Override
    public void onEvent(BaseEvent event) {

    }

    @Override
    public void onEventMainThread(BaseEvent event) {

    }

    /**
     * Dispatches bus events by name; unknown names are ignored. Every case except the two
     * delete-result events at the end acts only while isShow is true.
     */
    public void onEventMainThread(ExtraHolder event) {
        switch (event.getName()) {
            case "SHOW_COMMUNE_PUBLISH_COMMENT_OR_REPLY":
                if (isShow) {
                    getUI().onReplyClick(event.getExtras());
                }
                break;
            case "SHOW_COMMUNE_PUBLISH_COMMENT_SUCCESS":
                if (isShow) {
                    handlePublishResult(event.getExtras(), true);
                }
                break;
            case "SHOW_COMMUNE_PUBLISH_REPLY_UCCESS":
                if (isShow) {
                    handlePublishResult(event.getExtras(), false);
                }
                break;
            case "SHOW_COMMUNE_PUBLISH_COMMENT_FAILURE":
            case "SHOW_COMMUNE_PUBLISH_REPLY_FAILURE":
                if (isShow) {
                    showPublishError();
                }
                break;
            case "SHOW_AUTH_END":
                if (isShow) {
                    getUI().onAuthChecked(event);
                }
                break;
            case "COMMUNE_ANSWER_REQUEST_SET_USEFUL":// 设为有用
                if (isShow) {
                    applyUsefulAction(event.getExtras(), true);
                }
                break;
            case "COMMUNE_ANSWER_SET_USEFUL_END":
                if (isShow) {
                    // A result event with null extras is dropped.
                    Bundle bundle = event.getExtras();
                    if (bundle != null) {
                        PublishView ui = getUI();
                        ui.onSetUsefulResult(bundle);
                    }
                }
                break;
            case "COMMUNE_ANSWER_SET_CANCEL_USEFUL_END":
                if (isShow) {
                    Bundle bundle = event.getExtras();
                    if (bundle != null) {
                        PublishView ui = getUI();
                        ui.onCancelUsefulResult(bundle);
                    }
                }
                break;
            case "COMMUNE_ANSWER_REQUEST_CANCEL_SET_USEFUL":// 取消设为有用
                if (isShow) {
                    applyUsefulAction(event.getExtras(), false);
                }
                break;
            case "COMMUNE_DELETE_ANSWER_RESULT":
                if (isShow) {
                    getUI().onDeleteAnswerResult(event);
                }
                break;
            case "COMMUNE_DELETE_COMMENT_RESULT":
                getUI().onDeleteCommentResult(event);
                break;
            case "COMMUNE_DELETE_RELY_RESULT":
                getUI().onDeleteReplyResult(event);
                break;
        }
    }

    /**
     * Reads answerId, position and the parcelled Answer from the extras. Bundle.getInt returns 0
     * when position is absent. A null bundle sends nothing.
     */
    private void applyUsefulAction(Bundle bundle, boolean isUse) {
        if (bundle != null) {
            String answerId = bundle.getString("answerId");
            int position = bundle.getInt("position");
            Answer answer = bundle.getParcelable("KEY_COMMUNE_ANSWER_ENTITY");
            if (isUse) {
                interactor.praiseAnswer(answerId, position, answer);
            } else {
                interactor.dislikeAnswer(answerId, position, answer);
            }
        }
    }

    /**
     * The count floor follows the answer: index 2 after question and answer, 1 when the question
     * floor was skipped.
     */
    private int countIndex() {
        return !floorList.isEmpty() && floorList.get(0) instanceof QuestionOfComment ? 2 : 1;
    }

    /**
     * The outcome is read from the interactor's stored publish result, not from the event. Code
     * "0" is success. Codes "2" and "3" fail with the server message and the flag true. Any other
     * code starts the auth flow when authInfo is present, and otherwise fails with the message and
     * the flag false.
     */
    private void handlePublishResult(Bundle bundle, boolean isComment) {
        PublishResult publishResult = interactor.getCommentState().getPublishResult();
        if (publishResult == null) {// 为空认为提交失败
            PublishView ui = getUI();
            ui.onPublishFailed(null, false);
        } else {
            String resultCode = publishResult.resultCode;
            if ("0".equals(resultCode)) {// 提交成功
                if (isComment) {
                    // Stays empty when the bundle is missing or has no content.
                    String newComment = "";
                    if (bundle != null) {
                        newComment = bundle.getString("content", "");
                    }
                    // 在数据集中追加刚发表的评论
                    if (floorList != null) {
                        // Locally built comment labelled with resource strings; the next page-1
                        // load replaces floorList and drops it.
                        Comment comment = new Comment();
                        comment.userNickName = context.getResources().getString(R.string.commune_publish_answer_my_comment);
                        comment.content = newComment;
                        comment.createTime = context.getResources().getString(R.string.commune_publish_answer_just_now);
                        final int size = floorList.size();
                        // The empty-comment floor in the count's place is swapped for a count of
                        // "1", and the new comment goes after it.
                        int countIndex = countIndex();
                        // Example: floors [question, answer, empty] give size 3 and countIndex 2,
                        // so this branch runs. With [question, answer, count "5", c1], size is 4 >
                        // 3, so the count becomes "6" and the comment is inserted at index 3,
                        // ahead of c1.
                        if (size == countIndex + 1) {
                            // 说明无评论，先移除空评论提示
                            floorList.remove(countIndex);
                            floorList.add(countIndex, new AnswerCount("1", 4));
                            floorList.add(countIndex + 1, comment);
                        } else if (size > countIndex + 1) {
                            // 有评论
                            BaseFloorView view = floorList.get(countIndex);
                            // Only an AnswerCount floor with a non-empty count is incremented; the
                            // comment is inserted either way.
                            if (view instanceof AnswerCount) {
                                AnswerCount countView = (AnswerCount) view;
                                if (!TextUtils.isEmpty(countView.answerCount)) {
                                    int num = Integer.parseInt(countView.answerCount);
                                    countView.answerCount = String.valueOf(num + 1);
                                }
                            }
                            floorList.add(countIndex + 1, comment);
                        }
                    }
                    PublishView ui = getUI();
                    ui.onCommentPublished(interactor.getCommentState().getPublishResult(), newComment);
                } else {
                    if (bundle != null) {
                        String newReply = bundle.getString("content", "");
                        // position is a floorList index. The default of 0 points at the first
                        // floor, which is changed only if it is a Comment.
                        int position = bundle.getInt("position");
                        if (floorList != null && floorList.size() > position) {
                            BaseFloorView floo = floorList.get(position);
                            if (floo != null) {
                                if (floo instanceof Comment) {
                                    Comment comment = (Comment) floo;
                                    ArrayList<Reply> replyList = comment.replyList;
                                    if (replyList == null) {
                                        replyList = new ArrayList<>();
                                        comment.replyList = replyList;
                                    }
                                    Reply rly = new Reply();
                                    rly.userNickName = context.getResources().getString(R.string.commune_publish_answer_my_reply);
                                    rly.content = newReply;
                                    rly.createTime = context.getResources().getString(R.string.commune_publish_answer_just_now);
                                    rly.to = bundle.getString("message");
                                    // A new reply goes first in the comment's reply list, and the
                                    // comment's reply count rises by one.
                                    replyList.add(0, rly);
                                    int replyCnt = comment.getReplyCount();
                                    comment.setReplyCount(replyCnt + 1);
                                }
                            }
                            // 更新评论数，添加了一条回复
                            int countIndex = countIndex();
                            // Replies also raise the count floor, so it counts comments and
                            // replies together; for example "6" becomes "7" after one reply.
                            if (floorList.size() > countIndex + 1) {
                                BaseFloorView view = floorList.get(countIndex);
                                if (view instanceof AnswerCount) {
                                    AnswerCount countView = (AnswerCount) view;
                                    if (!TextUtils.isEmpty(countView.answerCount)) {
                                        int num = Integer.parseInt(countView.answerCount);
                                        countView.answerCount = String.valueOf(num + 1);
                                    }
                                }
                            }
                        }

                        PublishView ui = getUI();
                        ui.onReplyPublished(interactor.getCommentState().getPublishResult(), newReply, bundle.getInt("position"));
                    }
                }
            } else if (TextUtils.equals("2", resultCode) || TextUtils.equals("3", resultCode)) {
                // Codes "2" and "3" differ from the final failure branch only by passing true.
                PublishView ui = getUI();
                ui.onPublishFailed(publishResult.message, true);
            } else {
                AuthInfo authInfo = publishResult.authInfo;
                if (authInfo != null) {// 需要实名认证
                    // 弹出实名认证弹框前，先关闭发表页
                    PublishErrorTask task = new PublishErrorTask(CommentPresenter.this, publishResult);
                    PublishView ui = getUI();
                    ui.dismissCommentDialog();
                    CommuneDialogs.handleAuthResult(context, authInfo, "QA_Comment", task);
                } else {// 该分支认为其他失败
                    PublishView ui = getUI();
                    ui.onPublishFailed(publishResult.message, false);
                }
            }
        }
    }

    /**
     * Used for the failure events, which carry no message.
     */
    private void showPublishError() {
        PublishView ui = getUI();
        ui.onPublishFailed(null, false);
    }

    public void publishComment(String questionId, String answerId, String disputeContent, int disputeType) {
        // Forwards to interactor.deleteAnswerOrComment, with an empty string as the fifth argument
        // and 0 as the last.
        interactor.deleteAnswerOrComment(questionId, answerId, disputeContent, disputeType, "", 0);
    }

    public void publishReply(String ans, int posi, int type) {
        // Sends empty strings in the first three slots, posi in the fourth, and ans and type in
        // the last two.
        interactor.deleteAnswerOrComment("", "", "", posi, ans, type);
    }

    public void loadReplyPage(String id, int reply_index) {
        interactor.deleteReply(id, reply_index);
    }

    /**
     * 是否“有用”
     *
     * @param answerId 答案ID
     * @param isUse    是否有用
     */
    public void setAnswerPraise(CommuneInfo info, String answerId, boolean isUse) {
        // isUse is sent to interactor.publishComment as "1" or "0", along with info and answerId.
        interactor.publishComment(info, answerId, isUse ? "1" : "0");
    }

    /**
     * 提交评论或回复
     *
     * @param answerId    回答ID
     * @param isComment   是否评论
     * @param content     评论或回复内容
     * @param repliedUser 回复用户名
     * @param position    回复的位置
     */
    public void submitComment(CommuneInfo info, String answerId, boolean isComment, String content,
                              String repliedUser, int position) {
        // isComment is sent as "1" or "0"; the other arguments go to interactor.publishReply
        // unchanged.
        interactor.publishReply(info, answerId, isComment ? "1" : "0", content, repliedUser, position);
    }
}
