/*
 * Drives the product picker screen against the stub server: a keyword search fills a paged list, a
 * failure shows a retryable error, a new keyword comes back from the search screen, and selected
 * products are returned in the result intent. setUp serves the stub and clears recorded deep-link
 * jumps so jump index 0 belongs to the current test, and tearDown resets the handlers so a
 * throwing one does not carry into the next test. Extra rows are seeded with addProducts, and rows
 * are reached through row, which scrolls before looking them up.
 */
package com.jd.lib.commune;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jd.lib.commune.model.entity.WareInfoBean;
import com.jd.lib.commune.view.activity.CommuneProductListActivity;
import com.jd.lib.commune.view.activity.CommuneSearchActivity;
import com.weltetia.sdk.deeplink.DeepLinkDispatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.CommuneServer;
import stubserver.Handlers;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommuneProductListActivityTest {

    @Before
    public void setUp() {
        Screens.serve();
        DeepLinkDispatch.clearRecordedJumps();
    }

    @After
    public void tearDown() {
        Handlers.reset();
    }

    /**
     * Appends count products under the Store lock with ids from 200001 upward, names ending in
     * their number and a price of "9" followed by the number as text, so product 10 costs "910".
     */
    private static void addProducts(int count) {
        synchronized (Store.class) {
            for (int i = 1; i <= count; i++) {
                JSONObject product = new JSONObject();
                product.put("id", String.valueOf(200000 + i));
                product.put("fullName", "示例配件 " + i);
                product.put("imgUrl", "");
                product.put("price", "9" + i);
                Store.table("products").add(product);
            }
        }
    }

    private static RecyclerView list(Activity activity) {
        return Screens.list(activity, R.id.productListView);
    }

    /** The row at a position of the product list, scrolled into view. */
    private static View row(Activity activity, int position) {
        // A LinearLayoutManager has views only for laid-out positions, so the position is scrolled
        // to and settled first; findViewByPosition would give null otherwise.
        RecyclerView list = list(activity);
        list.scrollToPosition(position);
        Screens.settle();
        return ((LinearLayoutManager) list.getLayoutManager()).findViewByPosition(position);
    }

    private static String selectedCount(Activity activity) {
        return ((TextView) activity.findViewById(R.id.commune_horizontal_product_count)).getText().toString();
    }

    @Test
    public void searchesTenAPageAndLoadsMore() {
        addProducts(10);
        // The extras are given as key-value pairs: a keyword and a category id.
        CommuneProductListActivity activity = Screens.open(CommuneProductListActivity.class, "keyword", "示例", "categoryId", "1");
        assertTrue(Screens.shows(activity, "示例手机 X1"));
        assertTrue(Screens.shows(activity, "¥1999"));
        // The first page gives 11 adapter items; a smooth scroll to item 10 and a long scroll past
        // the end load the next page, bringing the count to 13 with the tenth added product at
        // position 12.
        assertEquals(11, list(activity).getAdapter().getItemCount());

        RecyclerView list = list(activity);
        list.smoothScrollToPosition(10);
        Screens.settle();
        list.scrollBy(0, 10000);
        Screens.settle();
        assertEquals(13, list.getAdapter().getItemCount());
        assertTrue(Screens.find(row(activity, 12), "示例配件 10") != null);
    }

    @Test
    public void failedSearchIsRetriedAndANewSearchGoesThroughTheSearchScreen() {
        // The search method fails, so the loading error view shows; after Handlers.reset its retry
        // button loads again and hides it.
        CommuneServer.register("addWareList4Answer", params -> {
            throw new RuntimeException("down");
        });
        CommuneProductListActivity activity = Screens.open(CommuneProductListActivity.class, "keyword", "示例");
        View error = activity.findViewById(R.id.commune_productlist_loading_error);
        assertEquals(View.VISIBLE, error.getVisibility());

        Handlers.reset();
        Screens.click(error.findViewById(com.weltetia.common.R.id.jd_tip_button));
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(Screens.shows(activity, "示例蓝牙耳机"));

        // Tapping the search bar starts the search screen for result with request code 111;
        // returning RESULT_OK with the keyword 耳机 replaces the list with that search's matches
        // only.
        Screens.click(activity.findViewById(R.id.commune_searchbar_text));
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CommuneSearchActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(111, search.requestCode);
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("keyword", "耳机"));
        Screens.settle();
        assertTrue(Screens.shows(activity, "示例蓝牙耳机"));
        assertFalse(Screens.shows(activity, "示例手机 X1"));
    }

    @Test
    public void selectsUpToNineRemovesOneOpensOneAndReturnsThem() {
        // Seven added products give at least ten rows; the tenth click is refused with the limit
        // toast formatted with 9, and the count stays at 9.
        addProducts(7);
        CommuneProductListActivity activity = Screens.open(CommuneProductListActivity.class, "keyword", "示例");
        for (int i = 0; i < 10; i++) {
            Screens.click(row(activity, i));
        }
        assertEquals(activity.getString(R.string.commune_product_list_Max_selectedNum_TIP, 9), ShadowToast.getTextOfLatestToast());
        assertTrue(selectedCount(activity).contains("9"));

        // The delete icon removes one selection, leaving 8.
        Screens.click(activity.findViewById(R.id.deleteImg));
        assertTrue(selectedCount(activity).contains("8"));

        // Tapping a row's image opens the product through a deep link with its skuId and leaves
        // the selection as it was, which is why 8 are still returned.
        Screens.click(row(activity, 0).findViewById(R.id.product_item_image));
        assertEquals("100001", DeepLinkDispatch.getRecordedJumps().get(0).getStringExtra("skuId"));

        // Confirming finishes with RESULT_OK and the chosen products as parcelables under
        // wareinfoList.
        Screens.click(activity.findViewById(R.id.btn_ok));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<WareInfoBean> chosen = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("wareinfoList");
        assertEquals(8, chosen.size());
    }
}
