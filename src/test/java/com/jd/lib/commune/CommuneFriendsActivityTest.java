/*
 * Robolectric tests for the friends screen, whose tab view drives a ViewPager of recommend, fans
 * and follows fragments. Each test signs in user1 first, and the stub server answers from Store
 * "users" rows, whose "following" arrays decide who is a fan or a follow. A test opens the screen
 * with an intent that names the user, says whether it is the viewer's own page and picks the tab.
 * It then lays out the views and checks tab labels, rows, row states and the stored follow arrays
 * after clicks. The helpers find pages by fragment type and rows by child index, so layout must
 * run before any row is read.
 */
package com.jd.lib.commune;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.commune.view.activity.CommuneFriendsActivity;
import com.jd.lib.commune.view.activity.CommunePersonHomeActivity;
import com.jd.lib.commune.view.activity.CommuneSearchUserActivity;
import com.jd.lib.commune.view.detail.FriendsFollowFragment;
import com.jd.lib.commune.view.detail.FriendsFragment;
import com.jd.lib.commune.view.detail.FriendsRecommendFragment;
import com.jd.lib.commune.view.view.JDFriendsTabView;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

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
 * The friends screen (CommuneFriendsActivity), opened from a home page's fans and follows counts
 * after sign-in: recommended users, fans and follows, following from the rows, search.
 */
@RunWith(RobolectricTestRunner.class)
public class CommuneFriendsActivityTest {

    @Before
    public void setUp() {
        Screens.serve();
        // Tests that need another viewer sign in again on top of this.
        Screens.signIn("user1");
    }

    // ---- job 1: title, counts, tabs ----

