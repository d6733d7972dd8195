/*
 * Checks the nickname editor through submit. submit opens the editor for user1 with nickname "小明",
 * confirms the field is prefilled, types the new name and taps the title's right text. A good name
 * is trimmed, saved and returned as result code 6 with a "nickname" extra. A blank name is refused
 * with a toast and nothing stored. A name the server refuses shows the server's message, after
 * which back finishes with RESULT_CANCELED.
 */
package com.jd.lib.commune;

import android.app.Activity;
import android.widget.EditText;

import com.jd.lib.commune.view.activity.CommuneChangeNickNameActivity;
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
 * The nickname editor, opened from my profile settings: "完成" saves the nickname (ugcModifyUserInfo).
 */
@RunWith(RobolectricTestRunner.class)
public class CommuneChangeNickNameActivityTest {

    @Before
    public void setUp() {
        Screens.serve();
        Screens.signIn("user1");
    }

    private static CommuneChangeNickNameActivity submit(String nickname) {
        CommuneChangeNickNameActivity activity = Screens.open(CommuneChangeNickNameActivity.class,
                "ugcUserId", "user1", "nickname", "小明");
        assertEquals("小明", ((EditText) activity.findViewById(R.id.edit_nickname)).getText().toString());
        ((EditText) activity.findViewById(R.id.edit_nickname)).setText(nickname);
        JDCommonTitle title = activity.findViewById(R.id.jd_common_title);
        Screens.click(title.getTitleRightTextView());
        return activity;
    }

    @Test
    public void savesTheTrimmedNicknameAndReturnsIt() {
        // " 明明 " is stored and returned as "明明", and the screen finishes.
        CommuneChangeNickNameActivity activity = submit(" 明明 ");
        assertEquals("明明", CommuneUserhomeSettingActivityTest.user("user1").getString("nickName"));
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(6, shadowOf(activity).getResultCode());
        assertEquals("明明", shadowOf(activity).getResultIntent().getStringExtra("nickname"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyNicknameIsRefusedBeforeSending() {
        // Three spaces are refused with the 4-20 character toast, the stored nickname stays "小明"
        // and the screen stays open.
        CommuneChangeNickNameActivity activity = submit("   ");
        assertEquals("请输入4-20个字符作为昵称", ShadowToast.getTextOfLatestToast());
        assertEquals("小明", CommuneUserhomeSettingActivityTest.user("user1").getString("nickName"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusalShowsTheServersMessageAndBackReturnsNothing() {
        // "小红" is refused with the server's text "该昵称已被使用" and nothing is saved. The title back
        // button then finishes with RESULT_CANCELED.
        CommuneChangeNickNameActivity activity = submit("小红");
        assertEquals("该昵称已被使用", ShadowToast.getTextOfLatestToast());
        assertEquals("小明", CommuneUserhomeSettingActivityTest.user("user1").getString("nickName"));
        assertFalse(activity.isFinishing());

        Screens.click(activity.findViewById(R.id.jd_common_title_back));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
