/*
 * Handles the reply to the permission request sent by CommuneDialogs.sendAuthRequest. When the
 * reply carries an authInfo object, it parses it and packs it into a Bundle with the question
 * context captured at request time. It then posts an ExtraHolder event named SHOW_AUTH_END, built
 * with the question ID, on the default EventBus. A missing or unparsable authInfo, or a network
 * error, shows a retry toast instead. Both onEnd and onError set CommuneDialogs.authRequestIdle
 * back to true, so the next request can go out.
 */
package com.jd.lib.commune.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.AuthInfo;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.sdk.jdtoast.ToastUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class AuthInfoHttpListener implements HttpGroup.OnCommonListener {

    final long timeStamp;
    final String questionId;
    final String productSku;
    final String sourceType;
    final String questionText;
    final int position;
    final Context context;

    AuthInfoHttpListener(long timeStamp, String qId, String productSku, String sourceType, String questionText, int position, Context context) {
        this.timeStamp = timeStamp;
        this.questionId = qId;
        this.productSku = productSku;
        this.sourceType = sourceType;
        this.questionText = questionText;
        this.position = position;
        this.context = context;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        // A null response posts nothing and shows no toast, but still reaches the idle-flag reset
        // below.
        if (httpResponse != null) {
            JSONObject jsonObject = httpResponse.getJSONObject();
            JSONObject authObj = jsonObject.optJSONObject("authInfo");
            if (authObj != null) {
                AuthInfo authInfo = JsonUtil.parseObject(authObj.toString(), AuthInfo.class);
                if (authInfo != null) {
                    Bundle args = new Bundle();
                    args.putParcelable("authInfo", authInfo);
                    args.putLong("timeStamp", timeStamp);
                    // Null or empty strings are left out of the Bundle, so a receiver finds no key
                    // for them rather than an empty value.
                    if (!TextUtils.isEmpty(questionId)) {
                        args.putString("questionID", questionId);
                    }
                    if (!TextUtils.isEmpty(productSku)) {
                        args.putString("productSku", productSku);
                    }
                    if (!TextUtils.isEmpty(sourceType)) {
                        args.putString("sourceType", sourceType);
                    }
                    if (!TextUtils.isEmpty(questionText)) {
                        args.putString("questionText", questionText);
                    }
                    // position is always stored; the short sendAuthRequest overload passes -1
                    // here.
                    args.putInt("position", position);
                    ExtraHolder event = new ExtraHolder("SHOW_AUTH_END", questionId);
                    event.setExtras(args);
                    EventBus.getDefault().post(event);
                } else {
                    ToastUtils.longToast(context, R.string.net_error_and_retry);
                }
            } else {
                ToastUtils.longToast(context, R.string.net_error_and_retry);
            }
        }
        // This runs on every onEnd outcome; without it, the guard in sendAuthRequest would drop
        // all later requests.
        CommuneDialogs.authRequestIdle = true;
    }

    @Override
    public void onError(HttpError httpError) {
        ToastUtils.longToast(context, R.string.net_error_and_retry);
        CommuneDialogs.authRequestIdle = true;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }
}
