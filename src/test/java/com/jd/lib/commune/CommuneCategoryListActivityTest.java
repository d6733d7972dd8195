/*
 * Drives the category question list screen under Robolectric against rows in Store tables and
 * responses served through CommuneServer. It checks tabs, paging, refresh, empty and failed loads,
 * navigation, the sign-in and auth gate, sharing and the red point. setUp calls Screens.serve and
 * clears the ShareUtil and DeepLinkDispatch records, so each test starts with no shares and no
 * jumps. tearDown calls Handlers.reset, so a handler registered with CommuneServer.register in one
 * test does not carry into the next. Tests seed extra rows before opening the screen, because a
 * row added after the first load shows only after a refresh.
 */
package com.jd.lib.commune;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.commune.adapter.CategoryListAdapter;
import com.jd.lib.commune.view.NetErrorView;
import com.jd.lib.commune.view.activity.CommuneCategoryDetailActivity;
import com.jd.lib.commune.view.activity.CommuneCategoryListActivity;
import com.jd.lib.commune.view.activity.CommuneCategoryPublishActivity;
import com.jd.lib.commune.view.activity.NewCommunePersonalActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.sdk.deeplink.DeepLinkDispatch;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommuneCategoryListActivityTest {

    @Before
    public void setUp() {
        Screens.serve();
        ShareUtil.clearSharedInfos();
        DeepLinkDispatch.clearRecordedJumps();
    }

    @After
    public void tearDown() {
        Handlers.reset();
    }

    /**
     * Passes the extras as alternating key/value strings. cidType and sourceType are always "1"
     * here, and only the category id varies.
     */
    private static CommuneCategoryListActivity openCategory(String categoryId) {
        return Screens.open(CommuneCategoryListActivity.class, "categoryId", categoryId, "cidType", "1", "sourceType", "1");
    }

    /**
     * Appends a question row to cateQuestions while holding the Store.class lock, the same monitor
     * every table edit in these files uses. The id comes from Store.nextId and is also parsed into
     * seq, so ids must be decimal digits or Long.parseLong throws. The author is always user2, and
     * the row starts not anonymous with an empty followers array.
     */
    private static void addQuestion(String categoryId, String content) {
        synchronized (Store.class) {
            JSONObject question = new JSONObject();
            String id = Store.nextId();
            question.put("id", id);
            question.put("seq", Long.parseLong(id));
            question.put("created", "2026-01-02 10:00");
            question.put("categoryId", categoryId);
            question.put("pin", "user2");
            question.put("content", content);
            question.put("anonymous", false);
            question.put("followers", new JSONArray());
            Store.table("cateQuestions").add(question);
        }
    }

    private static RecyclerView list(CommuneCategoryListActivity activity) {
        // Screens.list is given the pull-to-refresh view's id and returns the RecyclerView whose
        // adapter the paging tests inspect.
        return Screens.list(activity, R.id.commune_category_list_recylerview);
    }

    @Test
    public void loadsTheTabsTheNoticeAndTheCategorysQuestions() {
        // Category 1 shows its notice, its first question and an answer text below it, but not
        // category 2's question. The "运动健康" entry found in the pager tab strip shows that other
        // categories are listed as tabs.
        CommuneCategoryListActivity activity = openCategory("1");

        assertTrue(Screens.shows(activity, "欢迎来到手机数码问答"));
        assertTrue(Screens.shows(activity, "预算两千买什么手机好？"));
        assertTrue(Screens.shows(activity, "推荐这款，性价比高，续航好。"));
        assertFalse(Screens.shows(activity, "跑步用什么耳机不容易掉？"));
        assertNotNull(Screens.find(activity.findViewById(R.id.pagertab), "运动健康"));
    }

    @Test
    public void loadsMoreAndRefreshes() {
        // Category 2 starts with one seeded question, so adding 11 makes 12. The first page holds
        // 10 and shows the newest, "分页问题10". The scrolls to the end load the other 2, including
        // the seeded question, bringing the adapter to 12.
        for (int i = 0; i < 11; i++) {
            addQuestion("2", "分页问题" + i);
        }
        CommuneCategoryListActivity activity = openCategory("2");
        RecyclerView list = list(activity);
        assertTrue(Screens.shows(activity, "分页问题10"));
        assertEquals(10, ((CategoryListAdapter) list.getAdapter()).getData().size());

        Screens.scrollToEnd(list);
        Screens.scrollToEnd(list);
        assertTrue(Screens.shows(activity, "跑步用什么耳机不容易掉？"));
        assertEquals(12, ((CategoryListAdapter) list.getAdapter()).getData().size());

        // A question added after the screen opened appears only after the pull to refresh. The
        // list is scrolled back to position 0 before the pull.
        addQuestion("2", "刚刚提的问题");
        list.scrollToPosition(0);
        // The same id is looked up here as a PullToRefreshRecyclerView, which is the view the pull
        // gesture acts on.
        Screens.pullToRefresh((PullToRefreshRecyclerView) activity.findViewById(R.id.commune_category_list_recylerview));
        assertTrue(Screens.shows(activity, "刚刚提的问题"));
    }

    @Test
    public void laterPageWithoutAQuestionListKeepsTheQuestions() {
        // 9 added plus the one seeded question in category 2 make exactly 10, which is one full
        // first page.
        for (int i = 0; i < 9; i++) {
            addQuestion("2", "分页问题" + i);
        }
        CommuneCategoryListActivity activity = openCategory("2");
        RecyclerView list = list(activity);
        // This handler is registered after the first load, so only the next page gets this reply.
        // The reply has category fields but no question list, and the 10 rows already shown must
        // stay.
        CommuneServer.register("getCategoryQuestionList", params ->
                JSONObject.parseObject("{'code':'0','resultCode':'0','categoryId':'2','categoryName':'运动健康'}"));

        Screens.scrollToEnd(list);
        Screens.scrollToEnd(list);
        assertEquals(10, ((CategoryListAdapter) list.getAdapter()).getData().size());
        assertTrue(Screens.shows(activity, "跑步用什么耳机不容易掉？"));
    }

    @Test
    public void switchingTabLoadsThatCategory() {
        CommuneCategoryListActivity activity = openCategory("1");

        // Tapping another tab reloads the list for that category and drops category 1's questions.
        Screens.click(Screens.find(activity.findViewById(R.id.pagertab), "运动健康"));

        assertTrue(Screens.shows(activity, "跑步用什么耳机不容易掉？"));
        assertFalse(Screens.shows(activity, "预算两千买什么手机好？"));
    }

    @Test
    public void emptyCategoryShowsItsEmptyRowAndFailedLoadTheNetErrorView() {
        // Category 3 is added with an empty notice and no questions, so its list shows the
        // category_no_one_ask row.
        synchronized (Store.class) {
            JSONObject category = new JSONObject();
            category.put("id", "3");
            category.put("name", "家居生活");
            category.put("notice", "");
            category.put("created", "1");
            Store.table("categories").add(category);
        }
        CommuneCategoryListActivity empty = openCategory("3");
        assertTrue(Screens.shows(empty, empty.getString(R.string.category_no_one_ask)));

        // From here every getCategoryQuestionList call throws. A fresh screen then holds a
        // NetErrorView as its first child and none of category 1's questions.
        CommuneServer.register("getCategoryQuestionList", params -> {
            throw new RuntimeException("down");
        });
        CommuneCategoryListActivity failed = openCategory("1");
        RecyclerView list = list(failed);
        assertFalse(Screens.shows(failed, "预算两千买什么手机好？"));
        assertTrue(list.getChildCount() > 0 && list.getChildAt(0) instanceof NetErrorView);
    }

    @Test
    public void opensAQuestionAndAProductUnderItsAnswer() {
        CommuneCategoryListActivity activity = openCategory("1");

        // Screens.row lifts the found text view to its list row before the click. The detail
        // intent carries the question id and the category id as string extras.
        Screens.click(Screens.row(Screens.find(activity.getWindow().getDecorView(), "预算两千买什么手机好？")));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneCategoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1013", detail.getStringExtra("questionID"));
        assertEquals("1", detail.getStringExtra("categoryId"));

        // The product card under the answer navigates by deep link rather than startActivity, so
        // the first recorded jump is checked. Its id extra is a long.
        Screens.click(Screens.row(Screens.find(activity.getWindow().getDecorView(), "示例手机 X1")));
        Intent product = DeepLinkDispatch.getRecordedJumps().get(0);
        assertEquals(100001L, product.getExtras().getLong("id"));
    }

    @Test
    public void closedNoticeStaysClosed() {
        CommuneCategoryListActivity activity = openCategory("1");

        Screens.click(activity.findViewById(R.id.commune_notify_close));
        assertFalse(Screens.shows(activity, "欢迎来到手机数码问答"));

        // A second screen for the same category still hides the notice, so the closed state
        // outlives the first activity while the questions load as usual.
        CommuneCategoryListActivity again = openCategory("1");
        assertFalse(Screens.shows(again, "欢迎来到手机数码问答"));
        assertTrue(Screens.shows(again, "预算两千买什么手机好？"));
    }

    @Test
    public void askingNeedsSignInThenPassesTheAuthGate() {
        CommuneCategoryListActivity activity = openCategory("1");
        View ask = activity.findViewById(R.id.commune_category_list_want_ask);

        // Signed out, the tap starts nothing. The sign-in that follows is enough to launch the
        // publish screen without a second tap, with type "1001" and the category's id and name.
        Screens.click(ask);
        assertNull(shadowOf(activity).getNextStartedActivity());

        Screens.signIn("user1");
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneCategoryPublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("1001", publish.getStringExtra("type"));
        assertEquals("1", publish.getStringExtra("categoryId"));
        assertEquals("手机数码", publish.getStringExtra("categoryName"));
    }

    @Test
    public void refusedAuthShowsItsDialogOrToast() {
        // user4 is signed in before opening. The first tap shows a dialog instead of the publish
        // screen, and its "去绑定" button jumps to DeepLinkCommonHelper.URI_WEB.
        Screens.signIn("user4");
        CommuneCategoryListActivity activity = openCategory("1");
        Screens.click(activity.findViewById(R.id.commune_category_list_want_ask));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Screens.click(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去绑定"));
        assertEquals(DeepLinkCommonHelper.URI_WEB, DeepLinkDispatch.getRecordedJumps().get(0).getDataString());

        // After user4's auth becomes "2" in the users table, the same tap on the same activity
        // shows a toast instead of the dialog. The auth state is therefore read on each tap, not
        // once at open.
        synchronized (Store.class) {
            for (JSONObject user : Store.table("users")) {
                if ("user4".equals(user.getString("pin"))) {
                    user.put("auth", "2");
                }
            }
        }
        Screens.click(activity.findViewById(R.id.commune_category_list_want_ask));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("您的账号暂时无法发布内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesAndOpensThePersonalPageFromTheRedPoint() {
        Screens.signIn("user1");
        CommuneCategoryListActivity activity = openCategory("1");

        // The left title image shares exactly once, counted in ShareUtil's record that setUp
        // cleared.
        Screens.click(activity.findViewById(R.id.common_title_imageView_left));
        assertEquals(1, ShareUtil.getSharedInfos().size());

        // For signed-in user1 the red point starts visible. Opening the personal page from it
        // hides it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.common_title_redpoint_icon).getVisibility());
        Screens.click(activity.findViewById(R.id.common_title_redpoint_layout));
        Intent personal = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewCommunePersonalActivity.class.getName(), personal.getComponent().getClassName());
        assertEquals(View.GONE, activity.findViewById(R.id.common_title_redpoint_icon).getVisibility());
    }
}
