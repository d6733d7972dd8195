/*
 * Drives the comment screen of an answer: paging, refresh, a missing answer and a failed load. It
 * also covers commenting and replying through CommentDialog, liking, deleting, reporting,
 * expanding replies and navigation. The test object registers on the default EventBus, and onEvent
 * collects every posted ExtraHolder into posted, which last() searches. tearDown unregisters,
 * closes screens, resets handlers and signs out so nothing carries over. The "共N条评论" header counts
 * replies as well: answer 1002 starts at 2, which is comment 1005 plus reply 1006.
 */
package com.jd.lib.commune;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.view.CommentDialog;
import com.jd.lib.commune.view.activity.CommuneCommentListActivity;
import com.jd.lib.commune.view.activity.CommuneReplyListActivity;
import com.jd.lib.commune.view.activity.NewCommunePersonalActivity;
import com.jd.lib.commune.view.view.ReplyItemView;
import com.weltetia.common.login.LoginUserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import stubserver.CommuneServer;
import stubserver.Handlers;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The comments of an answer (seed: question 1001, answer 1002 by user1, comment 1005 by user2 with
 * reply 1006 by user1), opened as the host opens it, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CommuneCommentListActivityTest {

    /**
     * Filled by onEvent in posting order. Each test instance gets a new list.
     */
    private final List<ExtraHolder> posted = new ArrayList<>();

    @Before
    public void setUp() {
        Screens.serve();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        Screens.close();
        Handlers.reset();
        LoginUserHelper.getInstance().signOut();
    }

    /**
     * EventBus 2 finds this subscriber by the public onEvent name and its ExtraHolder parameter,
     * so renaming it stops collection.
     */
    public void onEvent(ExtraHolder event) {
        posted.add(event);
    }

    private static CommuneCommentListActivity open(String answerId) {
        // Builds the intent by hand with question 1001 and sourceType "1" fixed, so only the
        // answer id varies.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommuneCommentListActivity.class);
        intent.putExtra("questionID", "1001");
        intent.putExtra("answerId", answerId);
        intent.putExtra("sourceType", "1");
        return Screens.open(CommuneCommentListActivity.class, intent);
    }

    @Test
    public void loadsAnswerCommentsAndRepliesPageByPage() {
        // 11 comments added to the 2 seeded entries give "共13条评论". The first page shows the
        // newest, "第10条评论", but not the seeded comment. Scrolling to the end loads that comment
        // and its reply "不客气".
        for (int i = 0; i < 11; i++) {
            comment("user3", "第" + i + "条评论");
        }
        CommuneCommentListActivity activity = open("1002");
        assertTrue(Screens.shows(activity, "这款手机电池续航怎么样？"));
        assertTrue(Screens.shows(activity, "重度使用一天一充，轻度能用两天。"));
        assertTrue(Screens.shows(activity, "共13条评论"));
        assertTrue(Screens.shows(activity, "第10条评论"));
        assertFalse(Screens.shows(activity, "谢谢，很有帮助！"));
        scrollToEnd(activity);
        assertTrue(Screens.shows(activity, "谢谢，很有帮助！"));
        assertTrue(Screens.shows(activity, "不客气"));
    }

    @Test
    public void pullToRefreshShowsNewComments() {
        CommuneCommentListActivity activity = open("1002");
        // The comment is added after the first load, so only the pull shows it, and the refreshing
        // state must end afterwards.
        comment("user3", "刚写的评论");
        assertFalse(Screens.shows(activity, "刚写的评论"));
        Screens.pullToRefresh(refreshView(activity));
        assertTrue(Screens.shows(activity, "刚写的评论"));
        assertFalse(refreshView(activity).isRefreshing());
    }

    @Test
    public void answerThatIsGoneSaysSoAndCloses() {
        // An unknown answer id gives the deleted toast and closes the screen.
        CommuneCommentListActivity activity = open("999999");
        assertEquals("该动态已被删除", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoadShowsTheNetErrorView() {
        // With getCommentList throwing, the net_error text shows and the answer text does not.
        CommuneServer.register("getCommentList", p -> {
            throw new RuntimeException();
        });
        CommuneCommentListActivity activity = open("1002");
        assertTrue(Screens.shows(activity, activity.getString(R.string.net_error)));
        assertFalse(Screens.shows(activity, "重度使用一天一充"));
    }

    @Test
    public void commentOnTheAnswerAsksForSignInThenPublishes() {
        CommuneCommentListActivity activity = open("1002");
        // Signed out, the write tap opens no dialog, and signIn alone then opens CommentDialog.
        // After sending, the comment is stored once under user2 and shown, the count rises from 2
        // to 3, and the input is cleared.
        Screens.click(activity.findViewById(R.id.commune_detail_write_answer_view));
        assertNull(ShadowDialog.getLatestDialog());
        Screens.signIn("user2");
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Screens.send(dialog, "很实用的回答");
        assertEquals(1, Screens.where("comments", "content", "很实用的回答").size());
        assertEquals("user2", Screens.where("comments", "content", "很实用的回答").get(0).getString("pin"));
        assertTrue(Screens.shows(activity, "很实用的回答"));
        assertTrue(Screens.shows(activity, "共3条评论"));
        assertEquals("", ((EditText) dialog.findViewById(R.id.commune_input_edit)).getText().toString());
    }

    @Test
    public void dialogTakesItsLimitFromTheServerRefusesEmptyOrTooLongTextAndSendsAnonymously() {
        Screens.signIn("user2");
        CommuneCommentListActivity activity = open("1002");
        Screens.click(activity.findViewById(R.id.commune_detail_write_answer_view));
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        // Whitespace only is refused as too short and 201 characters as too long. The comments
        // table keeps its 1 seeded row and the dialog stays open. 150 characters, sent after
        // tapping the anonymous label, becomes the second row with anonymous true.
        Screens.send(dialog, "   ");
        assertEquals(activity.getString(R.string.commune_comment_content_too_short), ShadowToast.getTextOfLatestToast());
        Screens.send(dialog, new String(new char[201]).replace('\0', '长'));
        assertEquals(activity.getString(R.string.commune_comment_content_too_long), ShadowToast.getTextOfLatestToast());
        assertEquals(1, Store.table("comments").size());
        assertTrue(dialog.isShowing());
        Screens.click(dialog.getWindow().getDecorView().findViewById(R.id.anonymous_answer_textview));
        Screens.send(dialog, new String(new char[150]).replace('\0', '长'));
        assertEquals(2, Store.table("comments").size());
        assertTrue(Store.table("comments").get(1).getBooleanValue("anonymous"));
    }

    @Test
    public void userWithoutBoundPhoneGetsTheBindDialogInsteadOfTheInput() {
        // user4 gets a dialog that is not CommentDialog and asks for a bound phone first.
        Screens.signIn("user4");
        CommuneCommentListActivity activity = open("1002");
        Screens.click(activity.findViewById(R.id.commune_detail_write_answer_view));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog instanceof CommentDialog);
        assertNotNull(Screens.find(dialog.getWindow().getDecorView(), "发布内容前请先绑定手机号"));
    }

    @Test
    public void replyToACommentAndToAReply() {
        Screens.signIn("user3");
        CommuneCommentListActivity activity = open("1002");
        // Tapping a comment's clickable area replies to that comment, stored with commentId 1005
        // and an empty destReplyId. Tapping a reply row later replies to that reply, stored with
        // destReplyId 1006.
        Screens.click(row(activity, "谢谢，很有帮助！").findViewById(R.id.commune_comment_clickable_layout));
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        Screens.send(dialog, "同意楼上");
        JSONObject reply = Screens.where("replies", "content", "同意楼上").get(0);
        assertEquals("1005", reply.getString("commentId"));
        assertEquals("", reply.getString("destReplyId"));
        assertTrue(Screens.shows(activity, "同意楼上"));
        assertEquals("", ((EditText) dialog.findViewById(R.id.commune_input_edit)).getText().toString());

        Screens.click(replyItem(activity, "不客气"));
        Screens.send((CommentDialog) ShadowDialog.getLatestDialog(), "回复小明");
        reply = Screens.where("replies", "content", "回复小明").get(0);
        assertEquals("1006", reply.getString("destReplyId"));
        assertTrue(Screens.shows(activity, "回复小明"));
    }

    @Test
    public void replyToACommentSentWithoutAReplyListShowsTheReply() {
        // This reply lists comment 1005 with replyCount 0 and no reply list at all. A reply sent
        // to it must still appear on screen.
        CommuneServer.register("getCommentList", p -> JSONObject.parseObject("{'code':'0','resultCode':'0','hasMore':'0',"
                + "'commentCount':'1','foldedNumber':'6','questionInfo':{'id':'1001','content':'这款手机电池续航怎么样？'},"
                + "'answerInfo':{'id':'1002','userNickName':'小明','content':'重度使用一天一充，轻度能用两天。'},"
                + "'commentList':[{'id':'1005','userNickName':'小红','content':'谢谢，很有帮助！','replyCount':'0'}]}"));
        Screens.signIn("user3");
        CommuneCommentListActivity activity = open("1002");
        Screens.click(row(activity, "谢谢，很有帮助！").findViewById(R.id.commune_comment_clickable_layout));
        Screens.send((CommentDialog) ShadowDialog.getLatestDialog(), "同意楼上");
        assertEquals(1, Screens.where("replies", "content", "同意楼上").size());
        assertTrue(Screens.shows(activity, "同意楼上"));
    }

    @Test
    public void commentWhenTheQuestionFloorIsSkippedIsShown() {
        synchronized (Store.class) {
            // Empties the question's content. A comment on answer 1003, which has no comments yet,
            // must still show with the count at 1.
            Screens.record("questions", "1001").put("content", "");
        }
        Screens.signIn("user2");
        CommuneCommentListActivity activity = open("1003");
        Screens.click(activity.findViewById(R.id.commune_detail_write_answer_view));
        Screens.send((CommentDialog) ShadowDialog.getLatestDialog(), "很实用的回答");
        assertTrue(Screens.shows(activity, "很实用的回答"));
        assertTrue(Screens.shows(activity, "共1条评论"));
    }

    @Test
    public void answerTextLosesItsLineBreaksButKeepsItsLink() {
        synchronized (Store.class) {
            // The stored answer text contains a newline. The shown text drops it and keeps the
            // rest, link included.
            Screens.record("answers", "1002").put("content", "见 https://x.cn/news/1\n谢谢");
        }
        CommuneCommentListActivity activity = open("1002");
        assertEquals("见 https://x.cn/news/1谢谢", Screens.text(activity, R.id.commune_answer_list_content));
    }

    @Test
    public void likeAndUnlikeTheAnswerAndHandTheCountsBack() {
        CommuneCommentListActivity activity = open("1002");
        View useful = activity.findViewById(R.id.commune_answer_list_set_useful);
        // The first tap is signed out and leaves the 2 praisers as they are. signIn then completes
        // it as user4, making "3". A second tap removes user4, back to "2".
        Screens.click(useful);
        assertEquals(2, praisers().size());
        Screens.signIn("user4");
        assertTrue(praisers().contains("user4"));
        assertEquals("3", praiseText(activity));
        Screens.click(activity.findViewById(R.id.commune_answer_list_set_useful));
        assertFalse(praisers().contains("user4"));
        assertEquals("2", praiseText(activity));

        // Back posts COMMUNE_COMMENT_NOTIFY_ANSWER with the final count "2" and a true can-praise
        // flag, then finishes.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ExtraHolder result = last("COMMUNE_COMMENT_NOTIFY_ANSWER");
        assertEquals("2", result.getExtras().getString("KEY_COMMUNE_PRAISE_COUNT"));
        assertTrue(result.getExtras().getBoolean("KEY_COMMUNE_IS_CAN_PRAISE"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteMyAnswerAfterConfirming() {
        Screens.signIn("user1");
        CommuneCommentListActivity activity = open("1002");
        // The pop button's action followed by confirmDelete removes user1's own answer from the
        // table and closes the screen.
        Screens.popupAction(activity.findViewById(R.id.commune_pop_btn));
        Screens.confirmDelete();
        assertTrue(Screens.where("answers", "id", "1002").isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteMyCommentAndMyReply() {
        Screens.signIn("user1");
        // The header goes from 3 to 1. The own comment and then reply 1006 are each removed from
        // both the table and the screen.
        comment("user1", "我的评论");
        CommuneCommentListActivity activity = open("1002");
        Screens.popupAction(row(activity, "我的评论").findViewById(R.id.commune_pop_btn));
        Screens.confirmDelete();
        assertTrue(Screens.where("comments", "content", "我的评论").isEmpty());
        assertFalse(Screens.shows(activity, "我的评论"));

        Screens.popupAction(replyItem(activity, "不客气").findViewById(R.id.commune_pop_btn));
        Screens.confirmDelete();
        assertTrue(Screens.where("replies", "id", "1006").isEmpty());
        assertFalse(Screens.shows(activity, "不客气"));
        assertTrue(Screens.shows(activity, "共1条评论"));
    }

    @Test
    public void reportACommentAsksForSignInFirst() {
        CommuneCommentListActivity activity = open("1002");
        // Signed out, the menu action on user2's comment starts nothing. Signed in as user3, it
        // starts a report screen with id "1005" and businessTypeId "7".
        Screens.popupAction(row(activity, "谢谢，很有帮助！").findViewById(R.id.commune_pop_btn));
        assertNull(shadowOf(activity).getNextStartedActivity());
        Screens.signIn("user3");
        Screens.popupAction(row(activity, "谢谢，很有帮助！").findViewById(R.id.commune_pop_btn));
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals("1005", report.getStringExtra("id"));
        assertEquals("7", report.getStringExtra("businessTypeId"));
    }

    @Test
    public void moreRepliesExpandInlineOrOpenTheReplyList() {
        // With 2 added, comment 1005 has 3 replies and the tips row expands them inline. After 6
        // more, 9 in all, the same tap opens CommuneReplyListActivity for comment 1005 instead.
        for (int i = 0; i < 2; i++) {
            reply("1005", "追加回复" + i);
        }
        CommuneCommentListActivity activity = open("1002");
        assertFalse(Screens.shows(activity, "追加回复1"));
        Screens.click(row(activity, "谢谢，很有帮助！").findViewById(R.id.commune_comment_bottom_tips));
        assertTrue(Screens.shows(activity, "追加回复1"));

        for (int i = 2; i < 8; i++) {
            reply("1005", "追加回复" + i);
        }
        activity = open("1002");
        Screens.click(row(activity, "谢谢，很有帮助！").findViewById(R.id.commune_comment_bottom_tips));
        Intent replies = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneReplyListActivity.class.getName(), replies.getComponent().getClassName());
        assertEquals("1005", replies.getStringExtra("commentId"));
    }

    @Test
    public void opensTheQuestionAndUserHomes() {
        CommuneCommentListActivity activity = open("1002");
        // The question text opens question 1001. The answer's avatar opens user1's home, and the
        // comment's avatar opens user2's.
        Screens.click(activity.findViewById(R.id.commune_comment_ask_tv));
        assertEquals("1001", shadowOf(activity).getNextStartedActivity().getStringExtra("questionID"));
        Screens.click(activity.findViewById(R.id.lib_commune_detail_user_pic));
        assertEquals("user1", shadowOf(activity).getNextStartedActivity().getStringExtra("ugcUserId"));
        Screens.click(row(activity, "谢谢，很有帮助！").findViewById(R.id.commune_comment_detail_user_pic));
        assertEquals("user2", shadowOf(activity).getNextStartedActivity().getStringExtra("ugcUserId"));
    }

    @Test
    public void redPointOpensThePersonalPage() {
        Screens.signIn("user1");
        CommuneCommentListActivity activity = open("1002");
        View redPoint = activity.findViewById(R.id.common_title_redpoint_icon);
        // For user1 the red point is visible. Opening the personal page hides it and records a
        // seenSeq above 0 on user1's row.
        assertEquals(View.VISIBLE, redPoint.getVisibility());
        Screens.click(activity.findViewById(R.id.common_title_redpoint_layout));
        assertEquals(NewCommunePersonalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, redPoint.getVisibility());
        assertTrue(Screens.where("users", "pin", "user1").get(0).getLongValue("seenSeq") > 0);
    }

    @Test
    public void expertBadgeShowsTheExpertInfo() {
        CommuneCommentListActivity activity = open("1003");
        android.widget.TextView name = activity.findViewById(R.id.commune_user_name);
        assertNotNull(name.getCompoundDrawables()[2]);
        // x lands one pixel inside the right padding, where the right compound drawable is drawn,
        // and y is 1. A lone ACTION_UP there on the author of answer 1003 opens the expert info
        // dialog.
        float x = name.getWidth() - name.getTotalPaddingRight() + 1;
        name.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, 1, 0));
        Screens.settle();
        assertNotNull(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "专注手机评测十年"));
    }

    // ---- helpers ----

    private static String praiseText(Activity activity) {
        // Reads the like count shown next to the answer's useful button.
        return ((android.widget.TextView) activity.findViewById(R.id.commune_answer_list_set_useful_tv)).getText().toString();
    }

    /** The row of the replies inside a comment that shows the text. */
    private static View replyItem(Activity activity, String text) {
        View view = Screens.find(activity.getWindow().getDecorView(), text);
        // Walks up the parents until a ReplyItemView. Nothing stops the walk at the root, so text
        // outside every reply row ends in an exception rather than a null result.
        while (!(view instanceof ReplyItemView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View row(Activity activity, String text) {
        View view = Screens.find(activity.getWindow().getDecorView(), text);
        // Fails with the text as the message if it is not on screen, before Screens.row lifts the
        // view to its row.
        assertNotNull(text, view);
        return Screens.row(view);
    }

    private static com.handmark.pulltorefresh.library.PullToRefreshRecyclerView refreshView(Activity activity) {
        return activity.findViewById(R.id.commune_detail_recycler_view);
    }

    private static void scrollToEnd(Activity activity) {
        // Paging acts on the RecyclerView inside the pull-to-refresh view, scrolled to its end
        // twice.
        android.support.v7.widget.RecyclerView list = refreshView(activity).getRefreshableView();
        Screens.scrollToEnd(list);
        Screens.scrollToEnd(list);
    }

    private ExtraHolder last(String name) {
        // Searches from the newest event back, so the latest event with that name wins. If none is
        // found, it throws AssertionError.
        for (int i = posted.size() - 1; i >= 0; i--) {
            if (name.equals(posted.get(i).getName())) {
                return posted.get(i);
            }
        }
        throw new AssertionError(name + " not posted");
    }

    private static JSONArray praisers() {
        // Reads answer 1002's praisers array straight from the answers table.
        return Screens.where("answers", "id", "1002").get(0).getJSONArray("praisers");
    }

    private static void comment(String pin, String content) {
        // Adds a comment on answer 1002 under the Store.class lock.
        JSONObject comment = record(pin, content);
        comment.put("answerId", "1002");
        synchronized (Store.class) {
            Store.table("comments").add(comment);
        }
    }

    private static void reply(String commentId, String content) {
        // Replies are always by user3 on answer 1002. The empty destReplyId matches how a reply to
        // the comment itself is stored, as the reply test checks.
        JSONObject reply = record("user3", content);
        reply.put("answerId", "1002");
        reply.put("commentId", commentId);
        reply.put("destReplyId", "");
        synchronized (Store.class) {
            Store.table("replies").add(reply);
        }
    }

    private static JSONObject record(String pin, String content) {
        // Builds the fields both kinds share: a fresh id from Store.nextId, seq parsed from it
        // (decimal ids only), question 1001 and not anonymous. Callers add the answer and comment
        // links and store the row.
        JSONObject record = new JSONObject();
        String id = Store.nextId();
        record.put("id", id);
        record.put("seq", Long.parseLong(id));
        record.put("created", "2026-01-02 10:00");
        record.put("questionId", "1001");
        record.put("pin", pin);
        record.put("content", content);
        record.put("anonymous", false);
        return record;
    }
}
