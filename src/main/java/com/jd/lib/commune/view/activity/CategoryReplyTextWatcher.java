/*
 * Keeps the reply screen's character counter in step with the answer input by passing the whole
 * Editable to updateCountText after every edit; the before and during callbacks do nothing.
 */
package com.jd.lib.commune.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CategoryReplyTextWatcher implements TextWatcher {
    final CommuneReplyActivity activity;

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    CategoryReplyTextWatcher(CommuneReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        CommuneReplyActivity.updateCountText(activity, editable);
    }
}
