/*
 * Robolectric tests for the experts' question list, opened with sourceType "1", which reads
 * unanswered questions from a stub server backed by Store tables. The helpers add questions and
 * answers to those tables before a test opens the screen. Each test then checks the text shown,
 * the intents started and the red-point views. Before each test, setUp serves the screens and
 * clears the recorded deep-link jumps; after each test, tearDown resets the server handlers, so a
 * failing handler registered by one test is removed before the next.
 */
package com.jd.lib.commune;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.commune.view.NetErrorView;
import com.jd.lib.commune.view.activity.CommuneCategoryDetailActivity;
import com.jd.lib.commune.view.activity.CommuneExpertsListActivity;
import com.jd.lib.commune.view.activity.CommuneReplyActivity;
import com.jd.lib.commune.view.activity.NewCommunePersonalActivity;
import com.weltetia.sdk.deeplink.DeepLinkDispatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.CommuneServer;
import stubserver.Handlers;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommuneExpertsListActivityTest {

    @Before
    public void setUp() {
        Screens.serve();
        // Cleared so that index 0 of the recorded jumps in the product test is that test's own
        // jump.
        DeepLinkDispatch.clearRecordedJumps();
    }

    @After
    public void tearDown() {
        // Removes handlers that tests registered, such as the throwing one in
        // failedFirstPageShowsTheNetErrorView.
        Handlers.reset();
    }

    private static CommuneExpertsListActivity openList() {
        return Screens.open(CommuneExpertsListActivity.class, "sourceType", "1");
    }

    /**
     * Locks on Store.class so that taking the next id and inserting the row happen as one step.
     * seq is the id parsed as a long, so "12" gives seq 12, and an id that is not a decimal number
     * would make parseLong throw NumberFormatException.
     */
    private static void add(String table, JSONObject row) {
        synchronized (Store.class) {
            String id = Store.nextId();
            row.put("id", id);
            row.put("seq", Long.parseLong(id));
            row.put("created", "2026-09-01 10:00");
            Store.table(table).add(row);
        }
    }

    /**
     * Adds an open question in category "2", asked by user1 under their name, with an empty
     * followers array.
     */
    private static void addQuestion(String content) {
        JSONObject question = new JSONObject();
        question.put("categoryId", "2");
        question.put("pin", "user1");
        question.put("content", content);
        question.put("anonymous", false);
        question.put("followers", new JSONArray());
        add("cateQuestions", question);
    }

    /** user2 answers the running question with a product. */
    private static void answerWithProduct() {
        JSONObject answer = new JSONObject();
        // Links the answer to the running question already in the store by looking it up by its
        // content.
        answer.put("questionId", Screens.record("cateQuestions", "content", "跑步用什么耳机不容易掉？").getString("id"));
        answer.put("content", "挂耳式的不容易掉。");
        answer.put("pin", "user2");
        answer.put("anonymous", false);
        JSONArray wares = new JSONArray();
        JSONObject ware = new JSONObject();
        // The ware id is a string here; the click test later expects it back as the long 100002.
        ware.put("wareId", "100002");
        ware.put("wareName", "示例耳机 运动款");
        ware.put("wareURL", "");
        wares.add(ware);
        answer.put("wareInfoList", wares);
        answer.put("praisers", new JSONArray());
        add("cateAnswers", answer);
    }

    private static PullToRefreshRecyclerView pull(CommuneExpertsListActivity activity) {
        // The list is a pull-to-refresh wrapper; callers use getRefreshableView to reach the inner
        // RecyclerView.
        return (PullToRefreshRecyclerView) activity.findViewById(R.id.commune_category_list_recylerview);
    }

    @Test
    public void loadsTheQuestionsNoExpertAnsweredWithTheirAnswersAndProducts() {
        answerWithProduct();
        CommuneExpertsListActivity activity = openList();

        assertTrue(Screens.shows(activity, "宿舍用什么蓝牙耳机好？"));
        assertTrue(Screens.shows(activity, "跑步用什么耳机不容易掉？"));
        assertTrue(Screens.shows(activity, "挂耳式的不容易掉。"));
        assertTrue(Screens.shows(activity, "示例耳机 运动款"));
        // A question that is in the store but must not appear in this list.
        assertFalse(Screens.shows(activity, "预算两千买什么手机好？"));
    }

    @Test
    public void loadsMoreAndRefreshes() {
        for (int i = 0; i < 10; i++) {
            addQuestion("待答分页问题" + i);
        }
        CommuneExpertsListActivity activity = openList();
        RecyclerView list = pull(activity).getRefreshableView();
        // The adapter has one row more than the questions, so this checks that the ten added
        // questions fill the first page exactly.
        assertEquals(10, list.getAdapter().getItemCount() - 1);

        // Each scroll to the end loads one more page, and the stored question appears only after
        // these loads.
        for (int i = 0; i < 2; i++) {
            Screens.scrollToEnd(list);
        }
        assertTrue(Screens.shows(activity, "宿舍用什么蓝牙耳机好？"));

        addQuestion("刷新出的待答问题");
        // Scrolls to the top before the pull so that the gesture can refresh, then scrolls back
        // after it so the new first row is laid out and can be found.
        list.scrollToPosition(0);
        Screens.settle();
        Screens.pullToRefresh(pull(activity));
        list.scrollToPosition(0);
        Screens.settle();
        assertTrue(Screens.shows(activity, "刷新出的待答问题"));
    }

    @Test
    public void failedFirstPageShowsTheNetErrorView() {
        // Makes the list request throw, so the first page fails.
        CommuneServer.register("getSpecialistAwaitAnswerQuestionList", params -> {
            throw new RuntimeException("down");
        });
        CommuneExpertsListActivity activity = openList();

        RecyclerView list = pull(activity).getRefreshableView();
        assertFalse(Screens.shows(activity, "宿舍用什么蓝牙耳机好？"));
        // After the failure the error view takes the first child slot instead of a question row.
        assertTrue(list.getChildAt(0) instanceof NetErrorView);
    }

    @Test
    public void aQuestionAnsweredElsewhereLeavesTheList() {
        // user3 is signed in so the stored answer's pin can be checked below.
        Screens.signIn("user3");
        CommuneExpertsListActivity activity = openList();
        String questionId = Screens.record("cateQuestions", "content", "宿舍用什么蓝牙耳机好？").getString("id");
        assertTrue(Screens.shows(activity, "宿舍用什么蓝牙耳机好？"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommuneReplyActivity.class);
        intent.putExtra("questionID", questionId);
        intent.putExtra("categoryId", "1");
        intent.putExtra("type", false);
        intent.putExtra("sourceType", "1");
        CommuneReplyActivity reply = Screens.open(CommuneReplyActivity.class, intent);
        ((EditText) reply.findViewById(R.id.commune_publish_input_edit)).setText("降噪入耳式，宿舍安静。");
        // The title's right text submits the typed answer through the reply screen.
        Screens.click(reply.findViewById(com.weltetia.common.R.id.jd_common_title_right_text));

        assertEquals("user3", Screens.record("cateAnswers", "content", "降噪入耳式，宿舍安静。").getString("pin"));
        // The open list drops the question once it has an answer, without being reopened.
        assertFalse(Screens.shows(activity, "宿舍用什么蓝牙耳机好？"));
        assertTrue(Screens.shows(activity, "跑步用什么耳机不容易掉？"));
    }

    @Test
    public void opensAQuestionAndAProductUnderItsAnswer() {
        answerWithProduct();
        CommuneExpertsListActivity activity = openList();

        // Screens.row climbs from the matched text view to its clickable row.
        Screens.click(Screens.row(Screens.find(activity.getWindow().getDecorView(), "跑步用什么耳机不容易掉？")));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneCategoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Screens.record("cateQuestions", "content", "跑步用什么耳机不容易掉？").getString("id"), detail.getStringExtra("questionID"));
        assertEquals("2", detail.getStringExtra("categoryId"));
        assertEquals("1", detail.getStringExtra("sourceType"));

        Screens.click(Screens.row(Screens.find(activity.getWindow().getDecorView(), "示例耳机 运动款")));
        // The product click records a deep-link jump whose "id" extra is the long parsed from
        // wareId "100002".
        assertEquals(100002L, DeepLinkDispatch.getRecordedJumps().get(0).getExtras().getLong("id"));
    }

    @Test
    public void redPointShowsWithItsBubbleAndThePersonalPageClearsIt() {
        // For user2 the screen shows both the red point and its bubble when it opens.
        Screens.signIn("user2");
        CommuneExpertsListActivity activity = openList();
        View icon = activity.findViewById(R.id.common_title_redpoint_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.commune_bubble_hint_view).getVisibility());

        Screens.click(activity.findViewById(R.id.common_title_redpoint_layout));

        assertEquals(View.GONE, icon.getVisibility());
        // The click stores a positive seenSeq on user2's row and hides the icon.
        assertTrue(Screens.record("users", "pin", "user2").getLongValue("seenSeq") > 0);
        Intent personal = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewCommunePersonalActivity.class.getName(), personal.getComponent().getClassName());
        assertEquals("1", personal.getStringExtra("sourceType"));
    }

    @Test
    public void personalPageAsksForSignInFirstAndBackCloses() {
        CommuneExpertsListActivity activity = openList();
        // With nobody signed in the red point stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.common_title_redpoint_icon).getVisibility());

        Screens.click(activity.findViewById(R.id.common_title_redpoint_layout));
        // The click starts nothing while nobody is signed in; signing in then starts the personal
        // page, so the click waits for sign-in.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Screens.signIn("user1");
        Intent personal = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewCommunePersonalActivity.class.getName(), personal.getComponent().getClassName());

        Screens.click(activity.findViewById(R.id.title_back));
        assertTrue(activity.isFinishing());
    }
}
