/*
 * Forwards each finished edit to the comment view's updateCount. The before and during callbacks
 * are left empty, so only the final Editable is seen.
 */
package com.jd.lib.commune.view;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentTextWatcher implements  TextWatcher {
   final AbstractCommentView commentView;
    CommentTextWatcher(AbstractCommentView abstractCommentView) {
        commentView=abstractCommentView;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Receives the whole Editable after every change, not the changed span.
        commentView.updateCount(s);
    }
}
