// Part of the server stand-in: handlers of the comments of an answer and the replies of a comment.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import static stubserver.Handlers.bit;
import static stubserver.Handlers.blank;
import static stubserver.Handlers.fail;
import static stubserver.Handlers.find;
import static stubserver.Handlers.isMe;
import static stubserver.Handlers.missing;
import static stubserver.Handlers.notSignedIn;
import static stubserver.Handlers.num;
import static stubserver.Handlers.ok;
import static stubserver.Handlers.str;
import static stubserver.Handlers.where;

/**
 * Comments are stored in "comments" ({id, questionId, answerId, content, pin, anonymous}),
 * replies in "replies" ({id, questionId, answerId, commentId, destReplyId, content, pin,
 * anonymous}).
 */
final class CommentHandlers {

    /**
     * Replies sent with each comment of getCommentList (foldedNumber): a comment with more opens
     * the reply list, one with fewer shows them all when expanded.
     */
    static final int FOLDED_REPLIES = 6;

    private CommentHandlers() {
    }

    static void register() {
        CommuneServer.register("getCommentList", CommentHandlers::commentList);
        CommuneServer.register("getCommentReplyList", CommentHandlers::replyList);
        CommuneServer.register("publishComment", CommentHandlers::publishComment);
        CommuneServer.register("publishReply", CommentHandlers::publishReply);
        CommuneServer.register("deleteMyselfComment", CommentHandlers::deleteComment);
        CommuneServer.register("deleteMyselfReply", CommentHandlers::deleteReply);
    }

    static JSONObject questionInfo(JSONObject question) {
        JSONObject info = new JSONObject();
        info.put("id", question.getString("id"));
        info.put("productId", question.getString("productId"));
        info.put("content", question.getString("content"));
        return info;
    }

    static List<JSONObject> repliesOf(String commentId) {
        List<JSONObject> replies = where("replies", "commentId", commentId);
        replies.sort((a, b) -> Long.compare(a.getLongValue("seq"), b.getLongValue("seq")));
        return replies;
    }

    static JSONObject toReply(JSONObject reply) {
        String pin = reply.getString("pin");
        boolean anonymous = reply.getBooleanValue("anonymous");
        JSONObject entity = new JSONObject();
        entity.put("id", reply.getString("id"));
        entity.put("ugcUserId", anonymous ? "" : pin);
        entity.put("imgUrl", Handlers.imgUrl(pin, anonymous));
        entity.put("userNickName", Handlers.nickName(pin, anonymous));
        JSONObject dest = find("replies", reply.getString("destReplyId"));
        entity.put("to", dest == null ? "" : Handlers.nickName(dest.getString("pin"), dest.getBooleanValue("anonymous")));
        entity.put("createTime", reply.getString("created"));
        entity.put("content", reply.getString("content"));
        entity.put("delBtn", bit(isMe(pin)));
        return entity;
    }

    /**
     * A comment with its replyCount and its first replyLimit replies.
     */
    static JSONObject toComment(JSONObject comment, int replyLimit) {
        String pin = comment.getString("pin");
        boolean anonymous = comment.getBooleanValue("anonymous");
        List<JSONObject> replies = repliesOf(comment.getString("id"));
        JSONArray replyList = new JSONArray();
        for (int i = 0; i < replies.size() && i < replyLimit; i++) {
            replyList.add(toReply(replies.get(i)));
        }
        JSONObject entity = new JSONObject();
        entity.put("id", comment.getString("id"));
        entity.put("ugcUserId", anonymous ? "" : pin);
        entity.put("imgUrl", Handlers.imgUrl(pin, anonymous));
        entity.put("userNickName", Handlers.nickName(pin, anonymous));
        entity.put("createTime", comment.getString("created"));
        entity.put("content", comment.getString("content"));
        entity.put("replyCount", String.valueOf(replies.size()));
        entity.put("replyList", replyList);
        entity.put("delBtn", bit(isMe(pin)));
        return entity;
    }

    /**
     * getCommentList: page/pageSize/answerId/questionId -> the question, the answer (absent when
     * deleted) and one page of its comments, the newest first.
     */
    private static JSONObject commentList(JSONObject params) {
        String answerId = str(params, "answerId");
        if (blank(answerId)) {
            return missing("answerId");
        }
        JSONObject stored = find("answers", answerId);
        JSONObject answer = ok();
        if (stored == null) {
            answer.put("commentCount", "0");
            answer.put("commentList", new JSONArray());
            answer.put("hasMore", "0");
            return answer;
        }
        JSONObject question = find("questions", stored.getString("questionId"));
        int page = num(params, "page", 1);
        int pageSize = num(params, "pageSize", 10);
        List<JSONObject> comments = Handlers.newestFirst(where("comments", "answerId", answerId));
        List<JSONObject> shown = Handlers.page(comments, page, pageSize);
        JSONArray commentList = new JSONArray();
        for (JSONObject comment : shown) {
            commentList.add(toComment(comment, FOLDED_REPLIES));
        }
        if (question != null) {
            answer.put("questionInfo", questionInfo(question));
        }
        answer.put("answerInfo", AnswerHandlers.toAnswer(stored, question));
        answer.put("commentList", commentList);
        answer.put("commentCount", String.valueOf(AnswerHandlers.talkCount(answerId)));
        answer.put("foldedNumber", String.valueOf(FOLDED_REPLIES));
        answer.put("hasMore", Handlers.hasMore(comments.size(), Handlers.pageStart(page, pageSize), shown.size()));
        return answer;
    }

