/*
 * Drives the category answer screen under Robolectric. It is opened for question 1013, with a
 * boolean "type" extra that decides whether products can be attached. Products arrive by a full
 * round trip through the product picker. Both the outgoing and returning intents are written to a
 * parcel and read back, as the system would deliver them. Published answers are looked up by
 * content in the stub server's "cateAnswers" table. Every test runs signed in as user1, and
 * handlers are reset afterwards so a throwing handler does not reach the next test.
 */
package com.jd.lib.commune;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.jd.lib.commune.view.activity.CommuneProductListActivity;
import com.jd.lib.commune.view.activity.CommuneReplyActivity;
import com.weltetia.sdk.deeplink.DeepLinkDispatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.CommuneServer;
import stubserver.Handlers;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommuneReplyActivityTest {

    @Before
    public void setUp() {
        Screens.serve();
        // Signing in here means no test meets the sign-in step. It also gives the stored pin that
        // the publish test checks.
        Screens.signIn("user1");
        DeepLinkDispatch.clearRecordedJumps();
    }

    @After
    public void tearDown() {
        Handlers.reset();
    }

    /** Opens the answer screen as the category detail does (type is a boolean extra). */
    private static CommuneReplyActivity openReply(boolean withProducts) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommuneReplyActivity.class);
        intent.putExtra("questionID", "1013");
        intent.putExtra("categoryId", "1");
        intent.putExtra("categoryName", "示例");
        intent.putExtra("message", "写下你的回答");
        // With false, the add-product control stays hidden.
        intent.putExtra("type", withProducts);
        intent.putExtra("timeStamp", 1L);
        intent.putExtra("sourceType", "1");
        CommuneReplyActivity activity = Screens.open(CommuneReplyActivity.class, intent);
        return activity;
    }

    private static void type(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.commune_publish_input_edit)).setText(text);
        Screens.settle();
    }

    /**
     * Returns the first answer with that content, or null when there is none; the failure test
     * relies on the null.
     */
    private static JSONObject answerWith(String content) {
        synchronized (Store.class) {
            for (JSONObject answer : Store.table("cateAnswers")) {
                if (content.equals(answer.getString("content"))) {
                    return answer;
                }
            }
        }
        return null;
    }

    /** The intent as the system hands it to another activity: written to a parcel and read back. */
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Rewinding to position 0 is needed so the read starts where writeToParcel began.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // Recycling in finally returns the parcel to the pool even when reading the intent
            // back throws.
            parcel.recycle();
        }
    }

    /** Picks the first product of the picker that the add button opens and comes back. */
    private static void pickFirstProduct(CommuneReplyActivity activity) {
        Screens.click(activity.findViewById(R.id.commune_reply_add_product));
        // The add button must start the picker for a result with request code 104, which is handed
        // back below.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CommuneProductListActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(104, picker.requestCode);
        // The picker is opened from the parceled intent, so it sees only the extras that survive
        // parceling.
        CommuneProductListActivity products = Screens.open(CommuneProductListActivity.class, parceled(picker.intent));
        RecyclerView list = ((PullToRefreshLoadMoreRecyclerView) products.findViewById(R.id.productListView)).getRefreshableView();
        Screens.click(list.getLayoutManager().findViewByPosition(0));
        Screens.click(products.findViewById(R.id.btn_ok));
        // Hands the picker's result code and parceled result intent back to the answer screen,
        // matched by the original request.
        shadowOf(activity).receiveResult(picker.intent, shadowOf(products).getResultCode(), parceled(shadowOf(products).getResultIntent()));
        Screens.settle();
    }

    @Test
    public void loadsTheLimitsAndTheTip() {
        CommuneReplyActivity activity = openReply(false);

        assertTrue(Screens.shows(activity, "说说你的使用感受，帮助想买的人"));
        // The answer limit is 500 characters, against 100 for a question.
        assertEquals("0/500", ((TextView) activity.findViewById(R.id.commune_publish_text_num)).getText().toString());
        assertFalse(((CheckBox) activity.findViewById(R.id.anonymous_answer_checkbox)).isChecked());
        // Without products, the add-product control is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.commune_reply_add_product).getVisibility());
    }

    @Test
    public void attachesProductsThroughThePickerAndRemovesThem() {
        CommuneReplyActivity activity = openReply(true);
        pickFirstProduct(activity);

        TextView count = activity.findViewById(R.id.commune_add_products_count);
        // One picked product shows a count of 1 and its name.
        assertEquals("1", count.getText().toString());
        assertTrue(Screens.shows(activity, "示例手机 X1"));

        Screens.click(activity.findViewById(R.id.commune_product_item_delete));
        // Removing the only product hides the count entirely rather than showing 0.
        assertEquals(View.GONE, count.getVisibility());
    }

    @Test
    public void publishesTheAnswerWithItsProductsAnonymously() {
        CommuneReplyActivity activity = openReply(true);
        pickFirstProduct(activity);
        // Tapping the anonymous label turns anonymous on, as the stored flag confirms.
        Screens.click(activity.findViewById(R.id.commune_publish_text_anonymous));
        type(activity, "用了半年，很流畅");
        Screens.publish(activity);

        JSONObject stored = answerWith("用了半年，很流畅");
        assertEquals("user1", stored.getString("pin"));
        assertTrue(stored.getBooleanValue("anonymous"));
        // The first product in the picker is 100001, and it is stored as the answer's first ware.
        assertEquals("100001", stored.getJSONArray("wareInfoList").getJSONObject(0).getString("wareId"));
        // A successful publish closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyAnswerIsRefusedAndAFailedPublishMayBeSentAgain() {
        CommuneReplyActivity activity = openReply(false);
        Screens.publish(activity);
        // An empty answer is refused with a toast before anything is sent.
        assertEquals(activity.getString(R.string.commune_write_answer_count_toast1), ShadowToast.getTextOfLatestToast());

        CommuneServer.register("publishCategoryAnswer", params -> {
            throw new RuntimeException("down");
        });
        type(activity, "第二次能发出去");
        Screens.publish(activity);
        assertEquals(activity.getString(R.string.commune_publish_answer_failure_toast), ShadowToast.getTextOfLatestToast());
        // With the publish handler throwing, the toast reports the failure and nothing is stored.
        assertNull(answerWith("第二次能发出去"));

        Handlers.reset();
        // The same screen, with its text still in place, publishes once the default handler is
        // back.
        Screens.publish(activity);
        assertTrue(answerWith("第二次能发出去") != null);
    }

    @Test
    public void keepsTheDraftOnLeavingAndOpensVoiceInput() {
        CommuneReplyActivity activity = openReply(true);
        Screens.click(activity.findViewById(R.id.commune_voice_iv));
        // The voice button opens voice input through a deep link, not in place.
        assertTrue(DeepLinkDispatch.getRecordedJumps().get(0).getDataString().contains("voiceinput"));

        pickFirstProduct(activity);
        type(activity, "还没写完的回答");
        // Back finishes the screen but keeps both the text and the picked product for the next
        // open of the same question.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());

        CommuneReplyActivity again = openReply(true);
        assertEquals("还没写完的回答", ((EditText) again.findViewById(R.id.commune_publish_input_edit)).getText().toString());
        assertEquals("1", ((TextView) again.findViewById(R.id.commune_add_products_count)).getText().toString());
    }
}
