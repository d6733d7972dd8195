/*
 * Text watcher for the search box that runs a presenter search on each change to non-empty text
 * and shows or hides the clear button by whether the field has text.
 */
package com.jd.lib.commune.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jd.lib.commune.presenter.SearchPresenter;
import com.jd.lib.commune.util.CommuneDialogs;

final class SearchTextWatcher implements TextWatcher {

    final CommuneSearchActivity activity;

    SearchTextWatcher(CommuneSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            // The search runs only when a jumper exists, while the clear button is shown either
            // way.
            if (activity.jumper != null) {
                activity.getPresenter().search(s.toString());
            }
            CommuneDialogs.showView(activity.cleanButton);
        } else {
            // Empty text clears the tips by passing null and hides the clear button.
            activity.showTips(null);
            CommuneDialogs.hideView(activity.cleanButton);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
