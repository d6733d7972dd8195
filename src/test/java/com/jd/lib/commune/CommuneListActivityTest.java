/*
 * Checks the product questions list end to end. Each test opens the screen with an Intent carrying
 * productSku and sourceType "1". It then inspects the RecyclerView's row view types, the visible
 * texts, started intents, toasts, dialogs and recorded deep link jumps. Failures come from
 * throwing CommuneServer handlers, and extra questions are written straight into the Store under
 * its class lock. setUp clears the cart, share records and recorded jumps. tearDown closes
 * screens, resets handlers and signs out, so no test sees another's leftovers.
 */
package com.jd.lib.commune;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.JDLoadingMoreLayout;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.jd.lib.commune.view.activity.CommuneDetailActivity;
import com.jd.lib.commune.view.activity.CommuneListActivity;
import com.jd.lib.commune.view.activity.CommunePublishActivity;
import com.jd.lib.commune.view.activity.NewCommunePersonalActivity;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.jdsdk.utils.SerializableContainer;
import com.weltetia.sdk.deeplink.DeepLinkDispatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
 * The product's questions screen, opened as the host opens it, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommuneListActivityTest {

    /**
     * Cart, share records and deep link jumps live in static state shared across tests. They are
     * cleared first, so asserts on the last jump, on a single share or on a cart count of 1 see
     * only this test's actions.
     */
    @Before
    public void setUp() {
        Screens.serve();
        ShoppingBaseController.clearCart();
        ShareUtil.clearSharedInfos();
        DeepLinkDispatch.clearRecordedJumps();
    }

    /**
     * Runs after every test, even a failed one. Handlers.reset drops any throwing handler, and
     * signOut restores the signed-out start that the sign-in tests rely on.
     */
    @After
    public void tearDown() {
        Screens.close();
        Handlers.reset();
        LoginUserHelper.getInstance().signOut();
    }

    /** Opens the screen from an Intent as the host does, and destroys it after the test. */
    private CommuneListActivity open(String sku) {
        // The intent targets the activity class directly. sourceType "1" set here is expected back
        // on the detail, publish and personal page intents.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommuneListActivity.class);
        intent.putExtra("productSku", sku);
        intent.putExtra("sourceType", "1");
        return Screens.open(CommuneListActivity.class, intent);
    }

    /**
     * The list is the refreshable RecyclerView inside the pull-to-refresh widget, found by the
     * common library's id.
     */
    private static RecyclerView list(CommuneListActivity activity) {
        return activity.findViewById(com.weltetia.common.R.id.jd_ptr_refreshable_view);
    }

    /** The row types the list holds, in order. */
    private static List<Integer> rowTypes(CommuneListActivity activity) {
        RecyclerView.Adapter adapter = list(activity).getAdapter();
        List<Integer> types = new ArrayList<>();
        // With no adapter set yet, the loop never runs and an empty list comes back instead of a
        // failure.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        return types;
    }

    private static void scrollToEnd(CommuneListActivity activity) {
        // A scroll far larger than any content lands on the last row. Settling then lets any
        // load-more request it sets off finish.
        list(activity).scrollBy(0, 100000);
        Screens.settle();
    }

    private static void pullToRefresh(CommuneListActivity activity) {
        Screens.pullToRefresh((PullToRefreshLoadMoreRecyclerView) activity.findViewById(R.id.commune_list_recycler_view));
    }

    /** Taps the list row that shows the text. */
    private static void clickRow(CommuneListActivity activity, String text) {
        // The TextView is found anywhere in the window, then its enclosing item view is clicked,
        // so the tap reaches the row rather than only the text.
        TextView view = Screens.find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        Screens.click(list(activity).findContainingItemView(view));
    }

    /** Stores questions on a product as if users had asked them, the last one newest. */
    private static List<String> addQuestions(String sku, String prefix, int count) {
        List<String> ids = new ArrayList<>();
        // The whole batch is added under the Store class lock so a reader never sees it half
        // written.
        synchronized (Store.class) {
            for (int i = 0; i < count; i++) {
                JSONObject q = new JSONObject();
                String id = Store.nextId();
                q.put("id", id);
                // seq is parsed from the id, so Store.nextId must hand out numeric strings or
                // parseLong throws.
                q.put("seq", Long.parseLong(id));
                q.put("productId", sku);
                q.put("pin", "user1");
                // Contents run from prefix plus 0 up to prefix plus count minus 1, for example
                // "降噪问题0" to "降噪问题11" for twelve.
                q.put("content", prefix + i);
                q.put("anonymous", false);
                q.put("status", "1");
                q.put("followers", new JSONArray());
                Store.table("questions").add(q);
                ids.add(id);
            }
        }
        return ids;
    }

    private static void failing(String functionId) {
        // Every call to that function id throws until tearDown or the test itself calls
        // Handlers.reset.
        CommuneServer.register(functionId, params -> {
            throw new IllegalStateException("down");
        });
    }

    // ---- job 1: load, empty, error, load more, refresh ----

    @Test
    public void showsProductHeaderQuestionsClusterAndAskEntry() {
        CommuneListActivity activity = open("100001");
        assertTrue(Screens.shows(activity, "示例手机 X1 全网通 8GB+128GB"));
        // The count of 4 matches the list: three question rows, one of them the cluster row
        // holding two questions.
        assertEquals("4", ((TextView) activity.findViewById(R.id.commune_product_detail_more_questions)).getText().toString());
        // newest first; the two questions of cluster 900001 share one row
        assertEquals(Arrays.asList(0, 1, 7, 1, 3), rowTypes(activity));
        TextView cluster = activity.findViewById(R.id.lib_commune_ask_tv_one);
        assertEquals("无线充电功率多少？", cluster.getText().toString());
        scrollToEnd(activity);
        assertTrue(Screens.shows(activity, "这款手机电池续航怎么样？"));
        assertTrue(Screens.shows(activity, "小明 等2人回答了"));
        // Position 4 is the last of the five rows and is the loading footer. REACH_END there means
        // no further page will be requested.
        View footer = list(activity).getLayoutManager().findViewByPosition(4);
        assertEquals(JDLoadingMoreLayout.FooterState.REACH_END, ((JDLoadingMoreLayout) footer).getFootersState());
    }

    @Test
    public void productWithoutQuestionsShowsEmptyRow() {
        CommuneListActivity activity = open("100003");
        // With no questions the list holds just two rows, and the empty text is shown.
        assertEquals(Arrays.asList(0, 2), rowTypes(activity));
        assertTrue(Screens.shows(activity, activity.getString(R.string.commune_empty_text)));
    }

    @Test
    public void failedFirstPageShowsNetErrorRowAndRefreshRecovers() {
        failing("getQuestionList");
        CommuneListActivity activity = open("100001");
        // A failed first page leaves a single row, the one showing the net error text, and nothing
        // else.
        assertEquals(Arrays.asList(6), rowTypes(activity));
        assertTrue(Screens.shows(activity, activity.getString(R.string.net_error)));

        Handlers.reset();
        // With the handler reset, a pull to refresh fetches page one again and rebuilds the same
        // five rows.
        pullToRefresh(activity);
        assertEquals(Arrays.asList(0, 1, 7, 1, 3), rowTypes(activity));
        assertFalse(Screens.shows(activity, activity.getString(R.string.net_error)));
    }

    @Test
    public void loadsMorePagesUntilTheEndAndRefreshGoesBackToPageOne() {
        addQuestions("100002", "降噪问题", 12);
        CommuneListActivity activity = open("100002");
        // Twelve rows are page one's ten questions plus two more rows. "降噪问题11", the last added
        // and so the newest, is on screen at the top.
        assertEquals(12, rowTypes(activity).size());
        assertTrue(Screens.shows(activity, "降噪问题11"));

        scrollToEnd(activity);
        // 13 questions: 10 on page 1, 3 on page 2, inserted before the ask entry
        List<Integer> types = rowTypes(activity);
        assertEquals(15, types.size());
        // Position 14, the last row, is still type 3, so page two's rows went in before it.
        assertEquals(Integer.valueOf(3), types.get(14));
        // A second scroll to the end adds nothing: the count stays at 15, and the oldest question,
        // "耳机降噪效果好吗？", is on screen.
        scrollToEnd(activity);
        assertEquals(15, rowTypes(activity).size());
        assertTrue(Screens.shows(activity, "耳机降噪效果好吗？"));

        addQuestions("100002", "新问题", 1);
        list(activity).scrollToPosition(0);
        // Refreshing goes back to page one only: 12 rows again, the question just added among
        // them, and the refresh indicator cleared.
        pullToRefresh(activity);
        assertEquals(12, rowTypes(activity).size());
        assertTrue(Screens.shows(activity, "新问题0"));
        assertFalse(((PullToRefreshLoadMoreRecyclerView) activity.findViewById(R.id.commune_list_recycler_view)).isRefreshing());
    }

    @Test
    public void failedLaterPageKeepsRowsAndRetriesTheSamePage() {
        addQuestions("100002", "降噪问题", 12);
        CommuneListActivity activity = open("100002");
        // The handler starts throwing only after page one has loaded, so only the request for page
        // two fails.
        failing("getQuestionList");
        scrollToEnd(activity);
        // The failed page adds and removes nothing; the twelve rows stay as they were.
        assertEquals(12, rowTypes(activity).size());

        Handlers.reset();
        // These twelve questions are newer than anything shown. Even so, the retry brings only
        // three more rows, 12 plus 3 makes 15, so it fetches the same second page rather than
        // starting over.
        addQuestions("100002", "降噪问题", 12);
        // Position 11 is the last of the twelve rows, the footer, and tapping it retries the
        // failed page.
        View footer = list(activity).getLayoutManager().findViewByPosition(11);
        Screens.click(footer);
        assertEquals(15, rowTypes(activity).size());
        scrollToEnd(activity);
        assertTrue(Screens.shows(activity, "耳机降噪效果好吗？"));
    }

    @Test
    public void failedRefreshAfterAPagedLoadFetchesNoFurtherPage() {
        addQuestions("100002", "降噪问题", 12);
        CommuneListActivity activity = open("100002");
        // This time the refresh itself fails, so the loaded rows are replaced by the single error
        // row.
        failing("getQuestionList");
        pullToRefresh(activity);
        assertEquals(Arrays.asList(6), rowTypes(activity));

        Handlers.reset();
        addQuestions("100002", "降噪问题", 12);
        scrollToEnd(activity);
        // With only the error row showing, scrolling to the end starts no load more, even though
        // the server holds questions to give.
        assertEquals(Arrays.asList(6), rowTypes(activity));
    }

    // ---- job 2: open a question ----

    @Test
    public void opensQuestionAndClusterQuestion() {
        CommuneListActivity activity = open("100001");
        // A plain question row opens the detail with that question's stored id, the sku and
        // sourceType, and no clusterId.
        clickRow(activity, "拍照效果如何？");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Screens.record("questions", "content", "拍照效果如何？").getString("id"), intent.getStringExtra("questionID"));
        assertEquals("100001", intent.getStringExtra("productSku"));
        assertEquals("1", intent.getStringExtra("sourceType"));
        assertNull(intent.getStringExtra("clusterId"));

        // The second entry inside the cluster row opens its own question and carries the cluster's
        // id, 900001.
        Screens.click(activity.findViewById(R.id.question_item_two));
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Screens.record("questions", "content", "支持无线充电吗？").getString("id"), intent.getStringExtra("questionID"));
        assertEquals("900001", intent.getStringExtra("clusterId"));
    }

    // ---- job 3: ask a question ----

    @Test
    public void askWaitsForSignInThenOpensPublishWithTheProduct() {
        CommuneListActivity activity = open("100001");
        Screens.click(activity.findViewById(R.id.commune_list_want_ask));
        // Signed out, the tap starts nothing and leaves exactly one pending sign-in with
        // LoginUserHelper. Signing in then runs it and opens the publish screen with the product's
        // sku and name.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, LoginUserHelper.getInstance().getPendingLoginCount());

        Screens.signIn("user1");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunePublishActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("100001", intent.getStringExtra("productSku"));
        assertEquals("示例手机 X1 全网通 8GB+128GB", intent.getStringExtra("productDes"));
        assertEquals("1", intent.getStringExtra("sourceType"));
    }

    @Test
    public void askWithoutBoundPhoneOffersBinding() {
        // user4 is signed in before the screen opens. Instead of the publish screen, the test
        // expects a dialog that asks for a phone to be bound.
        Screens.signIn("user4");
        CommuneListActivity activity = open("100001");
        Screens.click(activity.findViewById(R.id.commune_list_want_ask));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(Screens.find(dialog.getWindow().getDecorView(), "发布内容前请先绑定手机号"));
        // The bind button's jump goes through DeepLinkDispatch. The last recorded jump carries a
        // url parameter map whose "to" entry ends in /share/bindPhone.
        Screens.click(Screens.find(dialog.getWindow().getDecorView(), "去绑定"));
        List<Intent> jumps = DeepLinkDispatch.getRecordedJumps();
        SerializableContainer web = (SerializableContainer) jumps.get(jumps.size() - 1).getSerializableExtra("urlParamMap");
        assertTrue(web.getMap().get("to").endsWith("/share/bindPhone"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void askRefusedShowsTheReason() {
        synchronized (Store.class) {
            // user2's auth is set to "2" under the Store lock. The test expects that value to make
            // the qualification check refuse with the account message.
            Screens.record("users", "pin", "user2").put("auth", "2");
        }
        Screens.signIn("user2");
        CommuneListActivity activity = open("100001");
        View ask = activity.findViewById(R.id.commune_list_want_ask);
        Screens.click(ask);
        assertEquals("您的账号暂时无法发布内容", ShadowToast.getTextOfLatestToast());

        // a refusal without auth info shows the server's message
        CommuneListActivity unknown = open("100009");
        Screens.click(unknown.findViewById(R.id.commune_list_want_ask));
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());

        // The first screen's button is tapped again while the qualification call fails. The toast
        // shows the net error text, and neither screen has started anything by the end.
        failing("isQuestionQualified");
        Screens.click(ask);
        assertEquals(activity.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }

    // ---- job 4: cart ----

    @Test
    public void addsTheProductToTheCartAndOpensTheCart() {
        CommuneListActivity activity = open("100001");
        View add = activity.findViewById(R.id.commune_product_detail_add_to_cart);
        Screens.click(add);
        // Each tap adds one to the cart entry under the product's sku and the badge shows the
        // count. A second tap raises it to 2 and shows a toast instead of adding a new entry.
        assertEquals(Integer.valueOf(1), ShoppingBaseController.getCart().get("100001"));
        TextView badge = activity.findViewById(R.id.product_shopping_car_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        Screens.click(add);
        assertEquals(Integer.valueOf(2), ShoppingBaseController.getCart().get("100001"));
        assertEquals("商品已在购物车中，数量已增加", ShadowToast.getTextOfLatestToast());

        // Opening the cart is checked through the last recorded deep link jump and its data
        // string.
        Screens.click(activity.findViewById(R.id.product_list_shopcart));
        List<Intent> jumps = DeepLinkDispatch.getRecordedJumps();
        assertEquals("deeplink://shoppingcart", jumps.get(jumps.size() - 1).getDataString());
        // a screen coming to the front shows the cart's count
        CommuneListActivity other = open("100002");
        // A second screen opened later reads the count of 2 from the same shared cart.
        assertEquals("2", ((TextView) other.findViewById(R.id.product_shopping_car_count)).getText().toString());
    }

    // ---- job 5: share ----

    @Test
    public void sharesTheProductQuestions() {
        CommuneListActivity activity = open("100001");
        // The share button is the title bar's left image view. One tap records exactly one
        // ShareInfo, titled with the product name, with a url ending in the product's share path.
        View share = activity.findViewById(R.id.common_title_imageView_left);
        assertEquals(View.VISIBLE, share.getVisibility());
        Screens.click(share);
        List<ShareInfo> shared = ShareUtil.getSharedInfos();
        assertEquals(1, shared.size());
        assertEquals("示例手机 X1 全网通 8GB+128GB", shared.get(0).getTitle());
        assertTrue(shared.get(0).getUrl().endsWith("/share/product/100001"));
    }

    // ---- job 6: red point and personal page ----

    @Test
    public void redPointShowsUnreadAnswersAndOpensThePersonalPage() {
        Screens.signIn("user2");
        // user2 is expected to have unread answers, so the red point and the bubble hint are both
        // visible as soon as the screen opens.
        CommuneListActivity activity = open("100001");
        View dot = activity.findViewById(R.id.common_title_redpoint_icon);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.commune_bubble_hint_view).getVisibility());

        // Opening the personal page hides the point at once and stores a seenSeq above zero for
        // user2.
        Screens.click(activity.findViewById(R.id.common_title_redpoint_layout));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewCommunePersonalActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("sourceType"));
        assertEquals(View.GONE, dot.getVisibility());
        // the look at the personal page is stored: no unread answers are left
        assertTrue(Screens.record("users", "pin", "user2").getLongValue("seenSeq") > 0);
    }

    @Test
    public void personalPageSignedOutAsksForSignInFirst() {
        // Signed out, the red point is hidden and the tap only waits for sign-in. The personal
        // page opens once user1 signs in.
        CommuneListActivity activity = open("100001");
        assertEquals(View.GONE, activity.findViewById(R.id.common_title_redpoint_icon).getVisibility());
        Screens.click(activity.findViewById(R.id.common_title_redpoint_layout));
        assertNull(shadowOf(activity).getNextStartedActivity());

        Screens.signIn("user1");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewCommunePersonalActivity.class.getName(), intent.getComponent().getClassName());
    }

    // ---- job 7: product header ----

    @Test
    public void productHeaderOpensDetailAndMoreQuestions() {
        CommuneListActivity activity = open("100001");
        // Tapping the product name records a deep link jump to product detail that carries the
        // sku.
        Screens.click(activity.findViewById(R.id.commune_product_detail_name));
        List<Intent> jumps = DeepLinkDispatch.getRecordedJumps();
        assertEquals("deeplink://productdetail", jumps.get(jumps.size() - 1).getDataString());
        assertEquals("100001", jumps.get(jumps.size() - 1).getStringExtra(""));

        // The more-questions count opens another instance of this same list activity for the same
        // sku.
        Screens.click(activity.findViewById(R.id.commune_product_detail_more_questions));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("100001", intent.getStringExtra("productSku"));
    }
}
