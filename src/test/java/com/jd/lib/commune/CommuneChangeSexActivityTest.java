/*
 * Checks the gender picker. The gender extra decides which choice mark is visible. A signed-in tap
 * saves the chosen gender and returns it. Without sign-in the server's refusal appears as a toast
 * and the screen stays open.
 */
package com.jd.lib.commune;

import android.view.View;

import com.jd.lib.commune.view.activity.CommuneChangeSexActivity;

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
 * The gender picker, opened from my profile settings: a tap saves the gender and returns it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommuneChangeSexActivityTest {

    @Before
    public void setUp() {
        // setUp does not sign in, unlike the other settings tests, so each test decides for
        // itself.
        Screens.serve();
    }

    @Test
    public void tapSavesTheGenderAndReturnsIt() {
        Screens.signIn("user1");
        // Gender "0" shows the man mark. Tapping sex_woman stores "1" and returns it as result
        // code 7 with a "sex" extra.
        CommuneChangeSexActivity activity = Screens.open(CommuneChangeSexActivity.class, "ugcUserId", "user1", "gender", "0");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.man_choosed).getVisibility());
        Screens.click(activity.findViewById(R.id.sex_woman));
        assertEquals("1", CommuneUserhomeSettingActivityTest.user("user1").getString("gender"));
        assertEquals(7, shadowOf(activity).getResultCode());
        assertEquals("1", shadowOf(activity).getResultIntent().getStringExtra("sex"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusalShowsTheServersMessageAndKeepsTheScreen() {
        // No sign-in here, and gender "9" shows the secert_choosed mark. The tap on sex_man is
        // refused with "请先登录", and the stored gender keeps its seeded "0".
        CommuneChangeSexActivity activity = Screens.open(CommuneChangeSexActivity.class, "ugcUserId", "user1", "gender", "9");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.secert_choosed).getVisibility());
        Screens.click(activity.findViewById(R.id.sex_man));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("0", CommuneUserhomeSettingActivityTest.user("user1").getString("gender"));
        assertFalse(activity.isFinishing());
    }
}