    @Test
    public void myFriendsShowTitleCountsAndTheTabAskedFor() {
        // Your own friends with tab 1: three tabs, of which index 1 is fans. Each label joins a
        // word and the count taken from the server, so one fan gives "粉丝1".
        CommuneFriendsActivity activity = open("user1", "true", 1);
        assertTrue(Screens.shows(activity, "我的好友"));
        assertEquals(3, tabs(activity).getChildCount());
        assertEquals("推荐", tab(activity, 0));
        assertEquals("粉丝1", tab(activity, 1));
        assertEquals("关注1", tab(activity, 2));
        assertEquals(1, pager(activity).getCurrentItem());
        assertNotNull(Screens.find(page(activity, FriendsFragment.class), "小红"));
        Screens.click(activity.findViewById(com.weltetia.common.R.id.jd_common_title_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void othersFriendsHaveNoRecommendTab() {
        // When isMyself is "false" there is no recommend tab, so fans move to index 0 and follows
        // to index 1.
        CommuneFriendsActivity activity = open("user2", "false", 0);
        assertTrue(Screens.shows(activity, "小红的好友"));
        assertEquals(2, tabs(activity).getChildCount());
        assertEquals("粉丝1", tab(activity, 0));
        assertEquals("关注2", tab(activity, 1));
        View follows = page(activity, FriendsFollowFragment.class);
        assertNotNull(Screens.find(follows, "小明"));
        assertNotNull(Screens.find(follows, "老王"));
    }

    @Test
    public void failedLoadShowsTheNetErrorAndRetryReloads() {
        // The friends request throws, so the error view shows and the pager is left invisible.
        CommuneServer.register("ugcMyJDFriends", p -> {
            throw new RuntimeException();
        });
        CommuneFriendsActivity activity = open("user1", "true", 1);
        View error = activity.findViewById(R.id.commune_friends_net_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.INVISIBLE, pager(activity).getVisibility());

        // The default handler is restored before retry so that the retry succeeds; layout runs
        // before the views are checked.
        Handlers.reset();
        Screens.click(error.findViewById(R.id.commune_net_error_retry));
        layout(activity);
        assertEquals(View.INVISIBLE, error.getVisibility());
        assertEquals("粉丝1", tab(activity, 1));
    }

    // ---- job 2: fans and follows, paged ----

    @Test
    public void fansAndFollowsLoadTwentyAPageThenTheRestThenTheEnd() {
        // The 24 new users follow user1 and user1 follows them back, so with the stored fan and
        // follow both counts reach 25. Pages of 20 give 20, then 5, then nothing more, and the
        // single footer marks the end of the list.
        for (int i = 0; i < 24; i++) {
            fan("fan" + i, "粉丝" + i, "user1");
            following("user1").add("fan" + i);
        }
        CommuneFriendsActivity activity = open("user1", "true", 1);
        assertEquals("粉丝25", tab(activity, 1));
        assertEquals("关注25", tab(activity, 2));
        for (Class<? extends Fragment> page : Arrays.asList(FriendsFragment.class, FriendsFollowFragment.class)) {
            // The page is selected first so that its fragment has a view to search.
            pager(activity).setCurrentItem(page == FriendsFragment.class ? 1 : 2);
            RecyclerView list = list(activity, page);
            assertEquals(20, rows(list));
            scrollToEnd(activity, list);
            assertEquals(25, rows(list));
            scrollToEnd(activity, list);
            assertEquals(25, rows(list));
            assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getFooterLayoutCount());
        }
    }

    @Test
    public void pullToRefreshReloadsTheListAndTheCounts() {
        CommuneFriendsActivity activity = open("user1", "true", 1);
        // A null nickName adds only a follow for the existing user3; the refresh reloads both the
        // list and the fans count, from 1 to 2.
        fan("user3", null, "user1");
        refresh(activity, FriendsFragment.class);
        assertEquals("粉丝2", tab(activity, 1));
        assertNotNull(Screens.find(page(activity, FriendsFragment.class), "老王"));
    }

    @Test
    public void emptyListsShowTheirEmptyRows() {
        // user4 has no fans and no follows, so both pages show their empty rows.
        Screens.signIn("user4");
        CommuneFriendsActivity activity = open("user4", "true", 1);
        assertNotNull(Screens.find(page(activity, FriendsFragment.class), "你还没有粉丝"));
        assertNotNull(Screens.find(page(activity, FriendsFollowFragment.class), "你还没有关注任何人"));

        // On another user's page the empty follows row uses different wording.
        activity = open("user3", "false", 1);
        assertNotNull(Screens.find(page(activity, FriendsFollowFragment.class), "Ta还没有关注任何人"));
    }

    @Test
    public void aFansAnswerWithoutAResultShowsTheEmptyRow() {
        // The fans answer has codes "0" but no list, so the page shows its empty row while the tab
        // still shows the count from the friends request.
        CommuneServer.register("ugcFansList", p -> {
            JSONObject answer = new JSONObject();
            answer.put("code", "0");
            answer.put("resultCode", "0");
            answer.put("myself", "true");
            return answer;
        });
        CommuneFriendsActivity activity = open("user1", "true", 1);
        assertEquals("粉丝1", tab(activity, 1));
        assertNotNull(Screens.find(page(activity, FriendsFragment.class), "你还没有粉丝"));
        assertNull(Screens.find(page(activity, FriendsFragment.class), "小红"));
    }

    @Test
    public void followsPageInAnotherHostShowsTheFollowsOfItsOwnUser() {
        FriendsFollowFragment follows = FriendsFollowFragment.newInstance("user2");
        // A second instance made for user1 must not change the first. user1 follows user2, so a
        // page that used the later user would list user2, which is asserted absent.
        FriendsFollowFragment.newInstance("user1");
        FragmentActivity host = Screens.open(FragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, follows).commitNow();
        layout(host);
        View page = follows.getView();
        assertNotNull(Screens.find(page, "小明"));
        assertNotNull(Screens.find(page, "老王"));
        assertNull(Screens.find(page, "小红"));
    }

    // ---- job 3: follow and unfollow from the fans and follows ----

    @Test
    public void unfollowAsksFirstThenFollowAgainFromTheFans() {
        CommuneFriendsActivity activity = open("user1", "true", 1);
        RecyclerView list = list(activity, FriendsFragment.class);
        // Row 0 is user2, who user1 already follows, so the click opens a confirmation and changes
        // nothing; the dialog is dismissed.
        Screens.click(button(list, 0));
        assertTrue(following("user1").contains("user2"));
        ShadowDialog.getLatestDialog().dismiss();

        Screens.click(button(list, 0));
        // Confirming removes user2 from user1's follows; state "2" is then a fan that user1 does
        // not follow.
        Screens.click(dialogButton("不再关注"));
        layout(activity);
        assertFalse(following("user1").contains("user2"));
        assertEquals("2", state(list, 0));

        // Following again needs no dialog; state "3" is a fan that user1 follows.
        Screens.click(button(list, 0));
        layout(activity);
        assertTrue(following("user1").contains("user2"));
        assertEquals("3", state(list, 0));
    }

    @Test
    public void unfollowFromTheFollowsAndARefusalShowsTheServersMessage() {
        CommuneFriendsActivity activity = open("user2", "false", 1);
        RecyclerView list = list(activity, FriendsFollowFragment.class);
        assertEquals("老王", ((TextView) list.getChildAt(1).findViewById(R.id.commune_friends_list_item_name)).getText().toString());
        // Row 1 of user2's follows is user3, who user1 does not follow, so the click follows at
        // once and the state becomes "1".
        Screens.click(button(list, 1));
        layout(activity);
        assertTrue(following("user1").contains("user3"));
        assertEquals("1", state(list, 1));

        // Unfollowing asks first, and after the confirmation the state is "0".
        Screens.click(button(list, 1));
        Screens.click(dialogButton("不再关注"));
        layout(activity);
        assertFalse(following("user1").contains("user3"));
        assertEquals("0", state(list, 1));

        // Signed out, a click only shows the sign-in toast and keeps state "0".
        com.weltetia.common.login.LoginUserHelper.getInstance().signOut();
        Screens.click(button(list, 1));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("0", state(list, 1));
    }

    // ---- job 4: recommended users ----

    @Test
    public void recommendedUsersCanBeFollowedUnfollowedAndRefreshed() {
        CommuneFriendsActivity activity = open("user1", "true", 0);
        RecyclerView list = list(activity, FriendsRecommendFragment.class);
        assertNotNull(Screens.find(list, "老王"));
        assertNotNull(Screens.find(list, "回答了2个问题"));
        // The row is found by name, and that child index is reused for the later clicks.
        int row = rowOf(list, "老王");
        Screens.click(list.getChildAt(row).findViewById(R.id.commune_friends_recommend_list_item_follow));
        layout(activity);
        assertTrue(following("user1").contains("user3"));
        assertEquals("1", ((TextView) list.getChildAt(row).findViewById(R.id.commune_friends_recommend_list_item_state)).getText().toString());

        Screens.click(list.getChildAt(row).findViewById(R.id.commune_friends_recommend_list_item_follow));
        Screens.click(dialogButton("不再关注"));
        assertFalse(following("user1").contains("user3"));

        // The follow is added in the store directly. After the refresh the recommended list drops
        // user3 and shows another user, and the follows tab count rises to 2.
        following("user1").add("user3");
        refresh(activity, FriendsRecommendFragment.class);
        assertNull(Screens.find(list(activity, FriendsRecommendFragment.class), "老王"));
        assertNotNull(Screens.find(list(activity, FriendsRecommendFragment.class), "新用户"));
        assertEquals("关注2", tab(activity, 2));
    }

    // ---- jobs 5 and 6: home pages, tabs, search ----

    @Test
    public void rowsOpenHomePagesTabsSwitchAndSearchOpens() {
        CommuneFriendsActivity activity = open("user1", "true", 1);
        RecyclerView fans = list(activity, FriendsFragment.class);
        Screens.click(fans.getChildAt(0));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunePersonHomeActivity.class.getName(), home.getComponent().getClassName());
        // A fan row opens that user's home page with their ugcUserId.
        assertEquals("user2", home.getStringExtra("ugcUserId"));

        Screens.click(tabs(activity).getChildAt(2));
        assertEquals(2, pager(activity).getCurrentItem());
        // The recommend page is selected and laid out so that its rows exist before the click.
        pager(activity).setCurrentItem(0);
        Screens.settle();
        layout(activity);
        RecyclerView recommend = list(activity, FriendsRecommendFragment.class);
        Screens.click(recommend.getChildAt(0));
        home = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunePersonHomeActivity.class.getName(), home.getComponent().getClassName());

        // The title's right button opens user search.
        Screens.click(activity.findViewById(R.id.jd_common_title_right_button));
        assertEquals(CommuneSearchUserActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ----

    private static CommuneFriendsActivity open(String ugcUserId, String isMyself, int tab) {
        // The tab extra is an int, while isMyself is passed as the string "true" or "false".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommuneFriendsActivity.class)
                .putExtra("ugcUserId", ugcUserId).putExtra("isMyself", isMyself).putExtra("JDFriendsTab", tab);
        CommuneFriendsActivity activity = Screens.open(CommuneFriendsActivity.class, intent);
        layout(activity);
        return activity;
    }

    /**
     * settle runs the pending work, such as server answers; layout then measures the views so that
     * list children exist.
     */
    private static void layout(Activity activity) {
        Screens.settle();
        Screens.layout(activity);
    }

    private static ViewPager pager(Activity activity) {
        return activity.findViewById(R.id.pager);
    }

    private static ViewGroup tabs(Activity activity) {
        return ((JDFriendsTabView) activity.findViewById(R.id.commune_jd_friends_tab)).getTabsContainer();
    }

    private static String tab(Activity activity, int index) {
        return ((TextView) tabs(activity).getChildAt(index)).getText().toString();
    }

    /**
     * Fragments the pager has not yet given a view are skipped; if none has one, the test fails
     * with an AssertionError.
     */
    private static View page(CommuneFriendsActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static RecyclerView list(CommuneFriendsActivity activity, Class<? extends Fragment> type) {
        // Each page's list sits inside a pull-to-refresh wrapper with the same id.
        PullToRefreshBase<?> refresh = page(activity, type).findViewById(R.id.commune_friends_recycle);
        return (RecyclerView) refresh.getRefreshableView();
    }

    private static void refresh(CommuneFriendsActivity activity, Class<? extends Fragment> type) {
        PullToRefreshBase<?> refresh = page(activity, type).findViewById(R.id.commune_friends_recycle);
        // Starts the wrapper's refresh as a pull would, then lays out so the reloaded rows and
        // counts appear.
        refresh.setRefreshing();
        layout(activity);
    }

    /** Rows of users shown (without the footer and load-more rows). */
    private static int rows(RecyclerView list) {
        // getData holds only the user rows, unlike getItemCount.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static void scrollToEnd(Activity activity, RecyclerView list) {
        // Scrolling to the last adapter position, the load-more row, starts the next page. Layout
        // runs twice so that rows added by that load are bound before they are counted.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(activity);
        layout(activity);
    }

    private static View button(RecyclerView list, int row) {
        // row is a child index among the laid-out rows, not an adapter position.
        return list.getChildAt(row).findViewById(R.id.commune_friends_list_item_follow);
    }

    private static String state(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.commune_friends_fans_list_item_state)).getText().toString();
    }

    private static View dialogButton(String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText also matches text that merely contains the label, so the loop keeps
        // only the view whose text equals it exactly.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (text.contentEquals(((TextView) view).getText())) {
                return view;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static int rowOf(RecyclerView list, String name) {
        // Returns the child index of the first laid-out row that contains the name, or fails with
        // an AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.find(list.getChildAt(i), name) != null) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static JSONArray following(String pin) {
        // Tests both add to this array to set up follows and read it to check what the server
        // changed.
        return Screens.user(pin).getJSONArray("following");
    }

    /** Makes pin (a new user when nickName is given) follow the user. */
    private static void fan(String pin, String nickName, String of) {
        // With a nickname, a new user row is stored whose ugcUserId equals its pin and whose
        // following starts empty. Without one, pin must already be a stored user.
        if (nickName != null) {
            JSONObject user = new JSONObject();
            user.put("pin", pin);
            user.put("ugcUserId", pin);
            user.put("nickName", nickName);
            user.put("imgUrl", "");
            user.put("following", new JSONArray());
            Store.table("users").add(user);
        }
        following(pin).add(of);
    }
}
