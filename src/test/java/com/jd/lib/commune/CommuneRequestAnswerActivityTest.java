/*
 * Checks the invite-to-answer screen for a question. setUp serves the stub and signs in user2.
 * Each test opens CommuneRequestAnswerActivity for the question found by its content, taps a
 * user's invite button, then checks the "invites" table, the latest toast and whether that button
 * is still clickable. tearDown resets the registered handlers after each test. Rows are located by
 * nickname, then the invite button inside that row.
 */
package com.jd.lib.commune;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.commune.view.NetErrorView;
import com.jd.lib.commune.view.activity.CommuneRequestAnswerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.CommuneServer;
import stubserver.Handlers;
import stubserver.Store;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommuneRequestAnswerActivityTest {

    @Before
    public void setUp() {
        Screens.serve();
        Screens.signIn("user2");
    }

    /**
     * Handlers registered by one test would otherwise go on answering the tests after it.
     */
    @After
    public void tearDown() {
        Handlers.reset();
    }

    /** The question user3 asked, which user2 invites user1 (followed) and user4 (recommended) to. */
    private static String questionId() {
        // Looks the question up by its content on every call, so the id is whatever the store
        // assigned.
        return Screens.record("questions", "content", "支持无线充电吗？").getString("id");
    }

    private static CommuneRequestAnswerActivity openInvite() {
        return Screens.open(CommuneRequestAnswerActivity.class, "questionId", questionId(), "productId", "100001");
    }

    private static View button(CommuneRequestAnswerActivity activity, String nickName) {
        // Finds the nickname's text in the window, climbs to its list row and takes that row's
        // request button.
        return Screens.row(Screens.find(activity.getWindow().getDecorView(), nickName)).findViewById(R.id.commune_jing_friends_request_btn);
    }

    private static JSONObject invite(String to) {
        // Locked on Store.class like the seeding blocks, so the scan does not overlap a change to
        // the table.
        synchronized (Store.class) {
            for (JSONObject invite : Store.table("invites")) {
                if ("user2".equals(invite.getString("from")) && to.equals(invite.getString("to"))) {
                    return invite;
                }
            }
        }
        return null;
    }

    @Test
    public void loadsTheInvitedAndTheRecommendedUsers() {
        // Both the followed users and the recommended block load, a user outside both must not
        // appear, and an uninvited row's button starts clickable.
        CommuneRequestAnswerActivity activity = openInvite();

        assertTrue(Screens.shows(activity, "小明"));
        assertTrue(Screens.shows(activity, "推荐回答者"));
        assertTrue(Screens.shows(activity, "新用户"));
        assertFalse(Screens.shows(activity, "老王"));
        assertTrue(button(activity, "小明").isClickable());
    }

    @Test
    public void loadsMoreByTheCursor() {
        // Adds 25 extra followed users under the store lock so the list needs more than one page.
        synchronized (Store.class) {
            JSONObject me = Screens.record("users", "pin", "user2");
            for (int i = 0; i < 25; i++) {
                JSONObject user = new JSONObject();
                user.put("pin", "friend" + i);
                user.put("ugcUserId", "friend" + i);
                user.put("nickName", "好友" + i);
                user.put("imgUrl", "");
                user.put("following", new JSONArray());
                Store.table("users").add(user);
                me.getJSONArray("following").add("friend" + i);
            }
        }
        CommuneRequestAnswerActivity activity = openInvite();
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.commune_request_answer_recycler_view)).getRefreshableView();
        int firstPage = list.getAdapter().getItemCount();

        // Two scrolls to the end fetch further pages; the test expects exactly six more rows and
        // the last added friend to show.
        for (int i = 0; i < 2; i++) {
            Screens.scrollToEnd(list);
        }
        assertEquals(firstPage + 6, list.getAdapter().getItemCount());
        assertTrue(Screens.shows(activity, "好友24"));
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        // followed users page by page, no recommended block, and one end footer (type 4) last
        assertEquals(types.size() - 1, types.indexOf(4));
    }

    @Test
    public void invitesAFollowedUserAndFollowsAndInvitesARecommendedOne() {
        // Inviting a followed user only stores the invite.
        CommuneRequestAnswerActivity activity = openInvite();

        Screens.click(button(activity, "小明"));
        assertNotNull(invite("user1"));
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
        assertFalse(button(activity, "小明").isClickable());

        // Inviting a recommended user also adds them to user2's following and shows a different
        // toast; both buttons stop being clickable after success.
        Screens.click(button(activity, "新用户"));
        assertNotNull(invite("user4"));
        assertTrue(Screens.record("users", "pin", "user2").getJSONArray("following").contains("user4"));
        assertEquals("关注并邀请成功", ShadowToast.getTextOfLatestToast());
        assertFalse(button(activity, "新用户").isClickable());
    }

    @Test
    public void aRefusedInviteShowsTheServersMessageAndKeepsTheButton() {
        CommuneRequestAnswerActivity activity = openInvite();
        // Seeded after opening, so the list loaded before this invite existed; the server then
        // refuses the tap with its own message and the button stays clickable.
        synchronized (Store.class) {
            JSONObject earlier = new JSONObject();
            earlier.put("questionId", questionId());
            earlier.put("from", "user2");
            earlier.put("to", "user1");
            Store.table("invites").add(earlier);
        }

        Screens.click(button(activity, "小明"));

        assertEquals("已经邀请过了", ShadowToast.getTextOfLatestToast());
        assertTrue(button(activity, "小明").isClickable());
    }

    @Test
    public void anInviteReplyWithoutAResultShowsTheFailureAndKeepsTheButton() {
        // A code 0 reply with no result field counts as failure: the network toast shows and the
        // button stays clickable.
        CommuneServer.register("ugcInviteAnswer", params -> {
            JSONObject answer = new JSONObject();
            answer.put("code", "0");
            return answer;
        });
        CommuneRequestAnswerActivity activity = openInvite();

        Screens.click(button(activity, "小明"));

        assertEquals("额~网络出问题了，请检查重试", ShadowToast.getTextOfLatestToast());
        assertTrue(button(activity, "小明").isClickable());
    }

    @Test
    public void failedLoadShowsTheNetErrorViewAndBackCloses() {
        // A throwing list call leaves no users and puts a NetErrorView as the list's first child;
        // back still closes the screen.
        CommuneServer.register("getUgcInviteList", params -> {
            throw new RuntimeException("down");
        });
        CommuneRequestAnswerActivity activity = openInvite();

        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.commune_request_answer_recycler_view)).getRefreshableView();
        assertFalse(Screens.shows(activity, "小明"));
        assertTrue(list.getChildAt(0) instanceof NetErrorView);

        Screens.click(activity.findViewById(com.weltetia.common.R.id.jd_common_title_back));
        assertTrue(activity.isFinishing());
    }
}
