/*
 * Tracks the report text box. After each edit it updates the on-screen counter and stores the text
 * length, counted in UTF-16 chars as String.length gives it, in currentLength.
 */
package com.jd.lib.commune.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class ReportTextWatcher implements TextWatcher {
    final CommuneReportActivity activity;

    ReportTextWatcher(CommuneReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        CommuneReportActivity.updateTextCounter(activity, editable);
        String text = editable.toString();
        activity.currentLength = text.length();
    }
}
