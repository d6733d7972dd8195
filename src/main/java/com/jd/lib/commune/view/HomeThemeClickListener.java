/*
 * Handles a tap on the home page theme image. Only on the viewer's own profile, where myself
 * equals "true", does it build a bottom dialog with two entries. The change-theme entry opens the
 * theme activity for the user's UGC id, and the cancel entry dismisses the dialog. On other
 * profiles the tap does nothing.
 */
package com.jd.lib.commune.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.UserInfoEntity;
import com.weltetia.sdk.utils.DPIUtil;

final class HomeThemeClickListener implements View.OnClickListener {
  final UserInfoView userInfoView;
  final UserInfoEntity entity;

  HomeThemeClickListener(UserInfoView uv,UserInfoEntity personInfo){
       userInfoView = uv;
       entity = personInfo;
  }

  @Override
  public final void onClick(View v) {
        // Exact string match, so null, "false" or "TRUE" all skip the dialog.
        if ("true".equals(entity.myself)) {
            // Read at tap time and captured by ThemeActivityClickListener for the launch.
            String ugcUserId = userInfoView.user.getUgcUserId();
            // bottom dialog offering to change the home page theme
            Dialog dialog = new Dialog(userInfoView.context, R.style.personal_info_sec_pic_photo_dialogstyle);
            // Inflated without a parent, so the layout root's own size params are dropped. The
            // window attributes below set the width instead.
            View inflate = LayoutInflater.from(userInfoView.context).inflate(R.layout.commune_friends_them_dialog_layout, null);
            TextView chang_them = (TextView) inflate.findViewById(R.id.change_them);
            View cancel = inflate.findViewById(R.id.cancel_text);
            cancel.setOnClickListener(new DismissClickListener(userInfoView,dialog));
            chang_them.setOnClickListener(new ThemeActivityClickListener(userInfoView,dialog,ugcUserId));
            dialog.setContentView(inflate);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) userInfoView.context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
               wm.getDefaultDisplay().getMetrics(metrics);
            }
            // The width is the default display's width minus 12 dp. With BOTTOM gravity, y lifts
            // the dialog 10 dp above the bottom edge.
            lp.width = metrics.widthPixels - DPIUtil.dip2px(12f);
            lp.y = DPIUtil.dip2px(10f);
            dialogWindow.setAttributes(lp);
            dialog.show();
        }
  }

}
