/*
 * Submit handler for the nickname field. A blank entry shows a toast; otherwise the trimmed text
 * is sent to the presenter as the nickName field.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class NicknameClickListener implements View.OnClickListener {
  final CommuneChangeNickNameActivity activity;

  NicknameClickListener(CommuneChangeNickNameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Input made only of whitespace counts as empty after trimming. No length check is made here.
    if (TextUtils.isEmpty(activity.nickNameEdit.getText().toString().trim())) {
      Toast.makeText(activity, "请输入4-20个字符作为昵称", Toast.LENGTH_SHORT).show();
    } else {
      activity.getPresenter().submitUserInfo(activity.userId, "nickName", activity.nickNameEdit.getText().toString().trim());
    }
  }
}
