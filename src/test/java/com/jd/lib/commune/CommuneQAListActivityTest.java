/*
 * Drives the personal Q&A list under Robolectric across its four tabs: my questions, my answers,
 * my follows and my likes. Each tab header shows its total in a child view tagged "count". Screens
 * are opened through an explicit intent whose int extra picks the start tab, numbered from 1 (1 is
 * questions, 4 is likes). Deleting an answer or unfollowing goes card more-button, then popup,
 * then confirm dialog, and is checked both in the stub server's records and on screen. The tall
 * qualifier lays out more rows at once for the text checks.
 */
package com.jd.lib.commune;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.commune.view.activity.CommuneCommentListActivity;
import com.jd.lib.commune.view.activity.CommuneDetailActivity;
import com.jd.lib.commune.view.activity.CommuneQAListActivity;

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
 * My questions, answers, follows and likes (CommuneQAListActivity), opened as the personal
 * center's count tabs open it. Seed: user1 asked 1009, 1010, 1011, answered 1001 (answer 1002,
 * liked by user2 and user3) and follows 1001.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CommuneQAListActivityTest {

    @Before
    public void setUp() {
        Screens.serve();
    }

    @After
    public void tearDown() {
        Screens.close();
    }

    // ---- job 5: four tabs, their counts, paging, refresh, retry ----

    @Test
    public void tabsListMyQuestionsAnswersAndFollowsWithTheirCounts() {
        Screens.signIn("user1");
        CommuneQAListActivity activity = open(1);
        // Counts come from the seed: three questions asked, one answer, one follow and no likes
        // for user1.
        assertEquals("3", count(activity, R.id.rl_tab1));
        assertEquals("1", count(activity, R.id.rl_tab2));
        assertEquals("1", count(activity, R.id.rl_tab3));
        assertEquals("0", count(activity, R.id.rl_tab4));
        assertTrue(Screens.shows(activity, "耳机降噪效果好吗？"));
        // Question cards show their own answer count.
        assertTrue(Screens.shows(activity, "1 回答"));

        Screens.click(activity.findViewById(R.id.rl_tab2));
        assertTrue(Screens.shows(activity, "小明：重度使用一天一充，轻度能用两天。"));
        // Switching tabs replaces the rows instead of adding to them.
        assertFalse(Screens.shows(activity, "耳机降噪效果好吗？"));

        Screens.click(activity.findViewById(R.id.rl_tab3));
        assertTrue(Screens.shows(activity, "这款手机电池续航怎么样？"));
        assertTrue(Screens.shows(activity, "2 回答"));

        Screens.click(activity.findViewById(R.id.rl_tab4));
        // With a count of 0, the likes tab shows its empty prompt.
        assertTrue(Screens.shows(activity, activity.getString(R.string.commune_praise_empty_prompt)));
    }

    @Test
    public void startTabExtraOpensTheLikesTab() {
        Screens.signIn("user2");
        CommuneQAListActivity activity = open(4);
        // user2 liked answer 1002, so the likes tab lists that answer together with its product's
        // title.
        assertTrue(Screens.shows(activity, "小明：重度使用一天一充，轻度能用两天。"));
        assertTrue(Screens.shows(activity, "示例手机 X1 全网通 8GB+128GB"));
    }

    @Test
    public void loadsMoreTenAPageAndPullToRefreshLoadsAgain() {
        Screens.signIn("user1");
        for (int i = 1; i <= 10; i++) {
            // With the three seeded questions, user1 now has 13, more than one page of ten.
            Screens.addQuestion("user1", "新问题" + i);
        }
        CommuneQAListActivity activity = open(1);
        RecyclerView list = list(activity);
        // Footer rows are subtracted so that only cards are compared. The first page holds ten.
        assertEquals(10, list.getAdapter().getItemCount() - footers(list));
        list.scrollBy(0, 100000);
        Screens.settle();
        // Loading more brings the remaining three, 10 + 3 = 13.
        assertEquals(13, list.getAdapter().getItemCount() - footers(list));

        Screens.addQuestion("user1", "刷新后的问题");
        // Pulling to refresh reloads from the first page, so the question added after the first
        // load appears and the tab count rises to 14.
        Screens.pullToRefresh((PullToRefreshRecyclerView) activity.findViewById(R.id.commune_answer_recycler_view));
        list.scrollToPosition(0);
        Screens.settle();
        assertTrue(Screens.shows(activity, "刷新后的问题"));
        assertEquals("14", count(activity, R.id.rl_tab1));
    }

    @Test
    public void failedLoadShowsTheNetErrorViewWhoseRetryLoadsAgain() {
        Screens.signIn("user1");
        // Every load of my questions fails, so the net error view must replace the list.
        CommuneServer.register("getMyQuestionList", p -> {
            throw new RuntimeException();
        });
        CommuneQAListActivity activity = open(1);
        View netError = activity.findViewById(R.id.commune_net_error_view);
        assertEquals(View.VISIBLE, netError.getVisibility());
        assertFalse(Screens.shows(activity, "耳机降噪效果好吗？"));

        Handlers.reset();
        // With the default handler back, retry hides the error view and loads the cards.
        Screens.click(netError.findViewById(R.id.commune_net_error_retry));
        assertEquals(View.GONE, netError.getVisibility());
        assertTrue(Screens.shows(activity, "耳机降噪效果好吗？"));
    }

    // ---- job 6: open, delete my answer, unfollow ----

    @Test
    public void questionCardOpensTheDetailAndAnswerCardTheComments() {
        Screens.signIn("user1");
        CommuneQAListActivity activity = open(1);
        Screens.click(card(activity, "耳机降噪效果好吗？"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The question card passes its own question id and product SKU to the detail screen.
        assertEquals("1011", detail.getStringExtra("questionID"));
        assertEquals("100002", detail.getStringExtra("productSku"));

        Screens.click(activity.findViewById(R.id.rl_tab2));
        Screens.click(card(activity, "这款手机电池续航怎么样？"));
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneCommentListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("1001", comments.getStringExtra("questionID"));
        // An answer card opens the comment list for that answer, carrying both the question id and
        // the answer id.
        assertEquals("1002", comments.getStringExtra("answerId"));
    }

    @Test
    public void deleteMyAnswerAfterTheConfirmRemovesTheRowAndDropsTheCount() {
        Screens.signIn("user1");
        CommuneQAListActivity activity = open(2);
        more(activity, "这款手机电池续航怎么样？");
        // Cancelling the confirm leaves the answer in the store.
        Screens.click(button(ShadowDialog.getLatestDialog(), "取消"));
        assertNotNull(Screens.record("answers", "1002"));

        more(activity, "这款手机电池续航怎么样？");
        Screens.click(button(ShadowDialog.getLatestDialog(), "删除"));
        assertNull(Screens.record("answers", "1002"));
        assertFalse(Screens.shows(activity, "小明：重度使用一天一充，轻度能用两天。"));
        // After the delete, the row goes, the tab count drops from 1 to 0 and the empty prompt
        // appears.
        assertEquals("0", count(activity, R.id.rl_tab2));
        assertTrue(Screens.shows(activity, activity.getString(R.string.commune_answer_empty_prompt)));
    }

    @Test
    public void refusedDeleteShowsTheServersMessageAndKeepsTheRow() {
        Screens.signIn("user1");
        CommuneQAListActivity activity = open(2);
        synchronized (Store.class) {
            // Reassigns the answer to user3, so the server refuses user1's delete.
            Screens.record("answers", "1002").put("pin", "user3");
        }
        more(activity, "这款手机电池续航怎么样？");
        Screens.click(button(ShadowDialog.getLatestDialog(), "删除"));
        // The server's own refusal message is shown, while the row and the count of 1 stay.
        assertEquals("只能删除自己的回答", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.shows(activity, "小明：重度使用一天一充，轻度能用两天。"));
        assertEquals("1", count(activity, R.id.rl_tab2));
    }

    @Test
    public void unfollowAfterTheConfirmRemovesTheRowAndDropsTheCount() {
        Screens.signIn("user1");
        CommuneQAListActivity activity = open(3);
        more(activity, "这款手机电池续航怎么样？");
        Screens.click(button(ShadowDialog.getLatestDialog(), "取消关注"));
        // Unfollowing removes user1 from the question's followers list as well as removing the
        // row.
        assertFalse(Screens.record("questions", "1001").getJSONArray("followers").contains("user1"));
        assertFalse(Screens.shows(activity, "这款手机电池续航怎么样？"));
        assertEquals("0", count(activity, R.id.rl_tab3));
    }

    // ---- helpers ----

    private CommuneQAListActivity open(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommuneQAListActivity.class);
        // The start tab is an int extra, so the intent is built here rather than passed as string
        // pairs.
        intent.putExtra("COMMUNE_QA_LIST_START_TAB_INDEX", tab);
        return Screens.open(CommuneQAListActivity.class, intent);
    }

    private static String count(CommuneQAListActivity activity, int tabId) {
        return ((TextView) activity.findViewById(tabId).findViewWithTag("count")).getText().toString();
    }

    private static RecyclerView list(CommuneQAListActivity activity) {
        return Screens.list(activity, R.id.commune_answer_recycler_view);
    }

    /**
     * Counts rows whose view type is outside 1..4, the non-card rows. For example, 10 cards plus
     * one footer gives 11 items, 1 footer and 10 cards.
     */
    private static int footers(RecyclerView list) {
        int footers = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int type = list.getAdapter().getItemViewType(i);
            footers += type >= 1 && type <= 4 ? 0 : 1;
        }
        return footers;
    }

    /** The card (list row) that shows the text. */
    private static View card(CommuneQAListActivity activity, String text) {
        View view = Screens.find(list(activity), text);
        // Walks up from the matched text until reaching the list's direct child, which is the row
        // that takes the click. The text must lie inside the list.
        while (view.getParent() != list(activity)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Opens the card's more menu and taps its one action, which asks for a confirm. */
    private static void more(CommuneQAListActivity activity, String text) {
        Screens.click(card(activity, text).findViewById(R.id.commune_qa_more));
        // The popup is taken from the application shadow, and its whole content view is clicked as
        // the single action.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.click(popup.getContentView());
    }

    private static View button(Dialog dialog, String text) {
        // Dialog buttons are matched through Screens.exact because their labels, such as 取消 and
        // 取消关注, share a prefix.
        return Screens.exact(dialog.getWindow().getDecorView(), text);
    }
}
