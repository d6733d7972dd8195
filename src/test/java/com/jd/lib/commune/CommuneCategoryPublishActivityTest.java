/*
 * Drives the question publishing screen: the length limits and counter, the sign-in and auth gate
 * on open and on publish, and storing into a category or a topic. It also covers the success
 * dialog, failure with retry, and a draft kept per category. Tests open the screen, enter text
 * through type(), call Screens.publish, and then read the cateQuestions table through
 * questionsWith. setUp clears recorded deep-link jumps. tearDown resets handlers, so a throwing
 * publishCategoryQuestion override does not leak into later tests.
 */
package com.jd.lib.commune;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jd.lib.commune.view.activity.CommuneCategoryListActivity;
import com.jd.lib.commune.view.activity.CommuneCategoryPublishActivity;
import com.weltetia.sdk.deeplink.DeepLinkDispatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.CommuneServer;
import stubserver.Handlers;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommuneCategoryPublishActivityTest {

    @Before
    public void setUp() {
        Screens.serve();
        DeepLinkDispatch.clearRecordedJumps();
    }

    @After
    public void tearDown() {
        Handlers.reset();
    }

    private static CommuneCategoryPublishActivity openCategory(String categoryId, String... more) {
        // Builds key/value pairs with the fixed base pairs first and any pairs from more after
        // them, so more must also hold an even count of strings.
        List<String> extras = new ArrayList<>();
        String[] base = {"type", "1001", "categoryId", categoryId, "categoryName", "手机数码", "sourceType", "1"};
        for (String extra : base) {
            extras.add(extra);
        }
        for (String extra : more) {
            extras.add(extra);
        }
        return Screens.open(CommuneCategoryPublishActivity.class, extras.toArray(new String[0]));
    }

    private static void type(CommuneCategoryPublishActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.commune_publish_input_edit)).setText(text);
        // Screens.settle runs after setText, so assertions see the screen's reaction to the new
        // text, such as the n/100 counter.
        Screens.settle();
    }

    private static List<JSONObject> questionsWith(String key, String value) {
        // Returns the stored questions whose field key equals value, read under the Store.class
        // lock. A row without that field does not match, and a null value would throw.
        List<JSONObject> found = new ArrayList<>();
        synchronized (Store.class) {
            for (JSONObject question : Store.table("cateQuestions")) {
                if (value.equals(question.getString(key))) {
                    found.add(question);
                }
            }
        }
        return found;
    }

    private static void setAuth(String pin, String auth) {
        // Sets auth on every users row with the given pin, under the same lock.
        synchronized (Store.class) {
            for (JSONObject user : Store.table("users")) {
                if (pin.equals(user.getString("pin"))) {
                    user.put("auth", auth);
                }
            }
        }
    }

    @Test
    public void loadsTheLimitsAndSettings() {
        CommuneCategoryPublishActivity activity = openCategory("1");

        assertTrue(Screens.shows(activity, "说说你想了解的问题，已买过的用户会为你解答"));
        // Six characters give "6/100", and 100 is the limit the too-long test crosses. The
        // anonymous box starts unchecked.
        type(activity, "一二三四五六");
        assertEquals("6/100", ((TextView) activity.findViewById(R.id.commune_publish_text_num)).getText().toString());
        assertFalse(((CheckBox) activity.findViewById(R.id.anonymous_answer_checkbox)).isChecked());
    }

    @Test
    public void withCallBackSignsInAndPassesTheAuthGateFirst() {
        // With callBack "1", the screen keeps its content hidden until a sign-in, and the sign-in
        // alone reveals it.
        CommuneCategoryPublishActivity activity = openCategory("1", "callBack", "1");
        assertFalse(Screens.shows(activity, "说说你想了解的问题"));

        Screens.signIn("user1");
        assertTrue(Screens.shows(activity, "说说你想了解的问题"));

        // user4 with auth "2" is refused at open: the toast appears and the activity finishes
        // without any tap.
        setAuth("user4", "2");
        Screens.signIn("user4");
        CommuneCategoryPublishActivity refused = openCategory("1", "callBack", "1");
        assertEquals("您的账号暂时无法发布内容", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
    }

    @Test
    public void tooShortOrTooLongIsRefusedWithItsToast() {
        Screens.signIn("user1");
        CommuneCategoryPublishActivity activity = openCategory("1");

        // Two characters is under the minimum of 5 passed into question_too_short, and 101 is one
        // over the counter's 100. Neither text reaches the table.
        type(activity, "手机");
        Screens.publish(activity);
        assertEquals(activity.getString(R.string.question_too_short, "5"), ShadowToast.getTextOfLatestToast());

        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 101; i++) {
            longText.append('长');
        }
        type(activity, longText.toString());
        Screens.publish(activity);
        assertEquals(activity.getString(R.string.question_too_long), ShadowToast.getTextOfLatestToast());
        assertTrue(questionsWith("content", longText.toString()).isEmpty());
        assertTrue(questionsWith("content", "手机").isEmpty());
    }

    @Test
    public void publishesInTheCategoryAndTheListShowsIt() {
        CommuneCategoryPublishActivity activity = openCategory("1");
        type(activity, "两千元手机哪款拍照好？");
        Screens.publish(activity);
        // Publishing while signed out stores nothing. The later signIn alone completes the pending
        // publish as user1 in category 1.
        assertTrue(questionsWith("content", "两千元手机哪款拍照好？").isEmpty());

        Screens.signIn("user1");
        JSONObject stored = questionsWith("content", "两千元手机哪款拍照好？").get(0);
        assertEquals("1", stored.getString("categoryId"));
        assertEquals("user1", stored.getString("pin"));
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        // The success dialog must contain "提问成功" exactly once, and its commune_known button
        // finishes the publish screen.
        assertEquals(1, Collections.frequency(Screens.texts(result.getWindow().getDecorView()), "提问成功"));
        Screens.click(Screens.find(result.getWindow().getDecorView(), activity.getString(R.string.commune_known)));
        assertTrue(activity.isFinishing());

        // A list opened afterwards for category 1 shows the new question, so publishing writes
        // where the list reads.
        CommuneCategoryListActivity list = Screens.open(CommuneCategoryListActivity.class, "categoryId", "1");
        assertTrue(Screens.shows(list, "两千元手机哪款拍照好？"));
    }

    @Test
    public void publishesInATopicAnonymously() {
        Screens.signIn("user1");
        // Type "1002" with a topic id and name replaces the category extras, and the topic name
        // appears in the input hint. Tapping the anonymous label makes the stored question
        // anonymous with that topicId.
        CommuneCategoryPublishActivity activity = Screens.open(CommuneCategoryPublishActivity.class,
                "type", "1002", "topicId", "500001", "topicName", "开学季好物推荐");
        assertTrue(((EditText) activity.findViewById(R.id.commune_publish_input_edit)).getHint().toString().contains("开学季好物推荐"));

        Screens.click(activity.findViewById(R.id.commune_publish_text_anonymous));
        type(activity, "开学买什么耳机合适？");
        Screens.publish(activity);

        JSONObject stored = questionsWith("content", "开学买什么耳机合适？").get(0);
        assertEquals("500001", stored.getString("topicId"));
        assertTrue(stored.getBooleanValue("anonymous"));
    }

    @Test
    public void refusedOrFailedPublishShowsItsMessageAndMayBeSentAgain() {
        // user4 is refused with a dialog, and nothing is stored under that pin.
        Screens.signIn("user4");
        CommuneCategoryPublishActivity refused = openCategory("1");
        type(refused, "这个问题会被拒绝吗？");
        Screens.publish(refused);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(questionsWith("pin", "user4").isEmpty());

        Screens.signIn("user1");
        // With publishCategoryQuestion throwing, the failure toast shows and the screen stays open
        // with its text. Once Handlers.reset removes the override, the same screen publishes that
        // text, and it is stored exactly once.
        CommuneServer.register("publishCategoryQuestion", params -> {
            throw new RuntimeException("down");
        });
        CommuneCategoryPublishActivity activity = openCategory("1");
        type(activity, "第二次能发出去吗？");
        Screens.publish(activity);
        assertEquals(activity.getString(R.string.commune_publish_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        Handlers.reset();
        Screens.publish(activity);
        assertEquals(1, questionsWith("content", "第二次能发出去吗？").size());
    }

    @Test
    public void keepsADraftPerCategoryAndOpensVoiceInput() {
        CommuneCategoryPublishActivity activity = openCategory("1");
        // The voice icon navigates by a deep link whose data contains "voiceinput".
        Screens.click(activity.findViewById(R.id.commune_voice_imageview));
        assertTrue(DeepLinkDispatch.getRecordedJumps().get(0).getDataString().contains("voiceinput"));

        type(activity, "还没写完的问题");
        // Back with unsent text finishes the screen and keeps the text as a draft for category 1
        // only. Reopening category 1 restores it, while category 2 starts empty with the voice
        // icon visible.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());

        CommuneCategoryPublishActivity same = openCategory("1");
        assertEquals("还没写完的问题", ((EditText) same.findViewById(R.id.commune_publish_input_edit)).getText().toString());
        CommuneCategoryPublishActivity other = openCategory("2");
        assertEquals("", ((EditText) other.findViewById(R.id.commune_publish_input_edit)).getText().toString());
        assertEquals(View.VISIBLE, other.findViewById(R.id.commune_voice_imageview).getVisibility());
    }
}
