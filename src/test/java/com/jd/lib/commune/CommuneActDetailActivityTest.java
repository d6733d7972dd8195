/*
 * Robolectric tests that drive the topic detail screen against a stub server whose data sits in
 * Store tables. Helpers open the screen for a topic, add or find question rows under the Store
 * class lock, and reach the RecyclerView inside the pull-to-refresh wrapper. Scrolling helpers
 * settle after each move so binds and load-more requests finish before assertions run. The tests
 * cover header and list loading, paging to the end and refresh, the empty and failed states, the
 * title fading in, the sign-in and auth flow for asking, and sharing.
 */
package com.jd.lib.commune;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.JDLoadingMoreLayout;
import com.jd.lib.commune.ui.PullToRefreshLoadMoreFeedRecyclerView;
import com.jd.lib.commune.view.NetErrorView;
import com.jd.lib.commune.view.activity.CommuneActDetailActivity;
import com.jd.lib.commune.view.activity.CommuneCategoryPublishActivity;
import com.weltetia.common.utils.ShareUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.CommuneServer;
import stubserver.Handlers;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommuneActDetailActivityTest {

    /**
     * Clearing recorded shares before each test lets sharesOnlyWhenTheServerAllowsAndBackCloses
     * read the first share at index 0.
     */
    @Before
    public void setUp() {
        Screens.serve();
        ShareUtil.clearSharedInfos();
    }

    @After
    public void tearDown() {
        // Drops handlers swapped in with CommuneServer.register, so a throwing getTopicDetail in
        // one test does not reach the next.
        Handlers.reset();
    }

    private static CommuneActDetailActivity openTopic(String topicId) {
        // The sourceType "1" given here is what the publish intent must carry later.
        return Screens.open(CommuneActDetailActivity.class, "topicId", topicId, "sourceType", "1");
    }

    private static void addTopicQuestion(String content) {
        // Taking the id from nextId and inserting the row happen under one lock on Store, so two
        // inserts cannot share an id.
        synchronized (Store.class) {
            JSONObject question = new JSONObject();
            String id = Store.nextId();
            question.put("id", id);
            // seq holds the same id as a number.
            question.put("seq", Long.parseLong(id));
            question.put("created", "2026-09-01 10:00");
            // Every added question belongs to topic 500001, the topic the paging tests open.
            question.put("topicId", "500001");
            question.put("categoryId", "1");
            question.put("pin", "user2");
            question.put("content", content);
            question.put("anonymous", false);
            question.put("followers", new JSONArray());
            Store.table("cateQuestions").add(question);
        }
    }

    private static JSONObject storedQuestion(String content) {
        // Returns the first stored question whose content matches exactly, or null when none does.
        synchronized (Store.class) {
            for (JSONObject question : Store.table("cateQuestions")) {
                if (content.equals(question.getString("content"))) {
                    return question;
                }
            }
        }
        return null;
    }

    private static PullToRefreshLoadMoreFeedRecyclerView pull(CommuneActDetailActivity activity) {
        return (PullToRefreshLoadMoreFeedRecyclerView) activity.findViewById(R.id.commune_act_detail_recycler_view);
    }

    private static RecyclerView list(CommuneActDetailActivity activity) {
        return pull(activity).getRefreshableView();
    }

    /** Scrolls to the list's last row as a user would, so that its load more runs. */
    private static void scrollToEnd(CommuneActDetailActivity activity) {
        RecyclerView list = list(activity);
        // The smooth scroll only finishes after Screens.settle runs the pending frames, and
        // reaching the last row starts the load more.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.settle();
    }

    private static boolean listShows(CommuneActDetailActivity activity, String text) {
        RecyclerView list = list(activity);
        // Each row is brought on screen in turn, because RecyclerView binds views only for visible
        // positions.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screens.settle();
            if (Screens.find(list, text) != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loadsTheHeaderWithGuestsAndProductsThenTheQuestionsWithAnswers() {
        CommuneActDetailActivity activity = openTopic("500001");

        assertEquals("开学季好物推荐", String.valueOf(((android.widget.TextView) activity.findViewById(R.id.btn_titlename)).getText()));
        assertTrue(Screens.shows(activity, "开学在即，聊聊你准备入手的数码好物"));
        assertTrue(Screens.shows(activity, "老王"));
        assertTrue(Screens.shows(activity, "数码达人"));
        assertTrue(Screens.shows(activity, "示例手机 X1"));
        assertTrue(listShows(activity, "开学买什么平板适合上网课？"));
        assertTrue(listShows(activity, "上网课看屏幕和续航"));
        assertTrue(listShows(activity, "宿舍用什么蓝牙耳机好？"));
    }

    @Test
    public void loadsMoreUntilTheEndAndRefreshes() {
        for (int i = 0; i < 10; i++) {
            addTopicQuestion("话题分页问题" + i);
        }
        CommuneActDetailActivity activity = openTopic("500001");
        RecyclerView list = list(activity);
        // Ten added questions give 12 adapter rows after the first load. One scroll to the end
        // brings 2 more, and a second scroll brings none, after which the footer reports
        // REACH_END.
        assertEquals(12, list.getAdapter().getItemCount());

        scrollToEnd(activity);
        assertEquals(14, list.getAdapter().getItemCount());
        assertTrue(listShows(activity, "宿舍用什么蓝牙耳机好？"));
        scrollToEnd(activity);
        assertEquals(14, list.getAdapter().getItemCount());
        View footer = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        assertEquals(JDLoadingMoreLayout.FooterState.REACH_END, ((JDLoadingMoreLayout) footer).getFootersState());

        // The question added after the end was reached shows up only after a pull to refresh from
        // the top.
        addTopicQuestion("刷新后的话题问题");
        list.scrollToPosition(0);
        Screens.settle();
        Screens.pullToRefresh(pull(activity));
        assertTrue(listShows(activity, "刷新后的话题问题"));
    }

    @Test
    public void emptyTopicShowsTheEmptyRowAndAFailedLoadTheNetErrorView() {
        CommuneActDetailActivity empty = openTopic("500002");
        assertTrue(Screens.shows(empty, "春季跑步、骑行装备怎么选。"));
        assertTrue(listShows(empty, empty.getString(R.string.commune_error_text)));
        // An empty topic hides the ask button.
        assertEquals(View.GONE, empty.findViewById(R.id.commune_act_detail_ask_btn).getVisibility());

        // This handler makes the topic detail request fail; tearDown restores the stub.
        CommuneServer.register("getTopicDetail", params -> {
            throw new RuntimeException("down");
        });
        CommuneActDetailActivity failed = openTopic("500001");
        RecyclerView list = list(failed);
        assertFalse(Screens.shows(failed, "开学在即"));
        // The NetErrorView is the first child of the last row, not the row itself.
        View row = list.getChildAt(list.getChildCount() - 1);
        assertTrue(row instanceof ViewGroup && ((ViewGroup) row).getChildAt(0) instanceof NetErrorView);
        assertEquals(View.GONE, failed.findViewById(R.id.commune_act_detail_ask_btn).getVisibility());
    }

    @Test
    public void topBarTurnsOpaqueWhenTheBannerScrollsAway() {
        CommuneActDetailActivity activity = openTopic("500001");
        View title = activity.findViewById(R.id.btn_titlename);
        RecyclerView list = list(activity);
        list.scrollToPosition(0);
        Screens.settle();
        // A 10 px scroll keeps the title hidden, 310 px in total shows it, and scrolling back 300
        // px hides it again.
        list.scrollBy(0, 10);
        Screens.settle();
        assertEquals(View.INVISIBLE, title.getVisibility());

        list.scrollBy(0, 300);
        Screens.settle();
        assertEquals(View.VISIBLE, title.getVisibility());

        list.scrollBy(0, -300);
        Screens.settle();
        assertEquals(View.INVISIBLE, title.getVisibility());
    }

    @Test
    public void askingSignsInPassesTheAuthGateAndPublishesInTheTopic() {
        CommuneActDetailActivity activity = openTopic("500001");

        Screens.click(activity.findViewById(R.id.commune_act_detail_ask_btn));
        // Signed out, the click starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Signing in resumes the pending ask, which then starts the publish screen.
        Screens.signIn("user1");
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneCategoryPublishActivity.class.getName(), publish.getComponent().getClassName());
        // The type "1002" and the topic's id, name and sourceType travel to the publish screen.
        assertEquals("1002", publish.getStringExtra("type"));
        assertEquals("500001", publish.getStringExtra("topicId"));
        assertEquals("开学季好物推荐", publish.getStringExtra("topicName"));
        assertEquals("1", publish.getStringExtra("sourceType"));

        CommuneCategoryPublishActivity publisher = Screens.open(CommuneCategoryPublishActivity.class, publish);
        ((EditText) publisher.findViewById(R.id.commune_publish_input_edit)).setText("话题里提的新问题呢？");
        // The title bar's right text submits, and the stored row must carry the topic id.
        Screens.click(publisher.findViewById(com.weltetia.common.R.id.jd_common_title_right_text));
        assertEquals("500001", storedQuestion("话题里提的新问题呢？").getString("topicId"));

        Screens.pullToRefresh(pull(activity));
        assertTrue(listShows(activity, "话题里提的新问题呢？"));
    }

    @Test
    public void refusedAuthShowsTheBindDialogAndOpensNothing() {
        // user4 signs in but is refused by the auth gate, so a dialog shows instead of the publish
        // screen.
        Screens.signIn("user4");
        CommuneActDetailActivity activity = openTopic("500001");

        Screens.click(activity.findViewById(R.id.commune_act_detail_ask_btn));

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sharesOnlyWhenTheServerAllowsAndBackCloses() {
        CommuneActDetailActivity activity = openTopic("500001");
        View share = activity.findViewById(R.id.btn_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        Screens.click(share);
        // The shared title wraps the topic name in # marks, and the link carries the topic id.
        assertEquals("#开学季好物推荐#", ShareUtil.getSharedInfos().get(0).getTitle());
        assertTrue(ShareUtil.getSharedInfos().get(0).getUrl().contains("topicId=500001"));

        CommuneActDetailActivity closed = openTopic("500002");
        // Topic 500002 does not allow sharing, so its share button is gone.
        assertEquals(View.GONE, closed.findViewById(R.id.btn_share).getVisibility());

        Screens.click(closed.findViewById(R.id.btn_back));
        assertTrue(closed.isFinishing());
    }
}
