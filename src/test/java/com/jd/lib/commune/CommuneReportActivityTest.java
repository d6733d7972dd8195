/*
 * Drives the report screen end to end under Robolectric against the stub server. Each test opens
 * CommuneReportActivity with a content id and a business type, picks a reason from the grid and
 * presses submit. It then checks the stored "reports" rows, the latest toast and whether the
 * screen finished. setUp serves the stub and signs in user1 before every test, so stored reports
 * carry pin user1. Some tests register their own handler for a server method to force a throw, a
 * failure code or an odd reply.
 */
package com.jd.lib.commune;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jd.lib.commune.view.activity.CommuneCategoryDetailActivity;
import com.jd.lib.commune.view.activity.CommuneReportActivity;
import com.weltetia.common.login.LoginUserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.CommuneServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reporting an answer, question, comment or reply (CommuneReportActivity), opened after sign-in
 * from every report entry: the reasons, the "other" text, the submit and its checks.
 */
@RunWith(RobolectricTestRunner.class)
public class CommuneReportActivityTest {

    /**
     * Runs before each test, so every test starts with the stub serving and user1 signed in.
     */
    @Before
    public void setUp() {
        Screens.serve();
        Screens.signIn("user1");
    }

    /**
     * The quoted content and product id are the same in every test, and no assertion reads them;
     * only id and businessTypeId vary.
     */
    private static CommuneReportActivity open(String id, String businessTypeId) {
        return Screens.open(CommuneReportActivity.class, "id", id, "businessTypeId", businessTypeId,
                "toContent", "重度使用一天一充", "productId", "100001");
    }

