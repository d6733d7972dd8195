/*
 * Keeps the change-intro activity's character counter and its textLength field in step with every
 * edit; only afterTextChanged does any work.
 */
package com.jd.lib.commune.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class IntroTextWatcher implements TextWatcher {
    final CommuneChangeIntroActivity activity;

    IntroTextWatcher(CommuneChangeIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.activity.refreshTextNum(editable);
        String text = editable.toString();
        // textLength counts the raw text, spaces included; IntroSubmitClickListener compares it
        // with maxLength.
        this.activity.textLength = text.length();
    }
}
