/*
 * Lets the user report a piece of content by choosing a reason and, for reason 99, typing text.
 * onCreate reads the target ids from the intent, finishes at once if this id is in the locally
 * stored report list, and then requests the reason list for the business type. The reasons list
 * backs the grid; loadDefaultReasons fills it with fixed entries and refreshReasonList binds it on
 * the UI thread. submitReport checks the input and posts the report, while saveReportRecord keeps
 * reported ids in shared preferences as one string joined by "&&&&&" and capped at 20 entries.
 */
package com.jd.lib.commune.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.ReportResonListEntity;
import com.jd.lib.commune.ui.NoScrollGridView;
import com.jd.lib.commune.util.CommuneHttpSettingFactory;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.widget.JDCommonTitle;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.sdk.jdtoast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommuneReportActivity extends BaseActivity {

    NoScrollGridView reasonGrid;

    RelativeLayout otherTextLayout;

    EditText contentEdit;

    TextView textCounter;

    View submitButton;

    String reasonId;

    String reportId;

    String businessTypeId;

    String toContent;

    String productId;

    int errorColor;

    int normalColor;

    int currentLength;

    /**
     * Backing list for the reason grid, filled by loadDefaultReasons.
     */
    ArrayList<ReportResonListEntity.Bean> reasons = new ArrayList<>();

    List<String> businessTypeIds;

    /**
     * Matches the "0/100" counter text set in onCreate; minLength 0 means only the upper bound can
     * turn the counter red.
     */
    int maxLength = 100;

    int minLength = 0;

    String defaultContent;

    SharedPreferences prefs;

    /**
     * Raw stored string of reported ids; recentRecords is its split form, still null when nothing
     * was stored.
     */
    String localRecords;

    String[] recentRecords;

    /**
     * 根据输入长度刷新字数提示及其颜色
     */
    static void updateTextCounter(CommuneReportActivity activity, Editable editable) {
        // For example, 120 characters show "120/100" in errorColor, 40 show "40/100" in
        // normalColor, and empty input stays normalColor.
        int length = editable.toString().length();
        StringBuilder builder = new StringBuilder(String.valueOf(length));
        builder.append("/").append(activity.maxLength);
        if (length > 0) {
            if (length >= activity.minLength && length <= activity.maxLength) {
                activity.textCounter.setTextColor(activity.normalColor);
            } else {
                activity.textCounter.setTextColor(activity.errorColor);
            }
        } else {
            activity.textCounter.setTextColor(activity.normalColor);
        }
        activity.textCounter.setText(builder);
    }

    /**
     * 填充本地默认的举报原因
     */
    static void loadDefaultReasons(CommuneReportActivity activity) {
        // Adds ids 1 to 7 and 99 in order; 99 is the reason whose typed text submitReport sends.
        if (activity.getThisActivity() != null) {
            ReportResonListEntity.Bean sexyBean = new ReportResonListEntity.Bean();
            sexyBean.setId("1");
            sexyBean.setTitle(activity.getString(R.string.lib_commune_sexy));
            activity.reasons.add(sexyBean);
            ReportResonListEntity.Bean garbageBean = new ReportResonListEntity.Bean();
            garbageBean.setId("2");
            garbageBean.setTitle(activity.getString(R.string.lib_commune_garbage));
            activity.reasons.add(garbageBean);
            ReportResonListEntity.Bean secretBean = new ReportResonListEntity.Bean();
            secretBean.setId("3");
            secretBean.setTitle(activity.getString(R.string.lib_commune_secret));
            activity.reasons.add(secretBean);
            ReportResonListEntity.Bean copyBean = new ReportResonListEntity.Bean();
            copyBean.setId("4");
            copyBean.setTitle(activity.getString(R.string.lib_commune_copy));
            activity.reasons.add(copyBean);
            ReportResonListEntity.Bean trackBean = new ReportResonListEntity.Bean();
            trackBean.setId("5");
            trackBean.setTitle(activity.getString(R.string.lib_commune_track));
            activity.reasons.add(trackBean);
            ReportResonListEntity.Bean fakeBean = new ReportResonListEntity.Bean();
            fakeBean.setId("6");
            fakeBean.setTitle(activity.getString(R.string.lib_commune_fake));
            activity.reasons.add(fakeBean);
            ReportResonListEntity.Bean reducePriceBean = new ReportResonListEntity.Bean();
            reducePriceBean.setId("7");
            reducePriceBean.setTitle(activity.getString(R.string.lib_commune_reducePrice));
            activity.reasons.add(reducePriceBean);
            ReportResonListEntity.Bean sellerFakeBean = new ReportResonListEntity.Bean();
            sellerFakeBean.setId("99");
            sellerFakeBean.setTitle(activity.getString(R.string.lib_commune_seller_fake));
            activity.reasons.add(sellerFakeBean);
            // Binds the filled list to the grid on the UI thread.
            activity.refreshReasonList();
        }
    }

    static BaseAdapter createReasonAdapter(CommuneReportActivity activity) {
        return new ReportReasonAdapter(activity);
    }

    /**
     * 记录已举报的内容，本地最多保留20条，超出时移除最早的一条
     */
    static void saveReportRecord(CommuneReportActivity activity) {
        // With no records, only this id plus the delimiter is written. With 20 or more, the oldest
        // is dropped and this id appended, so the count stays the same. Otherwise the id is
        // appended to the stored string, which already ends with the delimiter, for example
        // "a&&&&&" becomes "a&&&&&b&&&&&".
        StringBuilder builder = new StringBuilder();
        if (activity.recentRecords == null) {
            builder.append(activity.reportId);
            builder.append("&&&&&");
        } else if (activity.recentRecords.length >= 20) {
            List<String> records = new ArrayList<>(Arrays.asList(activity.recentRecords));
            records.remove(0);
            records.add(activity.reportId);
            for (int index = 0; index < records.size(); index++) {
                builder.append(records.get(index));
                builder.append("&&&&&");
            }
        } else {
            builder.append(activity.localRecords);
            builder.append(activity.reportId);
            builder.append("&&&&&");
        }
        // apply() writes to disk in the background.
        activity.prefs.edit().putString("COMMUNE_REPORT_LOCAL_RECORDS_KEY", builder.toString()).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.commune_report_layout_new);

        Intent intent = getIntent();

        reportId = intent.getStringExtra("id");
        businessTypeId = intent.getStringExtra("businessTypeId");
        toContent = intent.getStringExtra("toContent");
        productId = intent.getStringExtra("productId");

        prefs = CommonUtil.getJdSharedPreferences();

        localRecords = prefs.getString("COMMUNE_REPORT_LOCAL_RECORDS_KEY", "");

        if (!TextUtils.isEmpty(localRecords)) {
            // The trailing delimiter yields no empty last element, since String.split drops
            // trailing empty strings.
            recentRecords = localRecords.split("&&&&&");
            for (String recentRecord : recentRecords) {
                // A stored id equal to reportId means this content was already reported, so a
                // toast is shown and the activity finishes.
                if (TextUtils.equals(recentRecord, reportId)) {
                    ToastUtils.shortToast(this, R.string.lib_commune_repeat_report);
                    finish();
                }
            }
        }

        errorColor = ContextCompat.getColor(this, R.color.lib_commune_edit_font_color_red);
        normalColor = ContextCompat.getColor(this, com.weltetia.common.R.color.c_bfbfbf);

        JDCommonTitle commonTitle = (JDCommonTitle) findViewById(R.id.jd_common_title);
        commonTitle.setOnTitleClickListener(new ReportTitleListener(this));

        reasonGrid = (NoScrollGridView) findViewById(R.id.report_gridview);
        otherTextLayout = (RelativeLayout) findViewById(R.id.commune_report_other_text);

        contentEdit = (EditText) findViewById(R.id.commune_report_edittext);
        contentEdit.addTextChangedListener(new ReportTextWatcher(this));

        textCounter = (TextView) findViewById(R.id.commune_report_text_num);
        textCounter.setTextColor(normalColor);
        // Starts in normalColor at zero length, as updateTextCounter would show for empty input.
        textCounter.setText("0/100");

        submitButton = findViewById(R.id.submit);
        submitButton.setOnClickListener(new ReportSubmitClickListener(this));
        setPageId("QA_Complaint");

        businessTypeIds = new ArrayList<>();
        // The request takes a list, here holding just the one business type id.
        businessTypeIds.add(businessTypeId);

        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("getContentReportReasons");
        setting.putJsonParam("businessTypeIdList", businessTypeIds);
        setting.setListener(new ReportReasonLoadListener(this, businessTypeId));
        // The listener gets businessTypeId along with the activity.
        getHttpGroupaAsynPool().add(setting);
    }

    @Override
    public String getPageParam() {
        return super.getPageParam();
    }

    /**
     * Holder for one reason cell's check box.
     */
    static final class ReasonViewHolder {
        CheckBox checkBox;
    }


    public static void start(Context context, String id, String businessTypeId, String toContent, String productId) {
        Intent intent = new Intent(context, CommuneReportActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("fromType", 0);
        intent.putExtra("businessTypeId", businessTypeId);
        intent.putExtra("toContent", toContent);
        intent.putExtra("productId", productId);

        // Uses BaseActivity's exception-free start when possible, otherwise a plain startActivity.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivityNoException(intent);
        } else {
            context.startActivity(intent);
        }
    }


    final void refreshReasonList() {
        // Posted through runOnUiThread so it can be called from any thread.
        runOnUiThread(new ReportAdapterSetter(this));
    }

    /**
     * 提交举报；选择"其他"原因(99)时使用输入框内容
     */
    static void submitReport(CommuneReportActivity activity) {
        String trackContent = "";
        String reportContent;
        // For reason 99, text over maxLength is rejected with a toast. Typed text is both sent and
        // tracked; empty input sends "" and tracks defaultContent instead.
        if (TextUtils.equals("99", activity.reasonId)) {
            if (activity.currentLength > activity.maxLength) {
                ToastUtils.shortToast(activity, "字数太多啦，减少一点试试吧");
                return;
            }
            trackContent = activity.contentEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(trackContent)) {
                reportContent = trackContent;
            } else {
                reportContent = trackContent;
                trackContent = activity.defaultContent;
            }
        } else {
            // Other reasons send empty content and track defaultContent only when it is non-empty.
            reportContent = "";
            if (!TextUtils.isEmpty(activity.defaultContent)) {
                trackContent = activity.defaultContent;
            }
        }
        // Tracking value is businessTypeId_reportId_trackContent_productId.
        CommuneMtaTracker.sendCommonData(activity, "QA_Complaint_Submit",
                activity.businessTypeId + "_" + activity.reportId + "_" + trackContent + "_" + activity.productId, "QA_Complaint");
        // Posts the report with the chosen reason and content; userType is fixed at "0".
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("publishContentReport");
        setting.putJsonParam("businessTypeId", activity.businessTypeId);
        setting.putJsonParam("businessId", activity.reportId);
        setting.putJsonParam("reasonId", activity.reasonId);
        setting.putJsonParam("content", reportContent);
        setting.putJsonParam("toContent", activity.toContent);
        setting.putJsonParam("userType", "0");
        setting.putJsonParam("productId", activity.productId);
        setting.setUseFastJsonParser(true);
        setting.setListener(new ReportSubmitListener(activity));
        activity.getHttpGroupaAsynPool().add(setting);
    }
}