    /**
     * Builds each row through the adapter with no recycled view and reads its button text, giving
     * the titles in adapter order; it is rebuilt on every call rather than cached.
     */
    private static List<String> reasons(CommuneReportActivity activity) {
        GridView grid = activity.findViewById(R.id.report_gridview);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            titles.add(((TextView) row.findViewById(R.id.report_item_button)).getText().toString());
        }
        return titles;
    }

    /**
     * The position comes from reasons(), so the title must match exactly; the click goes to a
     * freshly built row view for that position.
     */
    private static void choose(CommuneReportActivity activity, String reason) {
        GridView grid = activity.findViewById(R.id.report_gridview);
        int index = reasons(activity).indexOf(reason);
        Screens.click(grid.getAdapter().getView(index, null, grid));
    }

    private static void submit(CommuneReportActivity activity) {
        Screens.click(activity.findViewById(R.id.submit));
    }

    @Test
    public void reportIsSentKeptThankedAndTheSameContentIsRefusedNextTime() {
        // Business type 1 offers eight reasons, including the product-unrelated one that type 7
        // lacks.
        CommuneReportActivity activity = open("2001", "1");
        assertEquals(8, reasons(activity).size());
        assertTrue(reasons(activity).contains("与商品无关"));
        choose(activity, "垃圾广告");
        // A regular reason keeps the "other" text area hidden; only the "other" reason shows it.
        assertEquals(View.GONE, activity.findViewById(R.id.commune_report_other_text).getVisibility());
        submit(activity);

        // Exactly one row shows that a single submit sent exactly one report.
        assertEquals(1, Store.table("reports").size());
        JSONObject report = Store.table("reports").get(0);
        // The stored row takes the business type as given, the content id as businessId, the spam
        // reason as reasonId 2 and the signed-in pin.
        assertEquals("1", report.getString("businessTypeId"));
        assertEquals("2001", report.getString("businessId"));
        assertEquals("2", report.getString("reasonId"));
        assertEquals("user1", report.getString("pin"));
        assertEquals("举报成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // Reopening the same id and type after a kept report is refused at once: the
        // already-reported toast shows and the screen finishes before any reason is chosen.
        CommuneReportActivity again = open("2001", "1");
        assertEquals("您已经举报过了", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }

    @Test
    public void reasonsFollowTheBusinessTypeAndFallBackToTheEightDefaults() {
        // Type 7 has its own list without the product-unrelated reason; type 5 gets the eight
        // defaults, first and last checked by title.
        assertFalse(reasons(open("3001", "7")).contains("与商品无关"));

        List<String> defaults = reasons(open("3002", "5"));
        assertEquals(8, defaults.size());
        assertEquals("色情低俗", defaults.get(0));
        assertEquals("商家虚假宣传", defaults.get(7));

        // From here on the reasons call throws, so type 1, which normally has its own list, must
        // show exactly the type 5 defaults.
        CommuneServer.register("getContentReportReasons", p -> {
            throw new RuntimeException();
        });
        assertEquals(defaults, reasons(open("3003", "1")));
    }

    @Test
    public void aReasonListThatDoesNotParseFallsBackToTheEightDefaults() {
        // The reply has success codes, but its reasonMap is a one-item array the screen cannot
        // parse, so the list falls back to the eight defaults instead of showing the single spam
        // reason.
        CommuneServer.register("getContentReportReasons", p -> {
            JSONObject reason = new JSONObject();
            reason.put("id", "2");
            reason.put("title", "垃圾广告");
            JSONObject answer = new JSONObject();
            answer.put("code", "0");
            answer.put("resultCode", "0");
            answer.put("reasonMap", new JSONArray(Collections.singletonList(reason)));
            return answer;
        });
        List<String> reasons = reasons(open("2001", "1"));
        assertEquals(8, reasons.size());
        assertEquals("色情低俗", reasons.get(0));
        assertEquals("商家虚假宣传", reasons.get(7));
    }

    @Test
    public void aFailedSubmitSaysTryAgainAndCloses() {
        // A publish reply with code 1 is a failure: the network toast shows, the screen still
        // closes and no row is kept.
        CommuneServer.register("publishContentReport", p -> {
            JSONObject answer = new JSONObject();
            answer.put("code", "1");
            return answer;
        });
        CommuneReportActivity activity = open("2001", "1");
        choose(activity, "垃圾广告");
        submit(activity);
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertTrue(Store.table("reports").isEmpty());
    }

    @Test
    public void otherOpensTheTextBoxWhoseCounterTurnsRedPast100AndSuchAReportIsRefused() {
        CommuneReportActivity activity = open("2001", "1");
        // Choosing "other" shows the text area, its counter and the edit box.
        choose(activity, "其他");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.commune_report_other_text).getVisibility());
        TextView counter = activity.findViewById(R.id.commune_report_text_num);
        EditText text = activity.findViewById(R.id.commune_report_edittext);
        // A 101-element char array is all NUL characters; replacing them gives 101 copies of one
        // character, one past the 100 limit, so the counter reads 101/100 in red.
        text.setText(new String(new char[101]).replace('\0', '字'));
        assertEquals("101/100", counter.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.lib_commune_edit_font_color_red), counter.getCurrentTextColor());
        // Over the limit, submit refuses with the too-many-words toast and stores nothing.
        submit(activity);
        assertEquals("字数太多啦，减少一点试试吧", ShadowToast.getTextOfLatestToast());
        assertTrue(Store.table("reports").isEmpty());

        // Four characters fit under the limit, so the counter drops to 4/100 and the same submit
        // goes through with the typed text and reasonId 99.
        text.setText("答非所问");
        assertEquals("4/100", counter.getText().toString());
        submit(activity);
        assertEquals("答非所问", Store.table("reports").get(0).getString("content"));
        assertEquals("99", Store.table("reports").get(0).getString("reasonId"));
    }

    @Test
    public void noReasonOrNoNetworkSendsNothing() {
        CommuneReportActivity activity = open("2001", "1");
        // With no reason chosen, submit only shows the choose-a-reason toast.
        submit(activity);
        assertEquals("请至少选择一个举报理由", ShadowToast.getTextOfLatestToast());

        choose(activity, "垃圾广告");
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the device look offline; the test expects no
        // request, the network toast, and unlike a server failure the screen stays open.
        shadowOf(manager).setActiveNetworkInfo(null);
        submit(activity);
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(Store.table("reports").isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void categoryDetailReportsOpenThisScreenWithTheirBusinessTypeAfterSignIn() {
        // Signed out first, so the report button on the category detail screen must not reach the
        // report screen.
        LoginUserHelper.getInstance().signOut();
        CommuneCategoryDetailActivity detail = Screens.open(CommuneCategoryDetailActivity.class,
                "questionID", "1013", "categoryId", "1", "sourceType", "1");
        Screens.click(detail.findViewById(R.id.commune_detail_product_report));
        Intent next = shadowOf(detail).getNextStartedActivity();
        // Signed out, the tap may start nothing or some other screen, so only the report screen is
        // ruled out.
        assertTrue(next == null || !CommuneReportActivity.class.getName().equals(next.getComponent().getClassName()));

        Screens.signIn("user1");
        Screens.click(detail.findViewById(R.id.commune_detail_product_report));
        next = shadowOf(detail).getNextStartedActivity();
        // After sign-in the same tap opens the report screen with the question id as id and
        // business type 6.
        assertEquals(CommuneReportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1013", next.getStringExtra("id"));
        assertEquals("6", next.getStringExtra("businessTypeId"));
    }

    @Test
    public void refusalShowsTheServersMessageKeepsNoRecordAndBackCloses() {
        // The seeded row has no reasonId, only pin, content id and type.
        JSONObject earlier = new JSONObject();
        earlier.put("pin", "user1");
        earlier.put("businessId", "2001");
        earlier.put("businessTypeId", "1");
        // Seeded straight into the store; the test expects the refusal at submit, with the
        // server's own message, not at open.
        Store.table("reports").add(earlier);
        CommuneReportActivity activity = open("2001", "1");
        choose(activity, "垃圾广告");
        submit(activity);
        assertEquals("您已举报过该内容", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // This second open is not refused up front and stays open until the title bar's back
        // button is pressed.
        activity = open("2001", "1");
        assertFalse(activity.isFinishing());
        Screens.click(activity.findViewById(R.id.jd_common_title_back));
        assertTrue(activity.isFinishing());
    }
}
