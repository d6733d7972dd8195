/*
 * Drives the answer-writing screen for a seeded question on product 100001: text input and its
 * counter, the guide link, length checks, refusals and failures from the server, voice input,
 * drafts and the anonymous option. setUp looks up the question's id in the store, open builds the
 * screen from it, type and submit act on the input and the title button, and answers reads
 * matching records back under the Store lock to show what was or was not published. Sign-in is
 * switched within a test to get different server answers on one open screen.
 */
package com.jd.lib.commune;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jd.lib.commune.view.activity.CommuneDetailActivity;
import com.jd.lib.commune.view.activity.CommuneProductReplyActivity;
import com.weltetia.app.mall.voice.JDVoiceInputUtils;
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
import java.util.List;

import stubserver.CommuneServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommuneProductReplyActivityTest {

    /** Asked by user1 on product 100001; user2 may answer it. */
    private static final String QUESTION = "拍照效果如何？";

    /**
     * Filled by setUp from the store; if several questions share the text, the last one found
     * wins.
     */
    private String questionId;

    @Before
    public void setUp() {
        Screens.serve();
        DeepLinkDispatch.clearRecordedJumps();
        // Read under the Store lock, like every other store access in these tests.
        synchronized (Store.class) {
            for (JSONObject q : Store.table("questions")) {
                if (QUESTION.equals(q.getString("content"))) {
                    questionId = q.getString("id");
                }
            }
        }
    }

    /** Screens left open would go on answering the bus events of the next test. */
    @After
    public void tearDown() {
        Screens.close();
    }

    private CommuneProductReplyActivity open() {
        // Carries the question id, product sku, source type 1 and question text the screen is
        // opened with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommuneProductReplyActivity.class);
        intent.putExtra("questionID", questionId);
        intent.putExtra("productSku", "100001");
        intent.putExtra("sourceType", "1");
        intent.putExtra("questionText", QUESTION);
        return Screens.open(CommuneProductReplyActivity.class, intent);
    }

    private static EditText input(Activity activity) {
        return activity.findViewById(R.id.commune_publish_input_edit);
    }

    private static void type(Activity activity, String text) {
        // Settling after setText lets work queued by the text change, such as the counter update,
        // run before the checks.
        input(activity).setText(text);
        Screens.settle();
    }

    private static void submit(Activity activity) {
        Screens.click(activity.findViewById(com.weltetia.common.R.id.jd_common_title_right_text));
    }

    /**
     * Returns the stored answers to this test's question whose content equals the text exactly,
     * gathered into a new list while the lock is held; no match gives an empty list.
     */
    private List<JSONObject> answers(String content) {
        List<JSONObject> found = new ArrayList<>();
        synchronized (Store.class) {
            for (JSONObject a : Store.table("answers")) {
                if (questionId.equals(a.getString("questionId")) && content.equals(a.getString("content"))) {
                    found.add(a);
                }
            }
        }
        return found;
    }

    @Test
    public void loadsLimitsTipAndGuide() {
        Screens.signIn("user2");
        CommuneProductReplyActivity activity = open();
        assertTrue(Screens.shows(activity, "说说你的使用感受"));
        TextView count = activity.findViewById(R.id.commune_publish_text_num);
        // The counter shows typed characters out of 500: 0 at first and 3 after the
        // three-character text.
        assertEquals("0/500", count.getText().toString());
        type(activity, "很清晰");
        assertEquals("3/500", count.getText().toString());
        // The guide link makes exactly one deep-link jump whose "to" parameter points at the
        // answer guide page.
        Screens.click(activity.findViewById(R.id.goto_write_answer_intro));
        assertEquals(1, DeepLinkDispatch.getRecordedJumps().size());
        SerializableContainer jump = (SerializableContainer) DeepLinkDispatch.getRecordedJumps().get(0)
                .getSerializableExtra("urlParamMap");
        assertTrue(jump.getMap().get("to").contains("/answerGuide?t="));
    }

    @Test
    public void publishedAnswerIsShownOnTheDetailScreen() {
        Screens.signIn("user3");
        // The detail screen is opened first and its write-answer intent opens the reply screen, so
        // the reply screen gets its extras from the detail screen rather than from open.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommuneDetailActivity.class);
        intent.putExtra("questionID", questionId);
        intent.putExtra("productSku", "100001");
        intent.putExtra("sourceType", "1");
        CommuneDetailActivity detail = Screens.open(CommuneDetailActivity.class, intent);
        Screens.click(detail.findViewById(R.id.commune_detail_write_answer_view));
        CommuneProductReplyActivity activity = Screens.open(CommuneProductReplyActivity.class,
                shadowOf(detail).getNextStartedActivity());
        assertTrue(Screens.shows(activity, QUESTION));
        type(activity, "夜景拍照很清晰");
        // A successful publish stores one answer, shows a toast, finishes the reply screen and
        // makes the answer appear on the detail screen still open behind it.
        submit(activity);
        assertEquals(1, answers("夜景拍照很清晰").size());
        assertEquals("回答成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertTrue(Screens.shows(detail, "夜景拍照很清晰"));
    }

    @Test
    public void refusesEmptyAndTooLongAnswers() {
        Screens.signIn("user2");
        CommuneProductReplyActivity activity = open();
        // Submitting empty text gives the first count toast.
        submit(activity);
        assertEquals(activity.getString(R.string.commune_write_answer_count_toast1), ShadowToast.getTextOfLatestToast());
        StringBuilder text = new StringBuilder();
        // 501 characters, one past the 500 limit, give the second count toast; nothing is stored
        // and the screen stays open.
        for (int i = 0; i < 501; i++) {
            text.append('长');
        }
        type(activity, text.toString());
        submit(activity);
        assertEquals(activity.getString(R.string.commune_write_answer_count_toast2), ShadowToast.getTextOfLatestToast());
        assertTrue(answers(text.toString()).isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedOrFailedPublishKeepsScreen() {
        // user4 is refused with a dialog offering to bind a phone number, and nothing is stored.
        Screens.signIn("user4");
        CommuneProductReplyActivity activity = open();
        type(activity, "夜景拍照很清晰");
        submit(activity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "绑定手机号"));
        assertTrue(answers("夜景拍照很清晰").isEmpty());

        // user1 asked this question, so the server refuses with its own message.
        Screens.signIn("user1");
        submit(activity);
        assertEquals("不能回答自己的问题", ShadowToast.getTextOfLatestToast());

        Screens.signIn("user2");
        // A failing publish shows the failure toast and keeps the screen open.
        CommuneServer.register("publishAnswer", p -> {
            throw new RuntimeException("down");
        });
        submit(activity);
        assertEquals(activity.getString(R.string.commune_publish_answer_failure_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anonymousHintVoiceAndDraft() {
        Screens.signIn("user2");
        CommuneProductReplyActivity activity = open();
        // The voice button sets a listener; feeding it a final result writes the text into the
        // input.
        Screens.click(activity.findViewById(R.id.commune_voice_imageview));
        JDVoiceInputUtils.getCurrentListener().onResult("语音回答内容", true);
        Screens.settle();
        assertEquals("语音回答内容", input(activity).getText().toString());
        // Back finishes the screen with text still typed, and reopening shows that text again as a
        // draft.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());

        CommuneProductReplyActivity again = open();
        assertEquals("语音回答内容", input(again).getText().toString());
        // The anonymous box starts unchecked; tapping its label checks it and shows the hint
        // toast, and the published answer is stored as anonymous.
        CheckBox box = again.findViewById(R.id.anonymous_answer_checkbox);
        assertFalse(box.isChecked());
        Screens.click(again.findViewById(R.id.commune_publish_text_anonymous));
        assertTrue(box.isChecked());
        assertEquals(again.getString(R.string.commune_anonymous_on_hint), ShadowToast.getTextOfLatestToast());
        submit(again);
        assertTrue(answers("语音回答内容").get(0).getBooleanValue("anonymous"));
        // After a publish a fresh screen opens with an empty input, so the draft does not outlive
        // publishing.
        assertEquals("", input(open()).getText().toString());
    }
}
