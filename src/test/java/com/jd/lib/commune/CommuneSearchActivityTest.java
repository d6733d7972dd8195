/*
 * Exercises the keyword search screen. Typing fetches suggestions into the tip list. A tapped tip,
 * the search button or the keyboard search action then opens the product list with the keyword and
 * finishes. When the caller asks for a result, the screen instead hands the keyword back. type()
 * sets the text and then calls Screens.settle, so suggestion results are in place before any
 * check, and tearDown closes screens between tests.
 */
package com.jd.lib.commune;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.jd.lib.commune.view.activity.CommuneProductListActivity;
import com.jd.lib.commune.view.activity.CommuneSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.CommuneServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommuneSearchActivityTest {

    @Before
    public void setUp() {
        Screens.serve();
    }

    /** Screens left open would go on answering the bus events of the next test. */
    @After
    public void tearDown() {
        Screens.close();
    }

    private CommuneSearchActivity open(Intent intent) {
        return Screens.open(CommuneSearchActivity.class, intent);
    }

    /**
     * Without extras the screen opens in plain search mode; returnsKeywordToCaller builds its own
     * intent with extras instead.
     */
    private CommuneSearchActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), CommuneSearchActivity.class));
    }

    private static EditText box(Activity activity) {
        return activity.findViewById(R.id.commune_searchbar_text);
    }

    private static void type(Activity activity, String text) {
        box(activity).setText(text);
        // Settling after setText lets the suggestion request finish before the test reads the
        // tips.
        Screens.settle();
    }

    private static ListView tips(Activity activity) {
        return activity.findViewById(R.id.commune_search_tip_listView);
    }

    @Test
    public void suggestsKeywordsAndOpensProductListOnTap() {
        CommuneSearchActivity activity = open();
        // Typing one keyword lists both a product suggestion and a question suggestion, and hides
        // unrelated products.
        type(activity, "耳机");
        assertTrue(Screens.shows(activity, "示例蓝牙耳机 B2 主动降噪"));
        assertTrue(Screens.shows(activity, "耳机降噪效果好吗？"));
        assertFalse(Screens.shows(activity, "示例手机"));
        // find returns the matching text view; its parent is the clickable tip row.
        Screens.click((View) Screens.find(tips(activity), "示例蓝牙耳机").getParent());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneProductListActivity.class.getName(), next.getComponent().getClassName());
        // The product list gets the full suggestion text, not the partial text matched in the tip.
        assertEquals("示例蓝牙耳机 B2 主动降噪", next.getStringExtra("keyword"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchButtonAndKeyboardActionSearch() {
        CommuneSearchActivity activity = open();
        // With an empty box the search button starts nothing and the screen stays open.
        Screens.click(activity.findViewById(R.id.commune_searchbar_btn));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        type(activity, "手表");
        Screens.click(activity.findViewById(R.id.commune_searchbar_btn));
        assertEquals("手表", shadowOf(activity).getNextStartedActivity().getStringExtra("keyword"));

        // A fresh screen, since the first one has already started the product list.
        CommuneSearchActivity again = open();
        type(again, "耳机");
        // The keyboard search action carries the typed keyword just as the button does.
        box(again).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle();
        assertEquals("耳机", shadowOf(again).getNextStartedActivity().getStringExtra("keyword"));
    }

    @Test
    public void returnsKeywordToCaller() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommuneSearchActivity.class);
        // needReturn plus a keyword prefill the box.
        intent.putExtra("needReturn", true);
        intent.putExtra("keyword", "手机");
        CommuneSearchActivity activity = open(intent);
        assertEquals("手机", box(activity).getText().toString());
        type(activity, "手机壳");
        Screens.click(activity.findViewById(R.id.commune_searchbar_btn));
        // On search the screen sets RESULT_OK with the edited keyword and finishes without
        // starting another screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("手机壳", shadowOf(activity).getResultIntent().getStringExtra("keyword"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearEmptiesTipsAndBackCloses() {
        CommuneSearchActivity activity = open();
        type(activity, "手机");
        View clean = activity.findViewById(R.id.commune_searchbar_clean);
        // The clean button shows once there is text.
        assertEquals(View.VISIBLE, clean.getVisibility());
        assertTrue(tips(activity).getAdapter().getCount() > 0);
        // Tapping it empties the box and the tips and hides itself again.
        Screens.click(clean);
        assertEquals("", box(activity).getText().toString());
        assertEquals(0, tips(activity).getAdapter().getCount());
        assertEquals(View.GONE, clean.getVisibility());
        Screens.click(activity.findViewById(R.id.title_back_1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedSuggestionsShowNone() {
        CommuneSearchActivity activity = open();
        type(activity, "手机");
        assertTrue(tips(activity).getAdapter().getCount() > 0);
        // Tips load first, then the suggestion call is made to throw.
        CommuneServer.register("associateKeyWords", p -> {
            throw new RuntimeException("down");
        });
        type(activity, "手机X");
        // After the failed call the adapter remains but is emptied rather than keeping the old
        // tips.
        assertNotNull(tips(activity).getAdapter());
        assertEquals(0, tips(activity).getAdapter().getCount());
    }
}
