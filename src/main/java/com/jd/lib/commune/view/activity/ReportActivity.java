/*
 * Lets the user report content by choosing a reason from a grid, and keeps a local record of ids
 * already reported. onCreate builds the id, checks it against the record string stored in
 * SharedPreferences, sets up the title and submit listeners, and requests the reason list from the
 * server. fillDefaultReasons supplies a fixed set of reasons from string resources, and
 * refreshReasons rebuilds the grid on the UI thread. saveReportRecord adds the current id to the
 * stored record; once the record holds 20 ids, each new id replaces the oldest.
 */
package com.jd.lib.commune.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.jd.lib.commune.R;
import com.jd.lib.commune.ui.NoScrollGridView;
import com.jd.lib.commune.util.CommuneHttpSettingFactory;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.widget.JDCommonTitle;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.sdk.jdtoast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity {
    NoScrollGridView gridView;
    ArrayList<String> reasons = new ArrayList<>();
    String reportId;
    String reportSource;
    View submitView;
    SharedPreferences preferences;
    /**
     * Stored string of reported ids, each one followed by "&&&&&"; empty when nothing has been
     * stored yet.
     */
    String cachedRecords;
    /**
     * Split form of cachedRecords; stays null when the stored string is empty.
     */
    String[] cachedRecordArray;

    static void saveReportRecord(ReportActivity activity) {
        StringBuilder builder = new StringBuilder();
        // With no stored records, the new string holds only this id and its separator.
        if (activity.cachedRecordArray == null) {
            builder.append(activity.reportId);
            builder.append("&&&&&");
        } else if (activity.cachedRecordArray.length >= 20) {
            // keep the record list bounded: drop the oldest entry
            List<String> records = new ArrayList<>();
            for (String s : activity.cachedRecordArray) {
                records.add(s);
            }
            // Removing the first entry and then adding one keeps the size unchanged. For example,
            // 20 ids a…t become b…t followed by the new id.
            records.remove(0);
            records.add(activity.reportId);
            for (int i = 0; i < records.size(); i++) {
                builder.append(records.get(i));
                builder.append("&&&&&");
            }
        } else {
            // cachedRecords already ends with the separator, so appending the id and one separator
            // keeps the same format. For example, "a&&&&&" becomes "a&&&&&c9&&&&&".
            builder.append(activity.cachedRecords);
            builder.append(activity.reportId);
            builder.append("&&&&&");
        }
        // apply() saves the new string without waiting for the write to finish.
        activity.preferences.edit().putString("COMMUNE_REPORT_LOCAL_RECORDS_KEY", builder.toString()).apply();
    }

    static void fillDefaultReasons(ReportActivity activity) {
        // The eight default reasons are added only while getThisActivity() returns an activity.
        if (activity.getThisActivity() != null) {
            activity.reasons.add(activity.getString(R.string.lib_commune_sexy));
            activity.reasons.add(activity.getString(R.string.lib_commune_garbage));
            activity.reasons.add(activity.getString(R.string.lib_commune_secret));
            activity.reasons.add(activity.getString(R.string.lib_commune_copy));
            activity.reasons.add(activity.getString(R.string.lib_commune_track));
            activity.reasons.add(activity.getString(R.string.lib_commune_fake));
            activity.reasons.add(activity.getString(R.string.lib_commune_reducePrice));
            activity.reasons.add(activity.getString(R.string.lib_commune_seller_fake));
            activity.refreshReasons();
        }
    }

    static BaseAdapter createReasonAdapter(ReportActivity activity) {
        return new ReportAdapter(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commune_report_layout);
        Intent intent = getIntent();
        reportId = intent.getStringExtra("id");
        int type = intent.getIntExtra("type", 0);
        // Type-1 ids get a "c" prefix before they are checked or stored; start() always passes
        // type 1.
        if (type == 1) {
            reportId = "c" + reportId;
        }

        preferences = CommonUtil.getJdSharedPreferences();
        cachedRecords = preferences.getString("COMMUNE_REPORT_LOCAL_RECORDS_KEY", "");
        if (!TextUtils.isEmpty(cachedRecords)) {
            // split drops trailing empty strings, so the array holds exactly the stored ids.
            cachedRecordArray = cachedRecords.split("&&&&&");
            for (String s : cachedRecordArray) {
                if (TextUtils.equals(s, reportId)) {
                    ToastUtils.shortToast(this, R.string.lib_commune_repeat_report);
                    // finish() does not return, so the rest of onCreate still runs for this
                    // instance.
                    finish();
                }
            }
        }
        JDCommonTitle widget = findViewById(R.id.jd_common_title);
        widget.setOnTitleClickListener(new ReportBackClickListener(this));
        gridView = findViewById(R.id.report_gridview);
        submitView = findViewById(R.id.submit);
        submitView.setOnClickListener(new ReportConfirmClickListener(this));
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("reportMessageList");
        setting.setNotifyUser(true);
        setting.setUseFastJsonParser(true);
        setting.setListener(new ReportReasonListListener(this));
        // The reason list is requested asynchronously, and ReportReasonListListener receives the
        // result.
        getHttpGroupaAsynPool().add(setting);
    }

    final void refreshReasons() {
        // Going through runOnUiThread lets this method be called from any thread, while the
        // adapter update itself runs on the UI thread.
        runOnUiThread(new ReportAdapterRunnable(this));
    }

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", 1);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivityNoException(intent);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * View holder for one reason cell, holding its check box.
     */
    final static class ReportItemHolder {
        CheckBox checkBox;
    }
}
