/*
 * Robolectric tests that open the question detail screen with intent extras, drive it through
 * clicks and touches, and check views, toasts, dialogs, started intents and the records held in
 * Store. Server replies come from handlers on CommuneServer; a test makes a call fail by
 * registering a throwing handler for it, then calls Handlers.reset() before the retry and expects
 * the retry to succeed. Seed records are edited inside synchronized (Store.class) before the
 * screen opens, so the first load already sees the change. setUp clears the global share,
 * deep-link and cart state that later asserts count. The helpers find the list of the pager page
 * in view and the row that holds a given text.
 */
package com.jd.lib.commune;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jd.lib.commune.view.activity.CommuneCommentListActivity;
import com.jd.lib.commune.view.activity.CommuneDetailActivity;
import com.jd.lib.commune.view.activity.CommuneListActivity;
import com.jd.lib.commune.view.activity.CommunePersonHomeActivity;
import com.jd.lib.commune.view.activity.NewCommunePersonalActivity;
import com.jd.lib.commune.view.activity.CommuneProductReplyActivity;
import com.jd.lib.commune.view.activity.CommuneReportActivity;
import com.jd.lib.commune.view.activity.CommuneRequestAnswerActivity;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.common.widget.JDCommonTitle;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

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
 * The question detail screen (CommuneDetailActivity with its QuestionDetailFragment pages) opened
 * as the host opens it, against the server stand-in. Seed: question 1001 (asked by user2, answers
 * 1002 by user1 and 1003 by user3, seller answer 1004), cluster 900001 (questions 1009, 1007),
 * question 1010 (asked by user1, no answers), all on product 100001.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CommuneDetailActivityTest {

    /**
     * Holds controllers that a test builds itself with Robolectric.buildActivity, such as the
     * answer screen in anAnswerPublishedOnTheAnswerScreenAppearsHere. tearDown ends each one it
     * finds here; screens opened through Screens.open are not added by the shown code.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // Screens.serve() runs before any screen opens, so the first load of every test goes
        // through the registered handlers.
        Screens.serve();
        // The shared infos, recorded deep-link jumps and cart are static and outlive a test. Their
        // sizes are asserted exactly (one share, two jumps, one cart item), so leftovers from an
        // earlier test would break those counts.
        ShareUtil.clearSharedInfos();
        DeepLinkDispatch.clearRecordedJumps();
        ShoppingBaseController.clearCart();
    }

    /** Screens left open would go on answering the bus events of the next test. */
    @After
    public void tearDown() {
        // Each controller follows the lifecycle order pause, stop, destroy; setup() left it
        // resumed.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Screens.close() runs only after the directly built controllers are destroyed.
        Screens.close();
    }

    // ---- job 1: one question or a cluster, swiping, net error ----

    @Test
    public void clusterShowsEachQuestionAsAPageCountedInTheTitle() {
        // Without a clusterId there is one page, so the title carries no page counter.
        CommuneDetailActivity single = open("1001");
        assertEquals("问答详情", title(single));

        // The seed lists cluster 900001 as questions 1009 then 1007. Opening at 1007 therefore
        // lands on index 1, and the title shows index+1 over the page count, here (2/2).
        CommuneDetailActivity activity = open("questionID", "1007", "productSku", "100001", "clusterId", "900001");
        ViewPager pager = activity.findViewById(R.id.commune_cluster_questions);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("问答详情(2/2)", title(activity));
        assertNotNull(Screens.find(list(activity), "支持无线充电吗？"));

        // Screens.settle() runs the pending page-change work, so the title and the list read
        // afterwards belong to page 0, shown as (1/2).
        pager.setCurrentItem(0);
        Screens.settle();
        assertEquals("问答详情(1/2)", title(activity));
        assertNotNull(Screens.find(list(activity), "无线充电功率多少？"));
    }

    @Test
    public void failedLoadsShowTheNetErrorViewWhoseRetryLoadsAgain() {
        // With the cluster id list failing, the whole screen has no pages, so the error view is
        // the activity-level netErrorLayout.
        CommuneServer.register("getClusterQuestionIdList", p -> {
            throw new RuntimeException();
        });
        CommuneDetailActivity activity = open("questionID", "1007", "productSku", "100001", "clusterId", "900001");
        View netError = activity.findViewById(R.id.netErrorLayout);
        assertEquals(View.VISIBLE, netError.getVisibility());
        Handlers.reset();
        // The retry must both hide the error view and load the cluster, which the next two asserts
        // check.
        Screens.click(netError.findViewById(R.id.commune_net_error_retry));
        assertEquals(View.GONE, netError.getVisibility());
        assertTrue(Screens.shows(activity, "支持无线充电吗？"));

        // For a single question the detail request fails inside the page. That is why the retry
        // button is searched under the pager and not under netErrorLayout.
        CommuneServer.register("getQuestionDetail", p -> {
            throw new RuntimeException();
        });
        activity = open("1001");
        assertFalse(Screens.shows(activity, "这款手机电池续航怎么样？"));
        Handlers.reset();
        Screens.click(activity.findViewById(R.id.commune_cluster_questions).findViewById(R.id.commune_net_error_retry));
        assertTrue(Screens.shows(activity, "这款手机电池续航怎么样？"));
    }

    // ---- job 2: question, answers by pages, product strip, audit ----

    @Test
    public void showsTheQuestionItsAnswersAndTheProductStrip() {
        CommuneDetailActivity activity = open("1001");
        // The product answers tab is the default, so its answers, the tab labels, the answerer
        // name and the product strip must all be shown at once.
        for (String text : new String[]{"这款手机电池续航怎么样？", "2个回答", "商家回答(1)", "小明",
                "重度使用一天一充，轻度能用两天。", "续航不错，待机很省电。", "示例手机 X1 全网通 8GB+128GB"}) {
            assertTrue(text, Screens.shows(activity, text));
        }
        // The seller answer belongs to the other tab and must not be on screen yet.
        assertFalse(Screens.shows(activity, "电池容量4500mAh，支持快充。"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.product_layout).getVisibility());
        // The seed holds four questions on product 100001 (1001, 1007, 1009, 1010), and the
        // strip's question count is expected to match that number.
        assertEquals("4", ((TextView) activity.findViewById(R.id.commune_product_detail_more_questions)).getText().toString());
    }

    @Test
    public void questionWithoutAnswersInvitesAnswersUnlessItIsMine() {
        CommuneDetailActivity activity = open("1010");
        // Signed out, question 1010 with no answers shows the first empty-state text.
        assertNotNull(Screens.find(list(activity), activity.getString(R.string.commune_detail_empty_text1)));
        // user1 is the asker of 1010. The screen is opened again after signing in, so the second
        // empty-state text and the hidden answer button come from a fresh load.
        Screens.signIn("user1");
        activity = open("1010");
        assertNotNull(Screens.find(list(activity), activity.getString(R.string.commune_detail_empty_text2)));
        assertEquals(View.GONE, activity.findViewById(R.id.commune_answer_btn).getVisibility());
    }

    /**
     * The shorter screen keeps the first ten answers from filling the view without scrolling, so
     * only the scroll below asks for the next page.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void loadsMoreAnswersTenAPage() {
        // Twelve answers on 1010 give a first page of 10 and a second page of 2.
        for (int i = 1; i <= 12; i++) {
            addAnswer("1010", "user2", "回答第" + i + "条");
        }
        CommuneDetailActivity activity = open("1010");
        RecyclerView list = list(activity);
        assertEquals(10, answerCount(list));
        // Scrolling far past the end reaches the last row and triggers the next-page load.
        // Screens.settle() lets it finish, so 10 + 2 = 12.
        list.scrollBy(0, 100000);
        Screens.settle();
        assertEquals(12, answerCount(list));
    }

    @Test
    public void answersFoldedAfterTheFirstPageShowOnTappingShowMore() {
        // For page p the handler returns answers i = 10p-9 through min(10p, 12): page 1 gives i
        // 1..10 and page 2 gives i 11..12. hasMoreAnswers is "1" only on page 1, and with the
        // switch on and foldedPageNumber "1", answers past the first page are expected to stay
        // hidden behind the show-more row.
        CommuneServer.register("getQuestionDetail", p -> {
            int page = p.getIntValue("page");
            JSONArray answers = new JSONArray();
            for (int i = page * 10 - 9; i <= Math.min(page * 10, 12); i++) {
                answers.add(new JSONObject().fluentPut("id", String.valueOf(2000 + i)).fluentPut("content", "回答第" + i + "条"));
            }
            JSONObject question = new JSONObject().fluentPut("id", "1010").fluentPut("content", "拍照效果如何？")
                    .fluentPut("answerCount", "12").fluentPut("answerList", answers);
            return new JSONObject().fluentPut("code", "0").fluentPut("resultCode", "0").fluentPut("question", question)
                    .fluentPut("hasMoreAnswersSwitch", "1").fluentPut("hasMoreAnswers", page == 1 ? "1" : "0")
                    .fluentPut("foldedPageNumber", "1").fluentPut("showMoreAnswerButtonText", "查看更多回答");
        });
        CommuneDetailActivity activity = open("1010");
        RecyclerView list = list(activity);
        // The scroll loads page 2, yet the count stays 10, which shows that the new answers are
        // folded and not listed.
        list.scrollBy(0, 100000);
        Screens.settle();
        assertEquals(10, answerCount(list));
        TextView showMore = Screens.find(list, "查看更多回答");
        assertNotNull(showMore);
        // The click goes to the row holding the show-more text rather than the text view itself.
        // After it, both folded answers appear: 10 + 2 = 12.
        Screens.click(Screens.row(showMore));
        assertEquals(12, answerCount(list));
    }

    @Test
    public void questionUnderAuditSaysSoAndClosesTheScreen() {
        // Status "-1" on the seeded question must make the first load show the deleted-question
        // toast and finish the activity.
        synchronized (Store.class) {
            Screens.record("questions", "1001").put("status", "-1");
        }
        CommuneDetailActivity activity = open("1001");
        assertEquals(activity.getString(R.string.commune_detail_question_deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    // ---- job 3: product answers vs seller answers ----

    @Test
    public void headerTabsSwitchBetweenProductAndSellerAnswers() {
        // Liking needs a signed-in user, so user1 signs in before the seller tab is used.
        Screens.signIn("user1");
        CommuneDetailActivity activity = open("1001");
        Screens.click(Screens.find(list(activity), "商家回答(1)"));
        assertTrue(Screens.shows(activity, "电池容量4500mAh，支持快充。"));
        assertFalse(Screens.shows(activity, "重度使用一天一充，轻度能用两天。"));
        View seller = row(activity, "电池容量4500mAh，支持快充。");
        // Liking seller answer 1004 must both store user1 among its praisers and show "1" in the
        // row's count.
        Screens.click(seller.findViewById(R.id.commune_answer_list_set_useful));
        assertTrue(praisers("1004").contains("user1"));
        assertEquals("1", ((TextView) seller.findViewById(R.id.commune_answer_list_set_useful_tv)).getText().toString());

        // The product tab label switches back, and the two tabs never show each other's answers.
        Screens.click(Screens.find(list(activity), "2个回答"));
        assertTrue(Screens.shows(activity, "重度使用一天一充，轻度能用两天。"));
        assertFalse(Screens.shows(activity, "电池容量4500mAh，支持快充。"));
    }

    @Test
    public void aFailedSellerTabKeepsTheQuestionForTheReward() {
        // Answer 1003 is already best and the asker has 0 beans, so clicking reward must end in
        // the bean-shortage toast instead of a dialog.
        synchronized (Store.class) {
            Screens.record("answers", "1003").put("best", true);
            Screens.user("user2").put("beans", 0);
        }
        CommuneServer.register("getSellerAnswers", p -> {
            throw new RuntimeException();
        });
        Screens.signIn("user2");
        CommuneDetailActivity activity = open("1001");
        // The seller tab load fails, so its answer must not appear. The retry button is then found
        // inside the list, not on the activity.
        Screens.click(Screens.find(list(activity), "商家回答(1)"));
        assertFalse(Screens.shows(activity, "电池容量4500mAh，支持快充。"));
        Handlers.reset();
        Screens.click(list(activity).findViewById(R.id.commune_net_error_retry));
        // After the failed load and the retry, the product tab's reward button must still reach
        // the reward check, so the question data used for it is still in place.
        Screens.click(Screens.find(list(activity), "2个回答"));
        Screens.click(row(activity, "续航不错，待机很省电。").findViewById(R.id.commune_answer_list_set_best_answer));
        assertEquals("豆不足", ShadowToast.getTextOfLatestToast());
    }

    // ---- job 4: follow ----

    @Test
    public void followAndUnfollowTheQuestion() {
        // user3 is neither the asker nor following 1001, so the button starts unselected.
        Screens.signIn("user3");
        CommuneDetailActivity activity = open("1001");
        View follow = activity.findViewById(R.id.commune_follow_button);
        assertFalse(follow.isSelected());
        Screens.click(follow);
        assertTrue(followers("1001").contains("user3"));
        assertTrue(activity.findViewById(R.id.commune_follow_button).isSelected());
        // A successful follow also shows a dialog.
        assertNotNull(ShadowDialog.getLatestDialog());

        // Pending work is run before the second click so that it acts on the followed state.
        Screens.settle();
        Screens.click(activity.findViewById(R.id.commune_follow_button));
        assertFalse(followers("1001").contains("user3"));
        assertFalse(activity.findViewById(R.id.commune_follow_button).isSelected());
    }

    @Test
    public void followSignedOutAsksForSignInThenFollows() {
        CommuneDetailActivity activity = open("1001");
        // Signed out, the click queues exactly one sign-in request and does not follow yet.
        // Signing in as user3 then completes the follow without another click.
        Screens.click(activity.findViewById(R.id.commune_follow_button));
        assertEquals(1, LoginUserHelper.getInstance().getPendingLoginCount());
        assertFalse(followers("1001").contains("user3"));
        Screens.signIn("user3");
        assertTrue(followers("1001").contains("user3"));
    }

    // ---- job 5: like ----

    @Test
    public void likeAndUnlikeAnAnswerUpdateTheCount() {
        Screens.signIn("user1");
        CommuneDetailActivity activity = open("1001");
        View row = row(activity, "续航不错，待机很省电。");
        // The count text is captured before the like so the unlike can be checked against the same
        // value.
        TextView count = row.findViewById(R.id.commune_answer_list_set_useful_tv);
        String before = count.getText().toString();
        Screens.click(row.findViewById(R.id.commune_answer_list_useful_icon));
        assertTrue(praisers("1003").contains("user1"));
        // The count reads "1" after one like, which means 1003 starts with no likes in the seed.
        assertEquals("1", count.getText().toString());
        assertTrue(row.findViewById(R.id.commune_answer_list_useful_icon).isSelected());

        Screens.click(row.findViewById(R.id.commune_answer_list_useful_icon));
        assertFalse(praisers("1003").contains("user1"));
        assertEquals(before, count.getText().toString());
        assertFalse(row.findViewById(R.id.commune_answer_list_useful_icon).isSelected());
    }

    @Test
    public void failedLikeSaysSoAndKeepsTheCount() {
        // A failing like must show the error toast and leave the icon and the count as they were,
        // so the row changes only after the server call succeeds.
        CommuneServer.register("praiseAnswer", p -> {
            throw new RuntimeException();
        });
        Screens.signIn("user1");
        CommuneDetailActivity activity = open("1001");
        View row = row(activity, "续航不错，待机很省电。");
        TextView count = row.findViewById(R.id.commune_answer_list_set_useful_tv);
        String before = count.getText().toString();
        Screens.click(row.findViewById(R.id.commune_answer_list_useful_icon));
        assertEquals(activity.getString(R.string.commune_detail_set_useful_error_str), ShadowToast.getTextOfLatestToast());
        assertFalse(row.findViewById(R.id.commune_answer_list_useful_icon).isSelected());
        assertEquals(before, count.getText().toString());
    }

    @Test
    public void likeSignedOutAsksForSignInFirst() {
        // Signing in as user4 completes the queued like, so no second click is needed.
        CommuneDetailActivity activity = open("1001");
        View row = row(activity, "续航不错，待机很省电。");
        Screens.click(row.findViewById(R.id.commune_answer_list_useful_icon));
        assertEquals(1, LoginUserHelper.getInstance().getPendingLoginCount());
        assertFalse(praisers("1003").contains("user4"));
        Screens.signIn("user4");
        assertTrue(praisers("1003").contains("user4"));
    }

    // ---- job 6: best answer, reward, real-name check ----

    @Test
    public void askerSetsTheBestAnswerAndRewardsIt() {
        // user2 asked 1001, so its rows offer the set-best action.
        Screens.signIn("user2");
        CommuneDetailActivity activity = open("1001");
        View row = row(activity, "续航不错，待机很省电。");
        Screens.click(row.findViewById(R.id.commune_answer_list_set_best_answer));
        assertTrue(Screens.record("answers", "1003").getBooleanValue("best"));
        // The row is looked up again because the list may rebind its rows after the best-answer
        // change.
        row = row(activity, "续航不错，待机很省电。");
        assertEquals(View.VISIBLE, row.findViewById(R.id.commune_best_answer_iv).getVisibility());

        // The reward dialog appears only after pending work runs. Its negative button confirms a
        // 5-bean reward, and user2 ending at 45 means the seed gives user2 50 beans.
        Screens.settle();
        JDDialog dialog = (JDDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Screens.click(dialog.negButton);
        assertEquals(5, Screens.record("answers", "1003").getIntValue("rewardBeans"));
        assertEquals(45, Screens.user("user2").getIntValue("beans"));
        assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardWithoutEnoughBeansSaysSo() {
        synchronized (Store.class) {
            Screens.record("answers", "1003").put("best", true);
            Screens.user("user2").put("beans", 0);
        }
        Screens.signIn("user2");
        CommuneDetailActivity activity = open("1001");
        TextView reward = row(activity, "续航不错，待机很省电。").findViewById(R.id.commune_answer_list_set_best_answer);
        // When 1003 is already best, the button shows the reward label instead of set-best.
        assertEquals(activity.getString(R.string.commune_reward), reward.getText().toString());
        Screens.click(reward);
        assertEquals("豆不足", ShadowToast.getTextOfLatestToast());
        // With 0 beans the toast comes up and no dialog is ever created, so the latest dialog
        // stays null.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rewardedAnswererWithoutRealNameIsAskedToVerify() {
        synchronized (Store.class) {
            // A best answer that already carries reward beans shows the reward icon to its
            // answerer, user3.
            Screens.record("answers", "1003").put("best", true);
            Screens.record("answers", "1003").put("rewardBeans", 10);
        }
        Screens.signIn("user3");
        CommuneDetailActivity activity = open("1001");
        TextView reward = row(activity, "续航不错，待机很省电。").findViewById(R.id.commune_best_answer_reward_iv);
        assertEquals(View.VISIBLE, reward.getVisibility());
        Screens.click(reward);
        JDDialog dialog = (JDDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming the dialog records exactly one deep-link jump, the only one since setUp
        // cleared the list.
        Screens.click(dialog.negButton);
        assertEquals(1, DeepLinkDispatch.getRecordedJumps().size());
    }

    // ---- job 7: delete, report ----

    @Test
    public void deleteMyAnswerAfterConfirming() {
        Screens.signIn("user1");
        CommuneDetailActivity activity = open("1001");
        // The row's pop button opens a popup window. For the signed-in user's own answer, its
        // commune_answer_list_report entry is expected to delete rather than report.
        Screens.click(row(activity, "重度使用一天一充，轻度能用两天。").findViewById(R.id.commune_pop_btn));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.click(popup.getContentView().findViewById(R.id.commune_answer_list_report));
        JDDialog dialog = (JDDialog) ShadowDialog.getLatestDialog();
        // The negative button confirms. The record is removed, the row leaves the list, the other
        // answer stays, and the count drops from 2 to 1.
        Screens.click(dialog.negButton);
        assertNull(Screens.record("answers", "1002"));
        assertNull(Screens.find(list(activity), "重度使用一天一充，轻度能用两天。"));
        assertNotNull(Screens.find(list(activity), "续航不错，待机很省电。"));
        assertNotNull(Screens.find(list(activity), "1个回答"));
    }

    @Test
    public void deletingMyAnswerMovesUpEachAnswerBelowIt() {
        // A third answer is added so that one answer sits below the deleted one. The count then
        // goes from 3 to 2 and both remaining answers stay listed.
        addAnswer("1001", "user4", "充电半小时能到八成。");
        Screens.signIn("user1");
        CommuneDetailActivity activity = open("1001");
        Screens.popupAction(row(activity, "重度使用一天一充，轻度能用两天。").findViewById(R.id.commune_pop_btn));
        Screens.click(((JDDialog) ShadowDialog.getLatestDialog()).negButton);
        assertNull(Screens.find(list(activity), "重度使用一天一充，轻度能用两天。"));
        assertNotNull(Screens.find(list(activity), "充电半小时能到八成。"));
        assertNotNull(Screens.find(list(activity), "续航不错，待机很省电。"));
        assertNotNull(Screens.find(list(activity), "2个回答"));
    }

    @Test
    public void reportAnAnswerOrTheQuestionOpensTheReportScreenAfterSignIn() {
        CommuneDetailActivity activity = open("1001");
        // Signed out, reporting the question starts nothing and queues one sign-in request.
        Screens.click(activity.findViewById(R.id.commune_detail_product_report));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, LoginUserHelper.getInstance().getPendingLoginCount());
        Screens.signIn("user1");
        // Once signed in, the report screen gets the question id 1001 as its id extra.
        Screens.click(activity.findViewById(R.id.commune_detail_product_report));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneReportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("id"));

        // On another user's answer the same popup entry reports, and the id extra becomes the
        // answer id 1003.
        Screens.click(row(activity, "续航不错，待机很省电。").findViewById(R.id.commune_pop_btn));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.click(popup.getContentView().findViewById(R.id.commune_answer_list_report));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneReportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", next.getStringExtra("id"));
    }

    // ---- job 8: write an answer ----

    @Test
    public void writeAnAnswerChecksQualificationAndAuthThenOpensTheAnswerScreen() {
        Screens.signIn("user3");
        // user3 has not answered 1010, so writing an answer passes the checks and opens the answer
        // screen with questionID 1010.
        CommuneDetailActivity activity = open("1010");
        Screens.click(activity.findViewById(R.id.commune_detail_write_answer_view));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneProductReplyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1010", next.getStringExtra("questionID"));
    }

    @Test
    public void anAnswerPublishedOnTheAnswerScreenAppearsHere() {
        Screens.signIn("user3");
        CommuneDetailActivity activity = open("1010");
        TextView answerButton = activity.findViewById(R.id.commune_answer_btn);
        assertEquals(View.VISIBLE, answerButton.getVisibility());
        Screens.click(answerButton);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneProductReplyActivity.class.getName(), next.getComponent().getClassName());

        // The answer screen is built from the started Intent and added to opened, so tearDown
        // destroys it.
        ActivityController<CommuneProductReplyActivity> reply = Robolectric.buildActivity(CommuneProductReplyActivity.class, next);
        opened.add(reply);
        reply.setup();
        ((EditText) reply.get().findViewById(R.id.commune_publish_input_edit)).setText("夜景拍照很清晰。");
        // The title bar's right text publishes. The store then holds one answer for 1010, and the
        // detail list already shows it with a count of 1.
        Screens.click(((JDCommonTitle) reply.get().findViewById(R.id.jd_common_title)).getTitleRightTextView());
        assertEquals(1, Screens.where("answers", "questionId", "1010").size());
        assertNotNull(Screens.find(list(activity), "夜景拍照很清晰。"));
        assertNotNull(Screens.find(list(activity), "1个回答"));
        // Once the signed-in user has answered, the answer button is hidden.
        assertEquals(View.GONE, answerButton.getVisibility());
    }

    @Test
    public void twoAnswersPublishedInARowAreBothCounted() {
        Screens.signIn("user3");
        CommuneDetailActivity activity = open("1010");
        Screens.click(activity.findViewById(R.id.commune_answer_btn));
        // The same Intent opens the answer screen twice, first as user3 and then as user2. Both
        // answers must be stored and counted, and the empty-state text must be gone.
        Intent reply = shadowOf(activity).getNextStartedActivity();
        publishAnswer(reply, "夜景拍照很清晰。");
        Screens.signIn("user2");
        publishAnswer(reply, "白天拍照色彩准。");
        assertEquals(2, Screens.where("answers", "questionId", "1010").size());
        assertNotNull(Screens.find(list(activity), "2个回答"));
        assertNotNull(Screens.find(list(activity), "白天拍照色彩准。"));
        assertNull(Screens.find(list(activity), activity.getString(R.string.commune_detail_empty_text1)));
    }

    @Test
    public void writeAnAnswerSignedOutOrWithoutBoundPhoneGoesNoFurther() {
        CommuneDetailActivity activity = open("1010");
        // Signed out, the click only queues a sign-in request.
        Screens.click(activity.findViewById(R.id.commune_detail_write_answer_view));
        assertEquals(1, LoginUserHelper.getInstance().getPendingLoginCount());
        // user4 is expected to lack a bound phone, so signing in shows the bind-phone dialog and
        // starts no answer screen.
        Screens.signIn("user4");
        assertNull(shadowOf(activity).getNextStartedActivity());
        JDDialog dialog = (JDDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发布内容前请先绑定手机号", dialog.messageView.getText().toString());
    }

    @Test
    public void writeAnAnswerIsRefusedWhenAnsweredAlready() {
        Screens.signIn("user1");
        CommuneDetailActivity activity = open("1001");
        // user1 already wrote answer 1002 on 1001, so the click is refused with a toast and no
        // screen opens.
        Screens.click(activity.findViewById(R.id.commune_detail_write_answer_view));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("您已回答过该问题", ShadowToast.getTextOfLatestToast());
    }

    // ---- job 9: invite, comments, user home ----

    @Test
    public void inviteCommentsAndUserHomeOpenTheirScreens() {
        Screens.signIn("user1");
        CommuneDetailActivity activity = open("1001");
        // The invite screen gets the question id under the extra key questionId, which is spelled
        // differently from the questionID key used to open this screen.
        Screens.click(activity.findViewById(R.id.commune_detail_request_answer_view));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneRequestAnswerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("questionId"));

        View row = row(activity, "重度使用一天一充，轻度能用两天。");
        // The comment link passes the answer id 1002, and the user name passes the answerer's pin
        // user1 as ugcUserId.
        Screens.click(row.findViewById(R.id.commune_answer_list_comment_tv));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneCommentListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("answerId"));

        Screens.click(row.findViewById(R.id.commune_user_name));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunePersonHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("user1", next.getStringExtra("ugcUserId"));

        TextView expert = row(activity, "续航不错，待机很省电。").findViewById(R.id.commune_user_name);
        // x lies one pixel inside the right padding of the name view and y is 1. The test expects
        // a lone ACTION_UP at that spot to open a dialog that holds the answerer's seeded intro
        // text.
        float x = expert.getWidth() - expert.getPaddingRight() - 1;
        expert.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
        Screens.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(Screens.find(dialog.getWindow().getDecorView(), "专注手机评测十年"));
    }

    // ---- job 10: cart, more questions, product detail, share ----

    @Test
    public void productStripCartMoreQuestionsProductDetailAndShare() {
        CommuneDetailActivity activity = open("1001");
        // Adding to cart stores quantity 1 under sku 100001.
        Screens.click(activity.findViewById(R.id.commune_product_detail_add_to_cart));
        assertEquals(Integer.valueOf(1), ShoppingBaseController.getCart().get("100001"));

        // The cart icon and the product name each record one deep-link jump. The second jump
        // carries the sku as its id extra.
        Screens.click(activity.findViewById(R.id.product_list_shopcart));
        Screens.click(activity.findViewById(R.id.commune_product_detail_name));
        List<Intent> jumps = DeepLinkDispatch.getRecordedJumps();
        assertEquals(2, jumps.size());
        assertEquals("100001", jumps.get(1).getStringExtra("id"));

        // More questions opens the question list with the product sku.
        Screens.click(activity.findViewById(R.id.commune_product_detail_more_questions));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100001", next.getStringExtra("productSku"));

        // The left title image shares once, with the question text as the title.
        Screens.click(activity.findViewById(R.id.common_title_imageView_left));
        assertEquals(1, ShareUtil.getSharedInfos().size());
        assertEquals("这款手机电池续航怎么样？", ShareUtil.getSharedInfos().get(0).getTitle());
    }

    @Test
    public void personalPageOpensAfterSignIn() {
        CommuneDetailActivity activity = open("1001");
        // Signed out, the personal-page entry starts nothing. Signing in alone then starts the
        // personal screen, with no second click.
        Screens.click(activity.findViewById(R.id.common_title_redpoint_layout));
        assertNull(shadowOf(activity).getNextStartedActivity());
        Screens.signIn("user1");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewCommunePersonalActivity.class.getName(), next.getComponent().getClassName());
    }

    // ---- helpers ----

    private CommuneDetailActivity open(String questionId) {
        // The default extras name product 100001 and sourceType "1" with no clusterId, so the
        // screen has a single page.
        return open("questionID", questionId, "productSku", "100001", "sourceType", "1");
    }

    private CommuneDetailActivity open(String... extras) {
        // The extras are key and value strings in turn.
        return Screens.open(CommuneDetailActivity.class, extras);
    }

    private static String title(CommuneDetailActivity activity) {
        return ((TextView) activity.findViewById(R.id.titleText)).getText().toString();
    }

    /** The list of the page shown. */
    private static RecyclerView list(CommuneDetailActivity activity) {
        // The adapter item at the current index is the fragment of the page in view. The list is
        // searched for in its root view.
        ViewPager pager = activity.findViewById(R.id.commune_cluster_questions);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return recycler(page.getView());
    }

    /**
     * Depth-first search in child order that returns the first RecyclerView, checking the view
     * itself before its children. It returns null if none is found, and a view that is not a
     * ViewGroup never enters the loop.
     */
    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of the list that shows the text. */
    private static View row(CommuneDetailActivity activity, String text) {
        // Screens.row climbs from the found text view to its list row. An absent text gives
        // whatever Screens.row does with null.
        return Screens.row(Screens.find(list(activity), text));
    }

    /**
     * The count walks the adapter, not the laid-out children, so answers scrolled off screen still
     * count. Only positions of view type 5 are counted.
     */
    private static int answerCount(RecyclerView list) {
        int count = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 5) {
                count++;
            }
        }
        return count;
    }

    private static void addAnswer(String questionId, String pin, String content) {
        // The store is edited under the Store.class lock, as the tests do for their own seed
        // edits.
        synchronized (Store.class) {
            JSONObject answer = new JSONObject();
            // seq is parsed from the new id, so the order follows creation. A non-numeric id would
            // throw NumberFormatException.
            answer.put("id", Store.nextId());
            answer.put("seq", Long.parseLong(answer.getString("id")));
            answer.put("questionId", questionId);
            answer.put("pin", pin);
            answer.put("content", content);
            answer.put("created", "2026-01-02 10:00");
            Store.table("answers").add(answer);
        }
    }

    /** Writes the answer on the answer screen the Intent opens and publishes it. */
    private static void publishAnswer(Intent reply, String content) {
        // Each call opens a new answer screen from the same Intent and publishes through
        // Screens.publish.
        CommuneProductReplyActivity screen = Screens.open(CommuneProductReplyActivity.class, reply);
        ((EditText) screen.findViewById(R.id.commune_publish_input_edit)).setText(content);
        Screens.publish(screen);
    }

    private static List<Object> followers(String questionId) {
        // A record with no followers array yields an empty list, so contains() checks are safe
        // before the first follow.
        List<Object> list = Screens.record("questions", questionId).getJSONArray("followers");
        return list == null ? new ArrayList<>() : list;
    }

    private static List<Object> praisers(String answerId) {
        // Like followers, an answer with no praisers array yields an empty list, so contains()
        // checks work before the first like.
        List<Object> list = Screens.record("answers", answerId).getJSONArray("praisers");
        return list == null ? new ArrayList<>() : list;
    }
}
