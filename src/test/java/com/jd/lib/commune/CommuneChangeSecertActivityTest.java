/*
 * Checks the privacy box. It starts checked when the showDynamic extra is "1". A tap flips it,
 * writes the new value to user1's record, returns it as result code 9 with a "secret" extra, and
 * finishes the screen.
 */
package com.jd.lib.commune;

import android.widget.CheckBox;

import com.jd.lib.commune.view.activity.CommuneChangeSecertActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The privacy setting, opened from my profile settings: the box saves whether others see my
 * dynamics (showDynamic) and returns it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommuneChangeSecertActivityTest {

    @Before
    public void setUp() {
        Screens.serve();
        Screens.signIn("user1");
    }

    @Test
    public void uncheckingHidesMyDynamicsAndReturnsTheSetting() {
        // Unchecking writes "0" to showDynamic and returns "0".
        CommuneChangeSecertActivity activity = Screens.open(CommuneChangeSecertActivity.class, "ugcUserId", "user1", "showDynamic", "1");
        CheckBox box = activity.findViewById(R.id.commune_setting_secert_button);
        assertTrue(box.isChecked());
        Screens.click(box);
        assertEquals("0", CommuneUserhomeSettingActivityTest.user("user1").getString("showDynamic"));
        assertEquals(9, shadowOf(activity).getResultCode());
        assertEquals("0", shadowOf(activity).getResultIntent().getStringExtra("secret"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkingShowsThemAgain() {
        // The stored record is set to "0" first so it agrees with the "0" extra. Checking the box
        // then writes and returns "1".
        CommuneUserhomeSettingActivityTest.user("user1").put("showDynamic", "0");
        CommuneChangeSecertActivity activity = Screens.open(CommuneChangeSecertActivity.class, "ugcUserId", "user1", "showDynamic", "0");
        CheckBox box = activity.findViewById(R.id.commune_setting_secert_button);
        assertFalse(box.isChecked());
        Screens.click(box);
        assertEquals("1", CommuneUserhomeSettingActivityTest.user("user1").getString("showDynamic"));
        assertEquals("1", shadowOf(activity).getResultIntent().getStringExtra("secret"));
    }
}
