/*
 * Drives the person home screen under Robolectric against a stub server whose seeded store the
 * tests both read and change. Each test opens the screen through open with a ugcUserId extra, acts
 * on views found through the Screens helpers, then checks the views, the started intents or store
 * records read under the Store class lock. setUp serves the stub before each test and tearDown
 * closes the screens after it. A failure is forced by registering a throwing handler for one
 * server method and cleared again with Handlers.reset.
 */
package com.jd.lib.commune;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.jd.lib.commune.view.NetErrorView;
import com.jd.lib.commune.view.activity.CommuneCommentListActivity;
import com.jd.lib.commune.view.activity.CommuneDetailActivity;
import com.jd.lib.commune.view.activity.CommuneFriendsActivity;
import com.jd.lib.commune.view.activity.CommuneIconActivity;
import com.jd.lib.commune.view.activity.CommunePersonHomeActivity;
import com.jd.lib.commune.view.activity.CommuneUserhomeSettingActivity;
import com.jd.lib.commune.view.view.PraiseDialog;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.sdk.deeplink.DeepLinkDispatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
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
 * A user's home page (CommunePersonHomeActivity) opened from an avatar. Seed: user1 (小明) asked
 * 1009, 1010, 1011 and answered 1002 (liked by user2, user3); user2 (小红) asked 1001, answered
 * 1008, 1012, liked 1002; user1 and user2 follow each other, user2 follows user3.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CommunePersonHomeActivityTest {

    @Before
    public void setUp() {
        Screens.serve();
    }

    @After
    public void tearDown() {
        Screens.close();
    }

    // ---- job 1: header, tabs, content, paging, refresh, errors ----

    @Test
    public void showsTheUsersHeaderTabsAndContent() {
        Screens.signIn("user1");
        CommunePersonHomeActivity activity = open("user2");
        assertEquals("小红", Screens.text(activity, R.id.commune_person_home_name));
        assertEquals("爱跑步的上班族", Screens.text(activity, R.id.commune_person_home_introduction));
        // The counts follow the seed: only user1 follows user2, giving 1 fan, while user2 follows
        // user1 and user3, giving 2 follows.
        assertEquals("1", Screens.text(activity, R.id.fans_count));
        assertEquals("2", Screens.text(activity, R.id.attention_count));
        // The all tab counts user2's four items: question 1001, answers 1008 and 1012, and the
        // liked answer 1002.
        assertEquals("4", tab(activity, "全部").getText().toString());
        assertTrue(Screens.shows(activity, "地铁里基本听不到噪音。"));
        assertTrue(Screens.shows(activity, "这款手机电池续航怎么样？"));
        // The follow button shows on another user's page even when the viewer, user1 here, already
        // follows them.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.commune_person_home_attention).getVisibility());
    }

    @Test
    public void loadsTwentyThenTenMoreAndSwitchesTabs() {
        // Twenty-two added questions plus the four seeded items give 26 in all, more than one page
        // of 20.
        for (int i = 1; i <= 22; i++) {
            Screens.addQuestion("user2", "小红的问题" + i);
        }
        CommunePersonHomeActivity activity = open("user2");
        RecyclerView list = list(activity);
        assertEquals(20, contentRows(list));
        // Scrolling far past the end reaches the last row and asks for the next page; only 6 of
        // the 26 remain, so the count becomes 26 rather than 30.
        list.scrollBy(0, 100000);
        Screens.settle();
        assertEquals(26, contentRows(list));

        // Back at the top, so the tab row is laid out and can be found among the list's children.
        list.scrollToPosition(0);
        Screens.settle();
        // The click goes to the tab item's first child; afterwards only user2's two answers, 1008
        // and 1012, are counted and none of the added questions show.
        Screens.click(((ViewGroup) tabItem(activity, "回答")).getChildAt(0));
        assertEquals(2, contentRows(list));
        assertFalse(Screens.shows(activity, "小红的问题22"));
    }

    @Test
    public void failedListShowsTheNetErrorRowAndPullToRefreshLoadsAgain() {
        // Every list request fails, so the page must show a NetErrorView somewhere inside the
        // list.
        CommuneServer.register("getUgcContentList", p -> {
            throw new RuntimeException();
        });
        CommunePersonHomeActivity activity = open("user2");
        assertNotNull(netError(list(activity)));
        // The throwing handler is dropped before the pull, so the refresh gets the seeded list and
        // the error row must be gone.
        Handlers.reset();
        Screens.pullToRefresh((PullToRefreshLoadMoreRecyclerView) activity.findViewById(R.id.person_home_recycle));
        assertNull(netError(list(activity)));
        assertTrue(Screens.shows(activity, "地铁里基本听不到噪音。"));
    }

    @Test
    public void aDynamicOfAnUnknownKindDoesNotBreakThePageAndTheOthersShow() {
        // One item of type 9 is returned next to a type 3 question, inside the envelope the page
        // reads: code and resultCode "0", hasMore "0" so no further page is asked for, and the
        // items under result.contentList.
        CommuneServer.register("getUgcContentList", p -> {
            JSONObject unknown = new JSONObject();
            unknown.put("id", "9001");
            unknown.put("type", "9");
            unknown.put("content", "一种新的动态");
            JSONObject question = new JSONObject();
            question.put("id", "1001");
            question.put("type", "3");
            question.put("content", "这款手机电池续航怎么样？");
            JSONObject result = new JSONObject();
            result.put("resultCode", "0");
            result.put("hasMore", "0");
            result.put("offset", "2");
            result.put("contentList", new JSONArray(Arrays.asList(unknown, question)));
            JSONObject answer = new JSONObject();
            answer.put("code", "0");
            answer.put("resultCode", "0");
            answer.put("result", result);
            return answer;
        });
        CommunePersonHomeActivity activity = open("user2");
        assertEquals("小红", Screens.text(activity, R.id.commune_person_home_name));
        // Only the question becomes a content row; the unknown item is left out while the header
        // still fills.
        assertEquals(1, contentRows(list(activity)));
        assertTrue(Screens.shows(activity, "这款手机电池续航怎么样？"));
        assertFalse(Screens.shows(activity, "一种新的动态"));
    }

    // ---- job 2: follow / unfollow ----

    @Test
    public void followThenUnfollowAfterTheConfirmChangesTheFansCount() {
        // user3 does not yet follow user2, so the first click follows at once with no dialog and
        // raises the fans count from 1 to 2.
        Screens.signIn("user3");
        CommunePersonHomeActivity activity = open("user2");
        Screens.click(activity.findViewById(R.id.commune_person_home_attention));
        assertTrue(following("user3").contains("user2"));
        assertEquals("2", Screens.text(activity, R.id.fans_count));

        // A click on an already followed user asks for confirmation; choosing to keep following
        // changes nothing, and only the unfollow choice removes the link and brings the count back
        // to 1.
        Screens.click(activity.findViewById(R.id.commune_person_home_attention));
        Screens.click(button(ShadowDialog.getLatestDialog(), "继续关注"));
        assertTrue(following("user3").contains("user2"));
        Screens.click(activity.findViewById(R.id.commune_person_home_attention));
        Screens.click(button(ShadowDialog.getLatestDialog(), "取消关注"));
        assertFalse(following("user3").contains("user2"));
        assertEquals("1", Screens.text(activity, R.id.fans_count));
    }

    @Test
    public void followSignedOutAsksForSignInThenFollows() {
        // No one is signed in, so the click queues one sign-in request and the follow waits until
        // user3 signs in and the queued work settles.
        CommunePersonHomeActivity activity = open("user2");
        Screens.click(activity.findViewById(R.id.commune_person_home_attention));
        assertEquals(1, LoginUserHelper.getInstance().getPendingLoginCount());
        assertFalse(following("user3").contains("user2"));
        Screens.signIn("user3");
        Screens.settle();
        assertTrue(following("user3").contains("user2"));
    }

    // ---- job 3: fans / follows lists, praise dialog, settings, avatar ----

    @Test
    public void statsOpenTheFriendsListsAndThePraiseDialogAndTheAvatarTheIconScreen() {
        // user2 views user1's page, where each stat opens its own target.
        Screens.signIn("user2");
        CommunePersonHomeActivity activity = open("user1");
        Screens.click(activity.findViewById(R.id.fans_count));
        Intent fans = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneFriendsActivity.class.getName(), fans.getComponent().getClassName());
        // The fans stat passes tab 1 and the follows stat tab 2, each with the viewed user's id.
        assertEquals(1, fans.getIntExtra("JDFriendsTab", 0));
        assertEquals("user1", fans.getStringExtra("ugcUserId"));
        Screens.click(activity.findViewById(R.id.attention_count));
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("JDFriendsTab", 0));

        // The praise dialog shows 2, the likes user2 and user3 gave user1's answer 1002.
        Screens.click(activity.findViewById(R.id.praise_count));
        PraiseDialog dialog = (PraiseDialog) ShadowDialog.getLatestDialog();
        assertEquals("2", ((TextView) dialog.findViewById(R.id.commune_praise_num)).getText().toString());

        Screens.click(activity.findViewById(R.id.commune_person_home_head));
        assertEquals(CommuneIconActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsOnMyPageReloadTheHeaderOnReturn() {
        Screens.signIn("user1");
        // On the viewer's own page the follow button shows no image and carries the settings
        // background instead.
        CommunePersonHomeActivity activity = open("user1");
        ImageView attention = activity.findViewById(R.id.commune_person_home_attention);
        assertNull(attention.getDrawable());
        assertEquals(R.drawable.commune_home_setting_btn, shadowOf(attention.getBackground()).getCreatedFromResId());
        Screens.click(activity.findViewById(R.id.title_button));
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CommuneUserhomeSettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals("user1", settings.intent.getStringExtra("ugcUserId"));
        // The nickname is changed in the store before the result arrives, so the new name can show
        // only if the header is fetched again on return.
        synchronized (Store.class) {
            Screens.user("user1").put("nickName", "小明明");
        }
        shadowOf(activity).receiveResult(settings.intent, 888, null);
        Screens.settle();
        assertEquals("小明明", Screens.text(activity, R.id.commune_person_home_name));
    }

    // ---- job 4: my items' menu ----

    @Test
    public void hideAnItemThenDeleteMyAnswerDropsTheRowAndTheTabCount() {
        Screens.signIn("user1");
        CommunePersonHomeActivity activity = open("user1");
        // Hiding question 1009 marks its record anonymous instead of removing it, and a toast
        // confirms it.
        menu(activity, "无线充电功率多少？", R.id.commune_userhome_hide_dynamic);
        assertTrue(Screens.record("questions", "1009").getBooleanValue("anonymous"));
        assertEquals("该条动态已匿名", ShadowToast.getTextOfLatestToast());

        // Deleting an answer goes through a confirm dialog; once confirmed the record, the row and
        // the answer tab count all go, the count dropping from user1's single answer to 0.
        menu(activity, "重度使用一天一充，轻度能用两天。", R.id.commune_userhome_hide_delete);
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // my answer's menu keeps the two-button background, with no top margin on its icons
        assertEquals(R.drawable.commune_delete_two_button_bg, shadowOf(window.findViewById(R.id.ly_window).getBackground()).getCreatedFromResId());
        assertEquals(0, ((ViewGroup.MarginLayoutParams) window.findViewById(R.id.commune_userhome_hide_delete).getLayoutParams()).topMargin);
        Screens.click(button(ShadowDialog.getLatestDialog(), "删除"));
        assertNull(Screens.record("answers", "1002"));
        assertFalse(Screens.shows(activity, "重度使用一天一充，轻度能用两天。"));
        assertEquals("0", tab(activity, "回答").getText().toString());
    }

    @Test
    public void cancelALikeRemovesItAndARefusalShowsTheServersMessage() {
        Screens.signIn("user2");
        CommunePersonHomeActivity activity = open("user2");
        // user2 liked answer 1002, which is not theirs, so its menu offers cancelling the like;
        // that removes user2 from praisers and the row from the page.
        menu(activity, "重度使用一天一充，轻度能用两天。", R.id.commune_userhome_cancle_zan);
        assertFalse(Screens.record("answers", "1002").getJSONArray("praisers").contains("user2"));
        assertFalse(Screens.shows(activity, "重度使用一天一充，轻度能用两天。"));

        // Making user3 the owner of 1008 makes the server refuse its deletion, so the record and
        // row stay and the server's message shows as a toast.
        synchronized (Store.class) {
            Screens.record("answers", "1008").put("pin", "user3");
        }
        menu(activity, "支持，15W无线充电。", R.id.commune_userhome_hide_delete);
        Screens.click(button(ShadowDialog.getLatestDialog(), "删除"));
        assertNotNull(Screens.record("answers", "1008"));
        assertTrue(Screens.shows(activity, "支持，15W无线充电。"));
        assertEquals("只能删除自己的回答", ShadowToast.getTextOfLatestToast());
    }

    // ---- job 5: open items, back to top ----

    @Test
    public void rowsOpenTheQuestionOrTheAnswersComments() {
        CommunePersonHomeActivity activity = open("user1");
        // A question row opens the detail screen with its question id, 1010.
        Screens.click(row(activity, "拍照效果如何？"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1010", detail.getStringExtra("questionID"));

        // An answer row opens the comment list with both the answer id, 1002, and its question id,
        // 1001.
        Screens.click(row(activity, "重度使用一天一充，轻度能用两天。"));
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneCommentListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("1002", comments.getStringExtra("answerId"));
        assertEquals("1001", comments.getStringExtra("questionID"));

        // Recorded jumps are cleared first, so index 0 is the product jump made by the question
        // row's product area.
        DeepLinkDispatch.clearRecordedJumps();
        Screens.click(row(activity, "拍照效果如何？").findViewById(R.id.layout_product));
        Intent product = DeepLinkDispatch.getRecordedJumps().get(0);
        assertEquals("deeplink://productdetail", product.getDataString());
        assertEquals("100001", product.getStringExtra("id"));
    }

    @Test
    public void titleBarFadesInWithTheScrollAndBackToTopReturnsToTheHeader() {
        // Ten added questions make the list long enough to scroll 2000 pixels.
        for (int i = 1; i <= 10; i++) {
            Screens.addQuestion("user2", "小红的问题" + i);
        }
        CommunePersonHomeActivity activity = open("user2");
        RecyclerView list = list(activity);
        View title = activity.findViewById(R.id.btn_titlename);
        // After a short scroll of 60 the top bar is only partly opaque and the title still hidden;
        // the alpha is printed if the check fails.
        list.scrollBy(0, 60);
        Screens.settle();
        assertEquals(View.INVISIBLE, title.getVisibility());
        int alpha = Color.alpha(((ColorDrawable) activity.findViewById(R.id.lib_commune_person_home_top_bar).getBackground()).getColor());
        assertTrue(String.valueOf(alpha), alpha > 0 && alpha < 255);

        // After a long scroll the bar shows the user's name and the back-to-top button, whose
        // click returns the first visible position to 0.
        list.scrollBy(0, 2000);
        Screens.settle();
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("小红", ((TextView) title).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.back_top).getVisibility());
        Screens.click(activity.findViewById(R.id.back_top));
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    // ---- helpers ----

    private CommunePersonHomeActivity open(String ugcUserId) {
        // The screen is built from this explicit intent carrying just the ugcUserId extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunePersonHomeActivity.class);
        intent.putExtra("ugcUserId", ugcUserId);
        return Screens.open(CommunePersonHomeActivity.class, intent);
    }

    private static RecyclerView list(CommunePersonHomeActivity activity) {
        return Screens.list(activity, R.id.person_home_recycle);
    }

    /**
     * Counts rows whose adapter view type lies in 3 to 8 inclusive, so rows of any other type are
     * not counted; an empty adapter gives 0.
     */
    private static int contentRows(RecyclerView list) {
        int rows = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int type = list.getAdapter().getItemViewType(i);
            rows += type >= 3 && type <= 8 ? 1 : 0;
        }
        return rows;
    }

    /**
     * Depth-first search of the view tree, the view itself included, returning the first
     * NetErrorView met or null when there is none.
     */
    private static NetErrorView netError(View view) {
        if (view instanceof NetErrorView) {
            return (NetErrorView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NetErrorView found = netError(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The in-list tab item (the root of a tab_layout row) named so. */
    private static View tabItem(CommunePersonHomeActivity activity, String name) {
        // Climbs from the exactly matched text until the parent is a RecyclerView; tab then reads
        // the tab_num count inside that row.
        View view = Screens.exact(list(activity), name);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static TextView tab(CommunePersonHomeActivity activity, String name) {
        return tabItem(activity, name).findViewById(R.id.tab_num);
    }

    private static View row(CommunePersonHomeActivity activity, String text) {
        // Same climb as tabItem but it stops at the screen's own list, looked up again on each
        // step, so the result is the list's direct child row holding the text.
        View view = Screens.find(list(activity), text);
        while (view.getParent() != list(activity)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Opens the row's more menu and taps the given action. */
    private static void menu(CommunePersonHomeActivity activity, String text, int action) {
        // The popup read next is the application's latest one, so it must be the menu this click
        // opened.
        Screens.click(row(activity, text).findViewById(R.id.commune_pup_more_btn));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.click(popup.getContentView().findViewById(action));
    }

    private static View button(android.app.Dialog dialog, String text) {
        // Matches the button text exactly inside the dialog's decor view.
        return Screens.exact(dialog.getWindow().getDecorView(), text);
    }

    private static List<Object> following(String pin) {
        // Copies the user's following array while the Store lock is held, so the returned list
        // does not change with later store writes.
        synchronized (Store.class) {
            return new ArrayList<>(Screens.user(pin).getJSONArray("following"));
        }
    }
}
