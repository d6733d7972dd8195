/*
 * Drives the reply list of one comment under Robolectric. It is opened with question, answer and
 * comment ids plus the positions the caller had them at. The rows run question, comment, then
 * replies, paged through load-more and refreshed by pull. Writing a reply, deleting, reporting and
 * opening homes are gated on sign-in, and each pending action completes once the user signs in.
 * Sign-in persists in the LoginUserHelper instance, so every test ends signed out, with handlers
 * reset and screens closed.
 */
package com.jd.lib.commune;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.commune.view.CommentDialog;
import com.jd.lib.commune.view.activity.CommuneReplyListActivity;
import com.jd.lib.commune.view.activity.NewCommunePersonalActivity;
import com.weltetia.common.login.LoginUserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
 * The replies of one comment (seed: comment 1005 by user2 under answer 1002 of user1 to question
 * 1001, with reply 1006 by user1), opened as the comment list's "more replies" opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CommuneReplyListActivityTest {

    @Before
    public void setUp() {
        Screens.serve();
    }

    @After
    public void tearDown() {
        Screens.close();
        Handlers.reset();
        // Without signing out, a user signed in by one test would still be signed in for the next.
        LoginUserHelper.getInstance().signOut();
    }

    private static CommuneReplyListActivity open(String commentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommuneReplyListActivity.class);
        intent.putExtra("questionID", "1001");
        intent.putExtra("answerId", "1002");
        intent.putExtra("commentId", commentId);
        // The positions are passed through as the comment list supplies them; no test here checks
        // them.
        intent.putExtra("commentPosition", 3);
        intent.putExtra("positionOfDetailAdpater", 1);
        return Screens.open(CommuneReplyListActivity.class, intent);
    }

    @Test
    public void loadsTheCommentAndItsRepliesPageByPage() {
        for (int i = 0; i < 10; i++) {
            reply("追加回复" + i);
        }
        CommuneReplyListActivity activity = open("1005");
        // The seeded reply plus ten added makes 11, and the header counts them all even before
        // they are loaded.
        assertTrue(Screens.shows(activity, "11条回复"));
        assertTrue(Screens.shows(activity, "这款手机电池续航怎么样？"));
        assertTrue(Screens.shows(activity, "谢谢，很有帮助！"));
        assertTrue(Screens.shows(activity, "不客气"));
        // The tenth added reply is beyond the first page.
        assertFalse(Screens.shows(activity, "追加回复9"));
        RecyclerView list = refreshView(activity).getRefreshableView();
        Screens.scrollToEnd(list);
        // A second scroll to the end is needed before the last added reply shows, after the first
        // scroll's load-more.
        Screens.scrollToEnd(list);
        assertTrue(Screens.shows(activity, "追加回复9"));
    }

    @Test
    public void laterPageWithoutAReplyListKeepsTheRows() {
        for (int i = 0; i < 10; i++) {
            reply("追加回复" + i);
        }
        CommuneReplyListActivity activity = open("1005");
        RecyclerView list = refreshView(activity).getRefreshableView();
        int rows = list.getAdapter().getItemCount();
        // the next page comes without a reply list
        CommuneServer.register("getCommentReplyList", p -> JSONObject.parseObject("{'code':'0','resultCode':'0','hasMore':'0'}"));
        Screens.scrollToEnd(list);
        Screens.scrollToEnd(list);
        assertEquals(rows, list.getAdapter().getItemCount());
        assertTrue(Screens.shows(activity, "追加回复8"));
    }

    @Test
    public void pullToRefreshShowsNewReplies() {
        CommuneReplyListActivity activity = open("1005");
        reply("刚写的回复");
        Screens.pullToRefresh(refreshView(activity));
        assertTrue(Screens.shows(activity, "刚写的回复"));
        // The refresh indicator must stop once the reload is done.
        assertFalse(refreshView(activity).isRefreshing());
    }

    @Test
    public void commentThatIsGoneSaysSoAndCloses() {
        CommuneReplyListActivity activity = open("999999");
        // An unknown comment id makes the screen toast that the post was deleted and close itself.
        assertEquals("该动态已被删除", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoadShowsTheNetErrorView() {
        CommuneServer.register("getCommentReplyList", p -> {
            throw new RuntimeException();
        });
        CommuneReplyListActivity activity = open("1005");
        assertTrue(Screens.shows(activity, activity.getString(R.string.net_error)));
        assertFalse(Screens.shows(activity, "不客气"));
    }

    @Test
    public void replyToTheCommentAsksForSignInThenPublishes() {
        CommuneReplyListActivity activity = open("1005");
        Screens.click(activity.findViewById(R.id.commune_detail_write_answer_view));
        // Signed out, tapping write opens no input dialog.
        assertNull(ShadowDialog.getLatestDialog());
        Screens.signIn("user3");
        // After sign-in, the input dialog is open without another tap, and the text is sent
        // through it.
        Screens.send((CommentDialog) ShadowDialog.getLatestDialog(), "我也觉得");
        JSONObject reply = Screens.where("replies", "content", "我也觉得").get(0);
        assertEquals("1005", reply.getString("commentId"));
        assertEquals("user3", reply.getString("pin"));
        // A reply to the comment itself has an empty destReplyId.
        assertEquals("", reply.getString("destReplyId"));
        assertTrue(Screens.shows(activity, "我也觉得"));
        // The header count goes from 1 to 2.
        assertTrue(Screens.shows(activity, "2条回复"));
    }

    @Test
    public void replyWhenTheQuestionRowIsSkippedGoesRightAfterTheComment() {
        synchronized (Store.class) {
            Store.table("replies").clear();
            // Empty replies and a blank question text make the question row skipped, leaving the
            // comment row and the empty placeholder.
            Screens.record("questions", "1001").put("content", "");
        }
        Screens.signIn("user3");
        CommuneReplyListActivity activity = open("1005");
        assertTrue(Screens.shows(activity, activity.getString(R.string.commune_empty_text)));
        Screens.click(activity.findViewById(R.id.commune_detail_write_answer_view));
        Screens.send((CommentDialog) ShadowDialog.getLatestDialog(), "我也觉得");
        // Two items, the comment and the new reply: the placeholder is replaced and no question
        // row sits above.
        assertEquals(2, refreshView(activity).getRefreshableView().getAdapter().getItemCount());
        assertFalse(Screens.shows(activity, activity.getString(R.string.commune_empty_text)));
        assertTrue(Screens.shows(activity, "我也觉得"));
    }

    @Test
    public void replyToAReply() {
        Screens.signIn("user3");
        CommuneReplyListActivity activity = open("1005");
        Screens.click(row(activity, "不客气").findViewById(R.id.commune_reply_item_bg));
        Screens.send((CommentDialog) ShadowDialog.getLatestDialog(), "回复小明");
        // Tapping a reply row answers that reply, so its id 1006 becomes the destination.
        assertEquals("1006", Screens.where("replies", "content", "回复小明").get(0).getString("destReplyId"));
        assertTrue(Screens.shows(activity, "回复小明"));
    }

    @Test
    public void userWithoutBoundPhoneGetsTheBindDialogInsteadOfTheInput() {
        Screens.signIn("user4");
        CommuneReplyListActivity activity = open("1005");
        Screens.click(activity.findViewById(R.id.commune_detail_write_answer_view));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A user without a bound phone gets a plain dialog about binding, not the comment input.
        assertFalse(dialog instanceof CommentDialog);
        assertNotNull(Screens.find(dialog.getWindow().getDecorView(), "发布内容前请先绑定手机号"));
    }

    @Test
    public void deleteMyCommentClosesTheScreen() {
        Screens.signIn("user2");
        CommuneReplyListActivity activity = open("1005");
        // user2 wrote comment 1005, so the popup action deletes the comment itself.
        Screens.popupAction(row(activity, "谢谢，很有帮助！").findViewById(R.id.commune_pop_btn));
        Screens.confirmDelete();
        assertTrue(Screens.where("comments", "id", "1005").isEmpty());
        // Deleting the comment leaves nothing to list, so the screen closes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteMyReplyRemovesTheRow() {
        Screens.signIn("user1");
        CommuneReplyListActivity activity = open("1005");
        // user1 wrote reply 1006, so the popup action deletes that reply.
        Screens.popupAction(row(activity, "不客气").findViewById(R.id.commune_pop_btn));
        Screens.confirmDelete();
        assertTrue(Screens.where("replies", "id", "1006").isEmpty());
        assertFalse(Screens.shows(activity, "不客气"));
        assertTrue(Screens.texts(activity).contains(activity.getString(R.string.commune_reply)));
        // Only the row goes; the screen stays open and still shows the reply text resource.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void reportAReplyAsksForSignInFirst() {
        CommuneReplyListActivity activity = open("1005");
        // On someone else's reply, the popup action is a report, which does nothing while signed
        // out.
        Screens.popupAction(row(activity, "不客气").findViewById(R.id.commune_pop_btn));
        assertNull(shadowOf(activity).getNextStartedActivity());
        Screens.signIn("user3");
        Screens.popupAction(row(activity, "不客气").findViewById(R.id.commune_pop_btn));
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals("1006", report.getStringExtra("id"));
        // The report carries the reply id and the business type "8".
        assertEquals("8", report.getStringExtra("businessTypeId"));
    }

    @Test
    public void opensTheQuestionAndUserHomes() {
        CommuneReplyListActivity activity = open("1005");
        Screens.click(activity.findViewById(R.id.commune_comment_ask_tv));
        // The question text opens the question's detail.
        assertEquals("1001", shadowOf(activity).getNextStartedActivity().getStringExtra("questionID"));
        Screens.click(activity.findViewById(R.id.commune_comment_detail_user_pic));
        // User pictures open that user's home with their pin as ugcUserId, for the comment's and
        // each reply's author.
        assertEquals("user2", shadowOf(activity).getNextStartedActivity().getStringExtra("ugcUserId"));
        Screens.click(row(activity, "不客气").findViewById(R.id.commune_reply_user_pic));
        assertEquals("user1", shadowOf(activity).getNextStartedActivity().getStringExtra("ugcUserId"));
    }

    @Test
    public void personalPageAsksForSignInFirst() {
        CommuneReplyListActivity activity = open("1005");
        Screens.click(activity.findViewById(R.id.common_title_redpoint_layout));
        assertNull(shadowOf(activity).getNextStartedActivity());
        Screens.signIn("user2");
        // Settling lets the action that waited for sign-in start the personal page.
        Screens.settle();
        Intent personal = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewCommunePersonalActivity.class.getName(), personal.getComponent().getClassName());
    }

    // ---- helpers ----

    private static View row(Activity activity, String text) {
        View view = Screens.find(activity.getWindow().getDecorView(), text);
        // The text is the failure message, so a missing row names what was sought.
        assertNotNull(text, view);
        return Screens.row(view);
    }

    private static PullToRefreshRecyclerView refreshView(Activity activity) {
        return activity.findViewById(R.id.commune_detail_recycler_view);
    }

    private static void reply(String content) {
        JSONObject reply = new JSONObject();
        String id = Store.nextId();
        reply.put("id", id);
        // seq is parsed from the id, so Store.nextId must yield digits or parseLong throws.
        reply.put("seq", Long.parseLong(id));
        reply.put("created", "2026-01-02 10:00");
        reply.put("questionId", "1001");
        reply.put("answerId", "1002");
        reply.put("commentId", "1005");
        // Empty destReplyId makes this a reply to the comment, not to another reply.
        reply.put("destReplyId", "");
        reply.put("pin", "user3");
        reply.put("content", content);
        reply.put("anonymous", false);
        // Inserted under the same lock as every other Store write here.
        synchronized (Store.class) {
            Store.table("replies").add(reply);
        }
    }
}
