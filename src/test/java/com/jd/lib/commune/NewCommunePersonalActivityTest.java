/*
 * Drives the personal center against CommuneServer handlers and the seeded Store, on a tall 360 x
 * 1400 dp screen so more rows get laid out. Each test signs a user in and opens the screen through
 * controller(), which keeps its ActivityController in opened for tearDown. It then reads the
 * header counts and the RecyclerView rows, found by their text. Links to other features are
 * checked through the intents DeepLinkDispatch records, which setUp clears, and started screens
 * through shadowOf(activity). Some tests pause and resume the controller to check that the screen
 * reloads what changed in Store while it was away.
 */
package com.jd.lib.commune;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.commune.view.activity.CommuneDetailActivity;
import com.jd.lib.commune.view.activity.CommunePersonHomeActivity;
import com.jd.lib.commune.view.activity.CommuneProductReplyActivity;
import com.jd.lib.commune.view.activity.CommuneQAListActivity;
import com.jd.lib.commune.view.activity.NewCommunePersonalActivity;
import com.weltetia.sdk.deeplink.DeepLinkDispatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.CommuneServer;
import stubserver.Handlers;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal center (NewCommunePersonalActivity) opened as the red point opens it, after
 * sign-in. Seed for user1: 3 questions, answer 1002 on 1001, follows 1001; others' product
 * questions 1001 (answered by user1) and 1007 (not); others' community question 1013.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class NewCommunePersonalActivityTest {

    /**
     * Controllers built here rather than by Screens.open, so Screens.close never reaches them.
     * tearDown destroys each, so no screen left open hears the next test's events.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        Screens.serve();
        // lastJump reads the last recorded jump, so clearing here keeps a link from an earlier
        // test from satisfying a check.
        DeepLinkDispatch.clearRecordedJumps();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    // ---- job 1: header ----

    @Test
    public void headerShowsMyCountsAndTheBanners() {
        Screens.signIn("user1");
        NewCommunePersonalActivity activity = open();
        // The counts follow the seed for user1: 3 questions, 1 answer, 1 followed question and 0
        // praises.
        assertEquals("3", Screens.text(activity, R.id.commune_center_question_count));
        assertEquals("1", Screens.text(activity, R.id.commune_center_answer_count));
        assertEquals("1", Screens.text(activity, R.id.commune_center_follow_count));
        assertEquals("0", Screens.text(activity, R.id.commune_center_praise_count));
        // The first list child is the header, and the banner inside it shows a question's text.
        assertTrue(Screens.find(list(activity).getChildAt(0), "支持无线充电吗？") != null);
    }

    @Test
    public void failedHeaderLoadShowsTheNetErrorViewWhoseRetryLoadsAgain() {
        Screens.signIn("user1");
        // Only the header count request fails, and the screen shows its own net error view with a
        // retry button.
        CommuneServer.register("getMyjdContentCount", p -> {
            throw new RuntimeException();
        });
        NewCommunePersonalActivity activity = open();
        View netError = activity.findViewById(R.id.commune_personal_neterror);
        assertEquals(View.VISIBLE, netError.getVisibility());

        // Handlers.reset restores the default handler, so the retry request succeeds and the error
        // view is hidden again.
        Handlers.reset();
        Screens.click(netError.findViewById(R.id.commune_net_error_retry));
        assertEquals(View.GONE, netError.getVisibility());
        assertEquals("3", Screens.text(activity, R.id.commune_center_question_count));
    }

    // ---- job 2: product and community tabs, paging, refresh ----

    @Test
    public void productTabListsQuestionsToAnswerAndCommunityTabTheCommunityOnes() {
        Screens.signIn("user1");
        NewCommunePersonalActivity activity = open();
        assertTrue(Screens.shows(activity, "问答社区公约已更新"));
        // Question 1007, not yet answered by user1, offers "去回答"; 1001, which user1 answered,
        // shows "已回答" on its button.
        assertEquals("去回答", rowButton(activity, "支持无线充电吗？").getText().toString());
        assertEquals("已回答", rowButton(activity, "这款手机电池续航怎么样？").getText().toString());
        // "拍照效果如何？" must not be among the product tab's rows.
        assertNull(row(activity, "拍照效果如何？"));

        // The tabs sit inside a list row, so they are looked up through the list rather than the
        // activity.
        Screens.click(list(activity).findViewById(R.id.commune_community_tab));
        assertTrue(Screens.shows(activity, "预算两千买什么手机好？"));
        assertNull(row(activity, "支持无线充电吗？"));

        Screens.click(list(activity).findViewById(R.id.commune_product_tab));
        assertTrue(row(activity, "支持无线充电吗？") != null);
    }

    @Test
    public void bannerFloorLinksAndCheckAllLoadsTheNextPageAndPullToRefreshLoadsAgain() {
        Screens.signIn("user1");
        // Eleven newer questions from user2 push question 1007 past the rows first loaded.
        // Scrolling to the end does not reach it until "check all" loads the next page.
        for (int i = 1; i <= 11; i++) {
            Screens.addQuestion("user2", "待回答问题" + i);
        }
        NewCommunePersonalActivity activity = open();
        RecyclerView banners = list(activity).findViewById(R.id.circle_banner_recycle_view);
        // The second banner opens its question through the router, which records a
        // DetailOfQuestion link.
        Screens.click(banners.getChildAt(1));
        assertTrue(lastJump().contains("DetailOfQuestion"));

        Screens.scrollToEnd(list(activity));
        assertNull(row(activity, "支持无线充电吗？"));
        Screens.click(list(activity).findViewById(R.id.commune_check_all_question));
        Screens.scrollToEnd(list(activity));
        assertTrue(row(activity, "支持无线充电吗？") != null);

        Screens.addQuestion("user3", "刷新后的问题");
        // The question added by user3 shows only if the pull reloads from the store. The list is
        // then scrolled to the top so that row is laid out.
        Screens.pullToRefresh((PullToRefreshRecyclerView) activity.findViewById(R.id.commune_personal_recycle_view));
        list(activity).scrollToPosition(0);
        Screens.settle();
        assertTrue(Screens.shows(activity, "刷新后的问题"));
    }

    // ---- job 3: open and answer ----

    @Test
    public void productQuestionOpensTheDetailAndAnswerPassesTheAuthGateToTheReplyScreen() {
        Screens.signIn("user1");
        NewCommunePersonalActivity activity = open();
        // Tapping the row opens the product question detail, with the question id 1007 and its
        // product sku 100001 as extras.
        Screens.click(row(activity, "支持无线充电吗？"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1007", detail.getStringExtra("questionID"));
        assertEquals("100001", detail.getStringExtra("productSku"));

        // user1 passes the answer gate, so the button opens the reply screen for the same
        // question; user4, without a bound phone, gets a dialog instead.
        Screens.click(rowButton(activity, "支持无线充电吗？"));
        Intent reply = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneProductReplyActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("1007", reply.getStringExtra("questionID"));

        // The reply screen is opened from that intent through Screens.open, so it is closed at the
        // next serve. Publishing from it must switch the row's button to "已回答" in the personal
        // center still open behind it.
        Activity replyScreen = Screens.open(CommuneProductReplyActivity.class, reply);
        ((EditText) replyScreen.findViewById(R.id.commune_publish_input_edit)).setText("支持的，我一直在用无线充电。");
        Screens.click(replyScreen.findViewById(com.weltetia.common.R.id.jd_common_title_right_text));
        assertEquals("已回答", rowButton(activity, "支持无线充电吗？").getText().toString());
    }

    @Test
    public void myAnswerDeletedOnMyHomePageShowsTheQuestionToAnswerAgain() {
        Screens.signIn("user1");
        // Keeps the controller so the screen can be stopped while the home page is used, then
        // resumed afterwards.
        ActivityController<NewCommunePersonalActivity> controller = controller();
        NewCommunePersonalActivity activity = controller.get();
        assertEquals("已回答", rowButton(activity, "这款手机电池续航怎么样？").getText().toString());
        controller.pause().stop();

        ActivityController<CommunePersonHomeActivity> home = Robolectric.buildActivity(CommunePersonHomeActivity.class,
                new Intent(activity, CommunePersonHomeActivity.class).putExtra("ugcUserId", "user1")).setup();
        opened.add(home);
        Screens.settle();
        RecyclerView homeList = Screens.list(home.get(), R.id.person_home_recycle);
        View row = Screens.find(homeList, "重度使用一天一充，轻度能用两天。");
        // Screens.find returns the answer's TextView. The loop climbs to the list's direct child
        // so that row's own more button is clicked.
        while (row.getParent() != homeList) {
            row = (View) row.getParent();
        }
        Screens.click(row.findViewById(R.id.commune_pup_more_btn));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.click(popup.getContentView().findViewById(R.id.commune_userhome_hide_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // exact matches the whole "删除" text, so a longer text in the dialog that contains it is
        // not taken.
        Screens.click(Screens.exact(confirm.getWindow().getDecorView(), "删除"));
        // Answer 1002, user1's answer on question 1001, must be gone from the store before the
        // personal center resumes.
        assertTrue(Store.table("answers").stream().noneMatch(a -> "1002".equals(a.getString("id"))));

        // Resuming the stopped screen makes it reload. The row then offers "去回答" again, and its
        // answer count reads "1个回答".
        controller.start().resume();
        Screens.settle();
        assertEquals("去回答", rowButton(activity, "这款手机电池续航怎么样？").getText().toString());
        assertTrue(Screens.find(row(activity, "这款手机电池续航怎么样？"), "1个回答") != null);
    }

    @Test
    public void answerWithoutABoundPhoneAsksToBindAndOpensNoReplyScreen() {
        Screens.signIn("user4");
        NewCommunePersonalActivity activity = open();
        // user4 is signed in without a bound phone, so the tap shows a dialog and starts no
        // activity.
        Screens.click(rowButton(activity, "支持无线充电吗？"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void communityQuestionOpensByLinkAndAnAnswerMadeThereShowsOnReturn() {
        Screens.signIn("user1");
        ActivityController<NewCommunePersonalActivity> controller = controller();
        NewCommunePersonalActivity activity = controller.get();
        Screens.click(list(activity).findViewById(R.id.commune_community_tab));
        Screens.click(row(activity, "预算两千买什么手机好？"));
        assertTrue(lastJump().contains("DetailOfQuestion"));

        // The community answer screen is reached by link, not started as an activity. So the test
        // writes an answer for question 1013 into the "cateAnswers" table itself.
        Screens.click(rowButton(activity, "预算两千买什么手机好？"));
        assertTrue(lastJump().contains("PublishAnswer"));
        synchronized (Store.class) {
            JSONObject answer = new JSONObject();
            answer.put("id", Store.nextId());
            answer.put("questionId", "1013");
            answer.put("pin", "user1");
            answer.put("content", "这款也不错");
            answer.put("praisers", new JSONArray());
            Store.table("cateAnswers").add(answer);
        }
        // Pausing and then resuming stands for returning from the link. The row's button must then
        // read the commune_already_answer string.
        controller.pause().resume();
        Screens.settle();
        assertEquals(activity.getString(R.string.commune_already_answer),
                rowButton(activity, "预算两千买什么手机好？").getText().toString());
    }

    // ---- job 4: count tabs, banner entrance, announcement ----

    @Test
    public void countTabsOpenMyQAOnThatTabAndLinksGoThroughTheRouter() {
        Screens.signIn("user1");
        NewCommunePersonalActivity activity = open();
        Screens.click(activity.findViewById(R.id.commune_center_follow_tab));
        Intent qa = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneQAListActivity.class.getName(), qa.getComponent().getClassName());
        // The follow tab opens the QA list starting at tab index 3.
        assertEquals(3, qa.getIntExtra("COMMUNE_QA_LIST_START_TAB_INDEX", 0));

        Screens.click(activity.findViewById(R.id.commune_center_top_banner));
        // The top banner and the announcement row open through the router, and the checks match
        // text in the recorded intent's URI.
        assertTrue(lastJump().contains("JDReactCommunity"));
        Screens.click(row(activity, "问答社区公约已更新"));
        assertTrue(lastJump().contains("webactivity"));
    }

    // ---- helpers ----

    private ActivityController<NewCommunePersonalActivity> controller() {
        // Opens the screen with sourceType "1" and keeps the controller in opened for tearDown. It
        // then settles, so the header and the first page have loaded before the test reads them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCommunePersonalActivity.class);
        intent.putExtra("sourceType", "1");
        ActivityController<NewCommunePersonalActivity> controller = Robolectric.buildActivity(NewCommunePersonalActivity.class, intent).setup();
        opened.add(controller);
        Screens.settle();
        return controller;
    }

    private NewCommunePersonalActivity open() {
        return controller().get();
    }

    private static RecyclerView list(NewCommunePersonalActivity activity) {
        return Screens.list(activity, R.id.commune_personal_recycle_view);
    }

    /** The list row below the header that shows the text. */
    private static View row(NewCommunePersonalActivity activity, String text) {
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Adapter position 0 is the header, so skipping it keeps a banner with the same text
            // from matching. Only laid-out children are searched, so a row scrolled away gives
            // null.
            if (list.getChildAdapterPosition(child) > 0 && Screens.find(child, text) != null) {
                return child;
            }
        }
        return null;
    }

    private static TextView rowButton(NewCommunePersonalActivity activity, String text) {
        // Throws NullPointerException when no laid-out row shows the text.
        return row(activity, text).findViewById(R.id.lib_commune_go_answer_tv);
    }

    private static String lastJump() {
        List<Intent> jumps = DeepLinkDispatch.getRecordedJumps();
        // toUri(0) turns the last recorded intent into a string that the contains checks search
        // for the target name; with no jump recorded, get(-1) throws.
        return jumps.get(jumps.size() - 1).toUri(0);
    }
}
