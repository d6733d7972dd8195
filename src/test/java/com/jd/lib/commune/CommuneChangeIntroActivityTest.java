/*
 * Checks the intro editor for user1. A save stores the trimmed intro and returns it as result code
 * 8 with an "intro" extra. Over 40 characters the counter turns red and saving is refused with a
 * toast, leaving the stored summary unchanged.
 */
package com.jd.lib.commune;

import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.lib.commune.view.activity.CommuneChangeIntroActivity;
import com.weltetia.common.widget.JDCommonTitle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The intro editor, opened from my profile settings: the n/40 counter and "完成" saving the intro.
 */
@RunWith(RobolectricTestRunner.class)
public class CommuneChangeIntroActivityTest {

    @Before
    public void setUp() {
        Screens.serve();
        // Every test runs signed in as user1.
        Screens.signIn("user1");
    }

    private static CommuneChangeIntroActivity open() {
        // The preset summary has 8 characters, so the counter starts at "8/40".
        return Screens.open(CommuneChangeIntroActivity.class, "ugcUserId", "user1", "summary", "喜欢研究数码产品");
    }

    private static void submit(CommuneChangeIntroActivity activity, String intro) {
        ((EditText) activity.findViewById(R.id.edit_intro)).setText(intro);
        JDCommonTitle title = activity.findViewById(R.id.jd_common_title);
        Screens.click(title.getTitleRightTextView());
    }

    @Test
    public void savesTheIntroAndReturnsIt() {
        CommuneChangeIntroActivity activity = open();
        // The trailing space is dropped: "爱拍照 " is stored and returned as "爱拍照".
        submit(activity, "爱拍照 ");
        assertEquals("爱拍照", CommuneUserhomeSettingActivityTest.user("user1").getString("summary"));
        assertEquals("签名修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(8, shadowOf(activity).getResultCode());
        assertEquals("爱拍照", shadowOf(activity).getResultIntent().getStringExtra("intro"));
    }

    @Test
    public void counterTurnsRedPast40AndSuchAnIntroIsRefused() {
        CommuneChangeIntroActivity activity = open();
        TextView counter = activity.findViewById(R.id.commune_publish_text_num);
        assertEquals("8/40", counter.getText().toString());
        int red = ContextCompat.getColor(activity, R.color.lib_commune_edit_font_color_red);

        // new String(new char[41]).replace('\0', '字') builds 41 copies of one character. At 41 the
        // counter reads "41/40" in the red color, the toast refuses the save, the old summary
        // stays and the screen stays open.
        submit(activity, new String(new char[41]).replace('\0', '字'));
        assertEquals("41/40", counter.getText().toString());
        assertEquals(red, counter.getCurrentTextColor());
        assertEquals("个性签名长度小于40", ShadowToast.getTextOfLatestToast());
        assertEquals("喜欢研究数码产品", CommuneUserhomeSettingActivityTest.user("user1").getString("summary"));
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.edit_intro)).setText(new String(new char[40]).replace('\0', '字'));
        // Exactly 40 characters, set without saving, brings the counter back to a color other than
        // red, so 40 is still within the limit.
        assertEquals("40/40", counter.getText().toString());
        assertTrue(red != counter.getCurrentTextColor());
    }
}
