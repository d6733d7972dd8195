/*
 * Robolectric tests that drive the question detail screen for question 1013 against a stub server
 * backed by Store tables. The addAnswer helper inserts answer rows under the Store class lock, and
 * Screens.record reads a row back to check what the server stored. Some tests swap a single
 * endpoint through CommuneServer.register to force failures or odd answers, and tearDown restores
 * the stubs. Together they cover loading, paging and refresh, the error view, answering with
 * sign-in, following, marking answers useful, choosing the best answer, the expert dialog,
 * reporting, opening the category and sharing.
 */
package com.jd.lib.commune;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.commune.adapter.CategoryAnswerAdapter;
import com.jd.lib.commune.view.NetErrorView;
import com.jd.lib.commune.view.activity.CommuneCategoryDetailActivity;
import com.jd.lib.commune.view.activity.CommuneCategoryListActivity;
import com.jd.lib.commune.view.activity.CommuneReplyActivity;
import com.weltetia.common.utils.ShareUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.CommuneServer;
import stubserver.Handlers;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommuneCategoryDetailActivityTest {

    @Before
    public void setUp() {
        Screens.serve();
        // Clearing recorded shares lets the last test count exactly one share.
        ShareUtil.clearSharedInfos();
    }

    @After
    public void tearDown() {
        // Drops handlers swapped in with CommuneServer.register, so a failing or trimmed endpoint
        // does not reach the next test.
        Handlers.reset();
    }

    private static CommuneCategoryDetailActivity openQuestion() {
        // Every test works on question 1013 in category 1.
        return Screens.open(CommuneCategoryDetailActivity.class, "questionID", "1013", "categoryId", "1", "sourceType", "1");
    }

    private static void addAnswer(String content) {
        // Taking the id from nextId and inserting the row happen under one lock on Store, so ids
        // stay unique.
        synchronized (Store.class) {
            JSONObject answer = new JSONObject();
            String id = Store.nextId();
            answer.put("id", id);
            answer.put("seq", Long.parseLong(id));
            answer.put("created", "2026-01-02 10:00");
            answer.put("questionId", "1013");
            // user1 authors each added answer; answer 1014, used by the marking tests, is not one
            // of these.
            answer.put("pin", "user1");
            answer.put("content", content);
            answer.put("anonymous", false);
            answer.put("wareInfoList", new JSONArray());
            answer.put("praisers", new JSONArray());
            Store.table("cateAnswers").add(answer);
        }
    }

    private static RecyclerView list(CommuneCategoryDetailActivity activity) {
        // Screens.list returns the RecyclerView inside the pull-to-refresh view with this id.
        return Screens.list(activity, R.id.commune_category_detail_recylerview);
    }

    @Test
    public void loadsTheQuestionAndItsAnswers() {
        CommuneCategoryDetailActivity activity = openQuestion();

        assertTrue(Screens.shows(activity, "预算两千买什么手机好？"));
        assertTrue(Screens.shows(activity, "手机数码"));
        assertTrue(Screens.shows(activity, "共1个回答"));
        assertTrue(Screens.shows(activity, "推荐这款，性价比高，续航好。"));
    }

    @Test
    public void loadsMoreRefreshesAndShowsTheQuestionInTheTitleWhenScrolledPast() {
        for (int i = 0; i < 10; i++) {
            addAnswer("分页回答" + i);
        }
        CommuneCategoryDetailActivity activity = openQuestion();
        RecyclerView list = list(activity);
        // Ten added answers fill the first page, so the answer already stored for 1013 is not
        // shown yet.
        assertFalse(Screens.shows(activity, "推荐这款"));

        // Scrolling to the end twice loads the remaining answer and moves the question out of
        // view, which makes the title bar show the question text.
        Screens.scrollToEnd(list);
        Screens.scrollToEnd(list);
        assertTrue(Screens.shows(activity, "推荐这款，性价比高，续航好。"));
        TextView title = activity.findViewById(R.id.common_title_questionTitle);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("预算两千买什么手机好？", title.getText().toString());

        addAnswer("刚刚的回答");
        // Refresh only works from the top of the list.
        list.scrollToPosition(0);
        Screens.pullToRefresh((PullToRefreshRecyclerView) activity.findViewById(R.id.commune_category_detail_recylerview));
        assertTrue(Screens.shows(activity, "刚刚的回答"));
    }

    @Test
    public void laterPageWhoseQuestionHasNoAnswerListKeepsTheAnswers() {
        // Nine added answers plus the stored one make exactly ten, one full page.
        for (int i = 0; i < 9; i++) {
            addAnswer("分页回答" + i);
        }
        CommuneCategoryDetailActivity activity = openQuestion();
        RecyclerView list = list(activity);
        // From now on the detail answer has a question but no answer list, so loading more must
        // leave the page-1 rows in place.
        CommuneServer.register("getCategoryQuestionDetail", params ->
                JSONObject.parseObject("{'code':'0','resultCode':'0','question':{'questionId':'1013'}}"));

        Screens.scrollToEnd(list);
        Screens.scrollToEnd(list);
        // the question, the count and the ten answers of page 1
        assertEquals(12, ((CategoryAnswerAdapter) list.getAdapter()).getData().size());
        assertTrue(Screens.shows(activity, "推荐这款，性价比高，续航好。"));
    }

    @Test
    public void failedLoadShowsTheNetErrorView() {
        // Makes the detail request fail; tearDown restores the stub.
        CommuneServer.register("getCategoryQuestionDetail", params -> {
            throw new RuntimeException("down");
        });
        CommuneCategoryDetailActivity activity = openQuestion();

        assertFalse(Screens.shows(activity, "预算两千买什么手机好？"));
        // With the load failed, the error view is the list's first child.
        assertTrue(list(activity).getChildAt(0) instanceof NetErrorView);
    }

    @Test
    public void writingAnAnswerNeedsSignInAndTheAuthGateAndThePublishedAnswerAppears() {
        CommuneCategoryDetailActivity activity = openQuestion();
        Screens.click(activity.findViewById(R.id.commune_go_answer_button));
        // Signed out, the click starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Signing in resumes the pending answer action, which starts the reply screen for question
        // 1013.
        Screens.signIn("user1");
        Intent reply = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneReplyActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("1013", reply.getStringExtra("questionID"));

        CommuneReplyActivity replyScreen = Screens.open(CommuneReplyActivity.class, reply);
        ((EditText) replyScreen.findViewById(R.id.commune_publish_input_edit)).setText("我也推荐这款手机");
        Screens.click(replyScreen.findViewById(com.weltetia.common.R.id.jd_common_title_right_text));

        // Publishing finishes the reply screen, and the detail screen shows the new answer with
        // its count now at 2.
        assertTrue(replyScreen.isFinishing());
        assertTrue(Screens.shows(activity, "我也推荐这款手机"));
        assertTrue(Screens.shows(activity, "共2个回答"));
    }

    @Test
    public void askerMayNotAnswerOwnQuestion() {
        // Signed in as the asker, user2, the answer button is hidden, and the write-answer view
        // only toasts.
        Screens.signIn("user2");
        CommuneCategoryDetailActivity activity = openQuestion();
        assertEquals(View.GONE, activity.findViewById(R.id.commune_go_answer_button).getVisibility());

        Screens.click(activity.findViewById(R.id.commune_detail_write_answer_view));
        assertEquals("不能回答自己的问题", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void followsAndUnfollowsTheQuestion() {
        CommuneCategoryDetailActivity signedOut = openQuestion();
        // A follow tapped while signed out is not replayed after sign in, so user1 is still not a
        // follower.
        Screens.click(signedOut.findViewById(R.id.commune_follow_button));
        Screens.signIn("user1");
        assertFalse(Screens.record("cateQuestions", "1013").getJSONArray("followers").contains("user1"));

        CommuneCategoryDetailActivity activity = openQuestion();
        TextView follow = activity.findViewById(R.id.commune_follow_button);
        assertEquals("关注", follow.getText().toString());
        Screens.click(follow);
        // Each tap changes the stored followers list and flips the button text.
        assertTrue(Screens.record("cateQuestions", "1013").getJSONArray("followers").contains("user1"));
        follow = activity.findViewById(R.id.commune_follow_button);
        assertEquals("已关注", follow.getText().toString());

        Screens.click(follow);
        assertFalse(Screens.record("cateQuestions", "1013").getJSONArray("followers").contains("user1"));
        assertEquals("关注", ((TextView) activity.findViewById(R.id.commune_follow_button)).getText().toString());
    }

    @Test
    public void marksAnAnswerUsefulAndTakesItBack() {
        Screens.signIn("user1");
        CommuneCategoryDetailActivity activity = openQuestion();

        // The tap adds user1 to answer 1014's praisers, sets the count text to 1 and selects the
        // icon. A second tap undoes all three.
        Screens.click(activity.findViewById(R.id.commune_answer_list_useful_icon));
        assertTrue(Screens.record("cateAnswers", "1014").getJSONArray("praisers").contains("user1"));
        assertEquals("1", ((TextView) activity.findViewById(R.id.commune_answer_list_set_useful_tv)).getText().toString());
        assertTrue(activity.findViewById(R.id.commune_answer_list_useful_icon).isSelected());

        Screens.click(activity.findViewById(R.id.commune_answer_list_useful_icon));
        assertFalse(Screens.record("cateAnswers", "1014").getJSONArray("praisers").contains("user1"));
        assertFalse(activity.findViewById(R.id.commune_answer_list_useful_icon).isSelected());
    }

    @Test
    public void askerSetsTheBestAnswer() {
        Screens.signIn("user1");
        // Signed in as anyone but the asker, the set-best control is hidden.
        assertEquals(View.GONE, openQuestion().findViewById(R.id.commune_answer_list_set_best_answer).getVisibility());

        Screens.signIn("user2");
        CommuneCategoryDetailActivity activity = openQuestion();
        View best = activity.findViewById(R.id.commune_answer_list_set_best_answer);
        assertEquals(View.VISIBLE, best.getVisibility());
        Screens.click(best);

        // The best flag is stored on answer 1014, the best icon appears and the set-best control
        // disappears.
        assertTrue(Screens.record("cateAnswers", "1014").getBooleanValue("best"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.commune_best_answer_iv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.commune_answer_list_set_best_answer).getVisibility());
    }

    @Test
    public void aBestAnswerSetWithoutAServerMessageSaysItSucceeded() {
        // This stubbed answer reports setBestStatus "1" with no message, so the toast must fall
        // back to the local success string.
        CommuneServer.register("setCategoryQuestionBestAnswer", p -> JSONObject.parseObject("{'code':'0','resultCode':'0','setBestStatus':'1'}"));
        Screens.signIn("user2");
        CommuneCategoryDetailActivity activity = openQuestion();
        Screens.click(activity.findViewById(R.id.commune_answer_list_set_best_answer));
        assertEquals(activity.getString(R.string.commune_set_best_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheExpertInfo() {
        CommuneCategoryDetailActivity activity = openQuestion();
        TextView name = activity.findViewById(R.id.commune_user_name);
        // The event lands one pixel inside the name view's right padding. Only an up event is
        // sent, with no down, and it opens the expert dialog.
        float x = name.getWidth() - name.getPaddingRight() - 1;
        long now = SystemClock.uptimeMillis();
        name.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
        Screens.settle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's own view tree is searched for the expert's description.
        assertTrue(Screens.find(dialog.getWindow().getDecorView(), "专注手机评测十年") != null);
    }

    @Test
    public void reportsOpensTheCategoryAndShares() {
        Screens.signIn("user1");
        CommuneCategoryDetailActivity activity = openQuestion();

        Screens.click(activity.findViewById(R.id.commune_answer_list_report));
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals("1014", report.getStringExtra("id"));
        // The report intent carries answer 1014 and business type 1.
        assertEquals("1", report.getStringExtra("businessTypeId"));

        // The category label opens the list screen for category 1.
        Screens.click(activity.findViewById(R.id.category_detail_label_view));
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneCategoryListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("1", category.getStringExtra("categoryId"));

        Screens.click(activity.findViewById(R.id.common_title_imageView_left));
        // The left title image shares, so exactly one share is recorded.
        assertEquals(1, ShareUtil.getSharedInfos().size());
    }
}
