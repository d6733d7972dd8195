/*
 * Tests nickname search on CommuneSearchUserActivity. search() types a keyword, clicks search,
 * settles and lays out the activity so the result list has child views. The tests then check the
 * matches, the empty-result text, the blank-keyword toast and which home page a tap opens.
 */
package com.jd.lib.commune;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jd.lib.commune.view.activity.CommunePersonHomeActivity;
import com.jd.lib.commune.view.activity.CommuneSearchUserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommuneSearchUserActivityTest {

    @Before
    public void setUp() {
        Screens.serve();
    }

    private static void search(Activity activity, String keyWord) {
        EditText box = activity.findViewById(R.id.commune_search_user_text);
        box.setText(keyWord);
        Screens.click(activity.findViewById(R.id.commune_search_user_btn));
        Screens.settle();
        // Layout is needed because the first test clicks list.getChildAt(1), which exists only
        // after the ListView has laid out its rows.
        Screens.layout(activity);
    }

    @Test
    public void findsUsersByNicknameAndOpensHomePage() {
        CommuneSearchUserActivity activity = Screens.open(CommuneSearchUserActivity.class);
        // A one-character keyword matches two nicknames that contain it and excludes a third user.
        search(activity, "小");
        assertTrue(Screens.shows(activity, "小明"));
        assertTrue(Screens.shows(activity, "小红"));
        assertFalse(Screens.shows(activity, "老王"));
        ListView list = activity.findViewById(R.id.commune_search_user_list);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second match, which the test expects to be user2, so the home page
        // opens with ugcUserId user2.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunePersonHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("user2", next.getStringExtra("ugcUserId"));
    }

    @Test
    public void noMatchShowsEmptyText() {
        CommuneSearchUserActivity activity = Screens.open(CommuneSearchUserActivity.class);
        // No match shows the empty view with its not-found text.
        search(activity, "没有这个人");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.commune_search_user_empty).getVisibility());
        assertTrue(Screens.shows(activity, "没有找到相关用户"));
    }

    @Test
    public void blankKeywordSendsNothing() {
        CommuneSearchUserActivity activity = Screens.open(CommuneSearchUserActivity.class);
        // Spaces alone count as blank: a prompt toast shows, the list stays empty and no screen
        // starts.
        search(activity, "  ");
        assertEquals("请输入要搜索的昵称", ShadowToast.getTextOfLatestToast());
        ListView list = activity.findViewById(R.id.commune_search_user_list);
        assertEquals(0, list.getAdapter().getCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
