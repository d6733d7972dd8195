/*
 * Drives the question-publishing screen under Robolectric, each test opening it for a product and
 * typing into its input. Submitting is a tap on the common title bar's right-hand text. Results
 * are checked on screen (counter text and colour, related-question rows, toasts, dialogs, started
 * intents) and in the stub server's "questions" table. That table is read under a lock on
 * Store.class, like every other Store access here. Each test starts with the stub served and the
 * recorded deep-link jumps cleared, and ends with its screens closed.
 */
package com.jd.lib.commune;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.jd.lib.commune.view.activity.CommuneDetailActivity;
import com.jd.lib.commune.view.activity.CommuneListActivity;
import com.jd.lib.commune.view.activity.CommunePublishActivity;
import com.weltetia.app.mall.voice.JDVoiceInputUtils;
import com.weltetia.sdk.deeplink.DeepLinkDispatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ask-a-question screen as the product list opens it (productSku, productDes, sourceType),
 * against the server stand-in. Seed: product 100001 with "这款手机电池续航怎么样？" among its
 * questions; user4 has no phone bound.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunePublishActivityTest {

    /**
     * Nine characters, so it clears the five-character minimum the too-short test checks and stays
     * far under the 100 limit.
     */
    private static final String QUESTION = "这款手机支持双卡吗";

    @Before
    public void setUp() {
        Screens.serve();
        // The last test reads a recorded jump by index, so jumps from an earlier test must not
        // remain.
        DeepLinkDispatch.clearRecordedJumps();
    }

    /** Screens left open would go on answering the bus events of the next test. */
    @After
    public void tearDown() {
        Screens.close();
    }

    /**
     * Extras go in as key/value string pairs, with sourceType as the string "1" rather than a
     * number.
     */
    private CommunePublishActivity open(String sku) {
        return Screens.open(CommunePublishActivity.class, "productSku", sku, "productDes", "示例手机", "sourceType", "1");
    }

    private static EditText input(Activity activity) {
        return activity.findViewById(R.id.commune_input_edit);
    }

    /**
     * Settling after setText lets the text watcher's work, such as the counter update and the
     * related-question search, finish before the caller asserts.
     */
    private static void type(Activity activity, String text) {
        input(activity).setText(text);
        Screens.settle();
    }

    /**
     * The submit control belongs to the shared title bar, so its id comes from the common module's
     * R rather than this library's.
     */
    private static void submit(Activity activity) {
        Screens.click(activity.findViewById(com.weltetia.common.R.id.jd_common_title_right_text));
    }

    /**
     * Matches on both productId and content across the whole table. It returns an empty list when
     * nothing matches, so callers check isEmpty or size, and get(0) fails only when nothing was
     * stored.
     */
    private static List<JSONObject> questions(String sku, String content) {
        List<JSONObject> found = new ArrayList<>();
        synchronized (Store.class) {
            for (JSONObject q : Store.table("questions")) {
                if (sku.equals(q.getString("productId")) && content.equals(q.getString("content"))) {
                    found.add(q);
                }
            }
        }
        return found;
    }

    /** The first text of the list's row at the position, scrolled into view. */
    private static String rowText(RecyclerView list, int position) {
        // findViewByPosition returns null for a row that is not attached, so the row is scrolled
        // in and a layout pass is settled before the lookup.
        list.scrollToPosition(position);
        Screens.settle();
        // Takes the first text the row shows, so the row must show at least one.
        return Screens.texts(list.getLayoutManager().findViewByPosition(position)).get(0);
    }

    /**
     * Each repeated CJK character counts as one toward the counter, so repeat(101) is exactly one
     * over the 100 limit.
     */
    private static String repeat(int times) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < times; i++) {
            text.append('长');
        }
        return text.toString();
    }

    // ---- job 1: limits and settings, counter ----

    @Test
    public void loadsLimitsAndCountsInputRedOutsideThem() {
        CommunePublishActivity activity = open("100001");
        assertTrue(Screens.shows(activity, "说说你想了解的问题"));
        TextView count = activity.findViewById(R.id.commune_publish_text_num);
        // The counter reads typed/limit: 0 typed of 100 allowed.
        assertEquals("0/100", count.getText().toString());
        int red = activity.getResources().getColor(R.color.lib_commune_edit_font_color_red);
        // Two characters is below the five-character minimum, so the counter turns red.
        type(activity, "电池");
        assertEquals("2/100", count.getText().toString());
        assertEquals(red, count.getCurrentTextColor());
        // Six characters lies inside 5..100, so the colour leaves red.
        type(activity, "电池续航好吗");
        assertFalse(red == count.getCurrentTextColor());
        // 101 characters is past the upper limit, so the counter is red again while still showing
        // the true count.
        type(activity, repeat(101));
        assertEquals("101/100", count.getText().toString());
        assertEquals(red, count.getCurrentTextColor());
    }

    // ---- job 2: related questions, paged, open one ----

    @Test
    public void listsRelatedQuestionsLoadsMoreAndOpensOne() {
        synchronized (Store.class) {
            // Eleven matches are one more than a page of ten, so a second page is needed. The ids
            // built are 770 to 779 and then 7710.
            for (int i = 0; i < 11; i++) {
                JSONObject q = new JSONObject();
                q.put("id", "77" + i);
                q.put("productId", "100002");
                q.put("content", "音质问题" + i);
                q.put("pin", "user2");
                q.put("status", "1");
                Store.table("questions").add(q);
            }
        }
        // The screen is opened for 100001, yet typing the keyword later lists these 100002
        // questions, so the related search is not limited to the opened product.
        CommunePublishActivity activity = open("100001");
        type(activity, "续航");
        TextView row = Screens.find(activity.getWindow().getDecorView(), "这款手机电池续航怎么样？");
        // The click goes to the text's parent, the row container, because that is the view that
        // opens the detail.
        Screens.click((View) row.getParent());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100001", next.getStringExtra("productSku"));
        // The detail receives the stored record's id, looked up by content because seeded ids are
        // not known here.
        assertEquals(questions("100001", "这款手机电池续航怎么样？").get(0).getString("id"), next.getStringExtra("questionID"));

        type(activity, "音质");
        PullToRefreshLoadMoreRecyclerView list = activity.findViewById(R.id.publish_question_list_recycle_view);
        RecyclerView recycler = list.getRefreshableView();
        // Eleven adapter items hold ten matches. Positions 10 and 11 below hold matches 9 and 10,
        // so position 0 is a row other than a match.
        assertEquals(11, recycler.getAdapter().getItemCount());
        // Scrolling far past the end of the first page triggers the load-more. After it, the count
        // grows by one: the eleventh match.
        recycler.scrollBy(0, 10000);
        Screens.settle();
        assertEquals(12, recycler.getAdapter().getItemCount());
        // page 2 follows the whole of page 1
        assertEquals("音质问题9", rowText(recycler, 10));
        assertEquals("音质问题10", rowText(recycler, 11));

        // Clearing the input hides the whole list rather than showing it empty.
        type(activity, "");
        assertEquals(View.GONE, list.getVisibility());
    }

    // ---- job 3: submit ----

    @Test
    public void submitAsksForSignInThenPublishesAndShowsResult() {
        CommunePublishActivity activity = open("100001");
        type(activity, QUESTION);
        // Signed out, the tap stores nothing yet.
        submit(activity);
        assertTrue(questions("100001", QUESTION).isEmpty());
        Screens.signIn("user1");
        // Signing in finishes the pending publish without a second tap: exactly one record
        // appears.
        assertEquals(1, questions("100001", QUESTION).size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(Screens.find(dialog.getWindow().getDecorView(), "提问成功"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A freshly opened question list for the same product must show the new question.
        assertTrue(Screens.shows(Screens.open(CommuneListActivity.class, "productSku", "100001", "sourceType", "1"), QUESTION));
    }

    @Test
    public void tooShortAndTooLongQuestionsAreNotSent() {
        Screens.signIn("user1");
        // The table size is taken after sign-in and before any submit, so every refused attempt
        // below must leave it unchanged.
        int before = Store.table("questions").size();
        CommunePublishActivity activity = open("100001");
        // An empty input gets the same minimum-length toast as the three-character input below.
        submit(activity);
        assertEquals("问题至少需要5个字", ShadowToast.getTextOfLatestToast());
        type(activity, "双卡吗");
        submit(activity);
        assertEquals("问题至少需要5个字", ShadowToast.getTextOfLatestToast());
        type(activity, repeat(101));
        submit(activity);
        assertEquals(activity.getString(R.string.question_too_long), ShadowToast.getTextOfLatestToast());
        assertEquals(before, Store.table("questions").size());
    }

    @Test
    public void refusedOrFailedPublishKeepsTheScreen() {
        // user4 has no phone bound, so submitting shows the bind-phone dialog instead of
        // publishing.
        Screens.signIn("user4");
        CommunePublishActivity activity = open("100001");
        type(activity, QUESTION);
        submit(activity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "绑定手机号"));
        assertTrue(questions("100001", QUESTION).isEmpty());

        Screens.signIn("user1");
        // The publish handler throws, so the request fails. The screen must then toast the failure
        // and stay open for another try.
        CommuneServer.register("publishQuestion", p -> {
            throw new RuntimeException("down");
        });
        submit(activity);
        assertEquals(activity.getString(R.string.commune_publish_answer_failure_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Resetting the handlers restores the default publish handler. For an unknown SKU such as
        // 999999, that handler answers with the product-not-found message, which the screen shows
        // as a toast.
        Handlers.reset();
        CommunePublishActivity unknown = open("999999");
        type(unknown, QUESTION);
        submit(unknown);
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
    }

    // ---- job 4: anonymous, voice, draft, product card ----

    /** The box draws the art of its own state, not a transition left on another state's frame. */
    private static void assertShowsItsState(CheckBox box) {
        StateListDrawable art = (StateListDrawable) box.getButtonDrawable();
        // Compares by identity the frame the drawable state selects with the frame actually drawn.
        // A frame left over from the other state fails the check.
        assertSame(art.getStateDrawable(art.findStateDrawableIndex(box.getDrawableState())), art.getCurrent());
    }

    @Test
    public void anonymousHintVoiceInputDraftAndProductCard() {
        Screens.signIn("user1");
        CommunePublishActivity activity = open("100001");
        Screens.click(activity.findViewById(R.id.commune_voice_imageview));
        // Feeds a result to whatever listener the voice button registered, as the voice input
        // would.
        JDVoiceInputUtils.getCurrentListener().onResult("语音提问内容", true);
        Screens.settle();
        assertEquals("语音提问内容", input(activity).getText().toString());
        // Leaving with back finishes the screen but keeps the draft. It is kept per product:
        // 100002 opens empty.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals("", input(open("100002")).getText().toString());

        CommunePublishActivity again = open("100001");
        assertEquals("语音提问内容", input(again).getText().toString());
        CheckBox box = again.findViewById(R.id.anonymous_answer_checkbox);
        assertFalse(box.isChecked());
        assertShowsItsState(box);
        // Tapping the label, not the box itself, toggles the checkbox, and a toast announces that
        // anonymous is on.
        Screens.click(again.findViewById(R.id.anonymous_answer_textview));
        assertTrue(box.isChecked());
        assertShowsItsState(box);
        assertEquals(again.getString(R.string.commune_anonymous_on_hint), ShadowToast.getTextOfLatestToast());
        submit(again);
        // The restored draft is published with the anonymous flag set.
        assertTrue(questions("100001", "语音提问内容").get(0).getBooleanValue("anonymous"));

        DeepLinkDispatch.clearRecordedJumps();
        CommunePublishActivity third = open("100001");
        // After a successful publish, the draft for 100001 is gone.
        assertEquals("", input(third).getText().toString());
        // Tapping the product description on the card opens the product detail through a deep
        // link.
        Screens.click(Screens.find(third.getWindow().getDecorView(), "示例手机"));
        assertEquals("deeplink://productdetail", DeepLinkDispatch.getRecordedJumps().get(0).getDataString());
    }
}
