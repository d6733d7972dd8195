/*
 * Manages the unread-reply red point and the notice bubble. requestRedPoint sends a
 * questionRedpoint request, and RedPointResponseListener turns a positive response into a
 * SHOW_RED_POINT event. openPersonalCenter hides the point and re-requests it with the reply flag,
 * then opens the personal page, going through login first when needed. showNoticeBubble shows a
 * bubble at most once, shakes its container and schedules a fade.
 */
package com.jd.lib.commune.util;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.view.activity.NewCommunePersonalActivity;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public final class RedPointManager {
    /**
     * Assigned the JD shared preferences at the start of each showNoticeBubble call and used only
     * there.
     */
    private SharedPreferences preferences;

    private RedPointManager() {
    }

    /**
     * Returns a new instance on every call; nothing is shared between instances.
     */
    public static RedPointManager getInstance() {
        return new RedPointManager();
    }

    public final void refreshRedPoint(IMyActivity myActivity) {
        requestRedPoint(myActivity, false);
    }

    public final void requestRedPoint(IMyActivity myActivity, boolean isReplyComment) {
        HttpSetting httpSettings = CommuneHttpSettingFactory.create();
        httpSettings.setFunctionId("questionRedpoint");
        httpSettings.setUseFastJsonParser(true);
        if (isReplyComment) {
            // The reply flag is sent only from the personal-center paths; refreshRedPoint omits
            // it.
            httpSettings.putJsonParam("reply", "1");
        }
        httpSettings.setListener(new RedPointResponseListener(this));
        httpSettings.setEffect(0);

        HttpGroup httpGroup = new HttpGroupUtil().getHttpGroupaAsynPool(myActivity, null);
        httpGroup.add(httpSettings);
    }


    public final void openPersonalCenter(BaseActivity baseActivity, boolean hasNewReply, String source) {
        if (LoginUserBase.hasLogin()) {
            if (hasNewReply) {
                CommuneDialogs.getEventBus().post(new ExtraHolder("HIDE_RED_POINT"));
                requestRedPoint(baseActivity, true);
            }

            Intent intent = new Intent(baseActivity, NewCommunePersonalActivity.class);
            intent.putExtra("sourceType", source);
            baseActivity.startActivity(intent);
        } else {
            // When logged out, LoginCallbackRunnable runs the same hide, request and open sequence
            // later, adding a RELOAD_PAGER_DATA event and a delay before the page opens.
            LoginCallbackRunnable callback = new LoginCallbackRunnable(this, hasNewReply, baseActivity, source);
            LoginUserHelper.getInstance().executeLoginRunnable(baseActivity, callback);
        }
    }

    public final void showNoticeBubble(ExtraHolder holder, ImageView view, View container) {
        this.preferences = CommonUtil.getJdSharedPreferences();
        // The preference flag limits the bubble to one showing while it stays set: a missing flag
        // reads as false, and it is written true before the bubble appears.
        if (!this.preferences.getBoolean("COMMUNE_SHOW_NOTICE_BUBBLE_KEY", false) && holder.getExtras() != null) {
            String noticeType = holder.getExtras().getString("type");
            // Only notice types "0" and "1" show the bubble; the equals checks already exclude
            // empty values.
            if (!TextUtils.isEmpty(noticeType) && (TextUtils.equals(noticeType, "1") || TextUtils.equals(noticeType,"0"))) {
                view.setImageResource(R.drawable.lib_commune_new_answer_icon);
                this.preferences.edit().putBoolean("COMMUNE_SHOW_NOTICE_BUBBLE_KEY", true).apply();
                CommuneDialogs.showView(view);
                // Shakes the container 6 pixels right and back: repeat mode 2 is REVERSE, and 6
                // repeats of 80 ms give seven passes, about 560 ms in all.
                TranslateAnimation animation = new TranslateAnimation(0.0F, 6.0F, 0.0F, 0.0F);
                animation.setRepeatCount(6);
                animation.setRepeatMode(2);
                animation.setDuration(80L);
                container.startAnimation(animation);
                // Eight seconds later, BubbleFadeRunnable fades the bubble out over one second and
                // hides it.
                view.postDelayed(new BubbleFadeRunnable(this, view), 8000L);
            }
        }
    }
}
