/*
 * Opens the background preview with the exact intent the background chooser sends after a tap on
 * its second default, so the cards start at "森林" with four in all. The tests drive the swipe card
 * view with synthetic touch events and read the name and title texts. They set the shown card
 * through its own button, then check user1's stored url, the toast and the next screen started.
 * The fixed screen qualifier gives the card view a real width and height for the touch
 * coordinates.
 */
package com.jd.lib.commune;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.commune.view.activity.CommuneFriendsThemActivity;
import com.jd.lib.commune.view.activity.CommuneFriendsThemPreviewActivity;
import com.jd.lib.commune.view.activity.CommunePersonHomeActivity;
import com.jd.lib.commune.view.view.swipecardview.SwipeCardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background preview (CommuneFriendsThemPreviewActivity), opened as the background screen
 * opens it on the one tapped: swipe through the cards, set one as my home page's background.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CommuneFriendsThemPreviewActivityTest {

    private CommuneFriendsThemPreviewActivity activity;

    @Before
    public void setUp() {
        Screens.serve();
        Screens.signIn("user1");
        // Going through the chooser rather than building an intent by hand keeps the extras the
        // same as in use.
        CommuneFriendsThemActivity themes = Screens.open(CommuneFriendsThemActivity.class, "ugcUserId", "user1");
        Screens.click(themes.findViewById(R.id.commune_friends_them_two));
        Intent preview = shadowOf(themes).getNextStartedActivity();
        activity = Screens.open(CommuneFriendsThemPreviewActivity.class, preview);
    }

    @Test
    public void swipeShowsTheNextBackgroundAndItsPlace() {
        assertEquals("森林", text(R.id.commune_friends_them_preview_name));
        swipe();
        assertEquals("海岸", text(R.id.commune_friends_them_preview_name));
        assertEquals("2/4", text(R.id.jd_common_title));
        // Three more swipes from "海岸" pass the other two cards and come back round to the first.
        // The deck cycles 2/4, 3/4, 4/4, then 1/4.
        swipe();
        swipe();
        swipe();
        assertEquals("森林", text(R.id.commune_friends_them_preview_name));
        assertEquals("1/4", text(R.id.jd_common_title));
    }

    @Test
    public void setSavesTheCardShownAsMyBackgroundAndOpensMyHomePage() {
        swipe();
        SwipeCardView cards = activity.findViewById(R.id.commune_friends_them_preview_image);
        // The card on top is the last child of the card view, and the set button is looked up
        // inside that card.
        View top = cards.getChildAt(cards.getChildCount() - 1);
        Screens.click(top.findViewById(R.id.commune_swipe_set));
        String url;
        // The url is read under the Store class lock, like every other Store read in these tests.
        synchronized (Store.class) {
            url = Screens.user("user1").getString("backgroundImageUrl");
        }
        // After one swipe the second card is on top, so its url is the one expected to be saved.
        assertTrue(url, url.endsWith("background/3.png"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunePersonHomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void backCloses() {
        Screens.click(activity.findViewById(R.id.constraint_back));
        assertTrue(activity.isFinishing());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Drags the top card sideways past a quarter of the width and lets it fly out. */
    private void swipe() {
        // The drag starts 20 pixels from the left edge at half height and ends 20 pixels from the
        // right edge, covering all but 40 pixels of the width. The first move to x 60 starts the
        // drag before the long jump. Settling lets the fly-out and the card swap finish.
        SwipeCardView cards = activity.findViewById(R.id.commune_friends_them_preview_image);
        long now = SystemClock.uptimeMillis();
        float y = cards.getHeight() / 2f;
        cards.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 60, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, cards.getWidth() - 20, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, cards.getWidth() - 20, y, 0));
        Screens.settle();
    }
}