    /**
     * getCommentReplyList: page/pageSize/questionId/answerId/commentId -> the question, the
     * comment (absent when deleted) and one page of its replies, the oldest first.
     */
    private static JSONObject replyList(JSONObject params) {
        String commentId = str(params, "commentId");
        if (blank(commentId)) {
            return missing("commentId");
        }
        JSONObject comment = find("comments", commentId);
        JSONObject answer = ok();
        if (comment == null) {
            answer.put("replyList", new JSONArray());
            answer.put("hasMore", "0");
            return answer;
        }
        JSONObject question = find("questions", comment.getString("questionId"));
        int page = num(params, "page", 1);
        int pageSize = num(params, "pageSize", 10);
        List<JSONObject> replies = repliesOf(commentId);
        List<JSONObject> shown = Handlers.page(replies, page, pageSize);
        JSONArray replyList = new JSONArray();
        for (JSONObject reply : shown) {
            replyList.add(toReply(reply));
        }
        if (question != null) {
            answer.put("questionInfo", questionInfo(question));
        }
        answer.put("commentInfo", toComment(comment, 0));
        answer.put("replyList", replyList);
        answer.put("hasMore", Handlers.hasMore(replies.size(), Handlers.pageStart(page, pageSize), shown.size()));
        return answer;
    }

    /**
     * A content check shared by comments and replies: null when it may be stored.
     */
    private static JSONObject check(String me, String content) {
        if (blank(content)) {
            return missing("content");
        }
        JSONObject refused = Handlers.authRefusal(me, "暂时无法发布");
        if (refused != null) {
            return refused;
        }
        if (content.length() > 200) {
            return fail("2", "字数不能超过200字");
        }
        return null;
    }

    /**
     * publishComment: questionId/answerId/content/anonymous -> resultCode "0" and stored.
     */
    private static JSONObject publishComment(JSONObject params) {
        String me = CommuneServer.currentUser();
        if (me == null) {
            return notSignedIn();
        }
        String answerId = str(params, "answerId");
        if (blank(answerId)) {
            return missing("answerId");
        }
        JSONObject stored = find("answers", answerId);
        if (stored == null) {
            return fail("3", "回答已删除");
        }
        String content = str(params, "content");
        JSONObject refused = check(me, content);
        if (refused != null) {
            return refused;
        }
        JSONObject comment = new JSONObject();
        comment.put("questionId", stored.getString("questionId"));
        comment.put("answerId", answerId);
        comment.put("content", content);
        comment.put("pin", me);
        comment.put("anonymous", "1".equals(str(params, "anonymous")));
        Handlers.insert("comments", comment);
        JSONObject answer = ok("评论成功");
        answer.put("commentId", comment.getString("id"));
        return answer;
    }

    /**
     * publishReply: questionId/answerId/commentId/content/anonymous/destReplyId -> resultCode
     * "0" and stored.
     */
    private static JSONObject publishReply(JSONObject params) {
        String me = CommuneServer.currentUser();
        if (me == null) {
            return notSignedIn();
        }
        String commentId = str(params, "commentId");
        if (blank(commentId)) {
            return missing("commentId");
        }
        JSONObject comment = find("comments", commentId);
        if (comment == null) {
            return fail("3", "评论已删除");
        }
        String destReplyId = str(params, "destReplyId");
        if (!blank(destReplyId) && find("replies", destReplyId) == null) {
            return fail("3", "回复已删除");
        }
        String content = str(params, "content");
        JSONObject refused = check(me, content);
        if (refused != null) {
            return refused;
        }
        JSONObject reply = new JSONObject();
        reply.put("questionId", comment.getString("questionId"));
        reply.put("answerId", comment.getString("answerId"));
        reply.put("commentId", commentId);
        reply.put("destReplyId", destReplyId);
        reply.put("content", content);
        reply.put("pin", me);
        reply.put("anonymous", "1".equals(str(params, "anonymous")));
        Handlers.insert("replies", reply);
        JSONObject answer = ok("回复成功");
        answer.put("replyId", reply.getString("id"));
        return answer;
    }

    /**
     * deleteMyselfComment: commentId -> resultCode "0", the comment and its replies gone.
     */
    private static JSONObject deleteComment(JSONObject params) {
        String me = CommuneServer.currentUser();
        if (me == null) {
            return notSignedIn();
        }
        String commentId = str(params, "commentId");
        if (blank(commentId)) {
            return missing("commentId");
        }
        JSONObject comment = find("comments", commentId);
        if (comment == null || !me.equals(comment.getString("pin"))) {
            return fail("1", "只能删除自己的评论");
        }
        Store.table("comments").remove(comment);
        Store.table("replies").removeAll(where("replies", "commentId", commentId));
        return ok("删除成功");
    }

    /**
     * deleteMyselfReply: replyId -> resultCode "0", the reply gone.
     */
    private static JSONObject deleteReply(JSONObject params) {
        String me = CommuneServer.currentUser();
        if (me == null) {
            return notSignedIn();
        }
        String replyId = str(params, "replyId");
        if (blank(replyId)) {
            return missing("replyId");
        }
        JSONObject reply = find("replies", replyId);
        if (reply == null || !me.equals(reply.getString("pin"))) {
            return fail("1", "只能删除自己的回复");
        }
        Store.table("replies").remove(reply);
        return ok("删除成功");
    }
}
