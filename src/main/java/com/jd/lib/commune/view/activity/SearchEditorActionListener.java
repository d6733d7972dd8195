/*
 * Keyboard action handler for the search box: on action ids 2 or 3 it hides the soft keyboard and
 * opens the product list for the typed keyword.
 */
package com.jd.lib.commune.view.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final CommuneSearchActivity activity;

    SearchEditorActionListener(CommuneSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == 2 || actionId == 3) {
            InputMethodManager imm = (InputMethodManager) activity.searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before the blank check, so it closes even when nothing is
            // searched.
            imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            String keyWord = activity.searchEdit.getText().toString();
            // Whitespace-only input returns false; otherwise the untrimmed text is passed on.
            if (TextUtils.isEmpty(keyWord.trim())) {
                return false;
            }
            if (activity.jumper != null) {
                activity.jumper.openProductList(keyWord);
            }
            // Returns true for any non-blank keyword, even when jumper is null and nothing opens.
            return true;
        }
        return false;
    }
}
