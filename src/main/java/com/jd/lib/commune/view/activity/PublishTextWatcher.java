/*
 * Forwards each finished edit of the question input to the activity's onInputChanged with the
 * edited text. The before and during callbacks are empty, so only the settled text is handled.
 */
package com.jd.lib.commune.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PublishTextWatcher implements TextWatcher {

    PublishTextWatcher(CommunePublishActivity publishActivity) {

        this.activity = publishActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {

        CommunePublishActivity.onInputChanged(activity, editable);
    }

    final CommunePublishActivity activity;
}
