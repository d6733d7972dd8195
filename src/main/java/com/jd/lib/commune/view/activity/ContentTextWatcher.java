/*
 * Keeps the publish screen's input count in step with the text box by passing the edited text to
 * updateInputCount after every change; the other two callbacks do nothing.
 */
package com.jd.lib.commune.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class ContentTextWatcher implements TextWatcher {
    final CommuneCategoryPublishActivity activity;

    ContentTextWatcher(CommuneCategoryPublishActivity activity) {
        this.activity = activity;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        // Runs after the edit is applied, so s already holds the complete new text.
        CommuneCategoryPublishActivity.updateInputCount(this.activity, s);
    }
}
