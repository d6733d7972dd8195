/*
 * Checks the self-introduction field when submit is tapped and, if it passes, sends the trimmed
 * text to the presenter under the key "summary".
 */
package com.jd.lib.commune.view.activity;

import android.view.View;
import android.widget.Toast;

import com.jd.lib.commune.mvp.presenter.CommuneModifyUserInfoPresenter;

final class IntroSubmitClickListener implements View.OnClickListener {
    final CommuneChangeIntroActivity activity;

    IntroSubmitClickListener(CommuneChangeIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Emptiness is judged on the trimmed text, so input made only of spaces counts as empty
        // and shows the first toast.
        this.activity.inputLength = this.activity.introEdit.getText().toString().trim().length();
        if(this.activity.inputLength <= 0) {
            Toast.makeText(this.activity, "请输入40字以内的自我介绍", Toast.LENGTH_SHORT).show();
        } else if(this.activity.textLength > this.activity.maxLength) {
            Toast.makeText(this.activity, "字数太多啦，减少一点试试吧", Toast.LENGTH_SHORT).show();
        } else {
            ((CommuneModifyUserInfoPresenter) this.activity.presenter).submitUserInfo(this.activity.userId, "summary",
                    this.activity.introEdit.getText().toString().trim());
        }
    }
}
