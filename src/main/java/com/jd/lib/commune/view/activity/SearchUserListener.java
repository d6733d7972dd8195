/*
 * Turns the answer of a user search request into the search screen's state. onEnd unwraps the JSON
 * body in two levels, checks both status codes, and either hands a typed user list to the
 * activity's showUsers or shows a toast. onError covers transport failures with the same generic
 * toast. The listener keeps no state of its own between calls beyond the activity it reports to.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.commune.R;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.CommuneFriendsFansAndFollowInfo;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.sdk.jdtoast.ToastUtils;

/**
 * Handles the user search answer: result.userList on success (code and result.resultCode "0"),
 * otherwise the server's message or the generic retry text.
 */
final class SearchUserListener implements HttpGroup.OnCommonListener {

    /**
     * Screen that receives either the parsed list or the toasts; set once by the constructor.
     */
    final CommuneSearchUserActivity activity;

    SearchUserListener(CommuneSearchUserActivity a) {
        this.activity = a;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        // A null response, or one without a JSON body, leaves json null, so result is null as well
        // and the else branch shows the generic retry text.
        JDJSONObject json = httpResponse == null ? null : httpResponse.getFastJsonObject();
        JDJSONObject result = json == null ? null : json.optJSONObject("result");
        // result is tested first, and it can be non-null only when json is, so json.optString
        // cannot run on null. Example: code "0" with resultCode "1" still takes the else branch.
        if (result != null && TextUtils.equals("0", json.optString("code"))
                && TextUtils.equals("0", result.optString("resultCode"))) {
            JDJSONArray userList = result.optJSONArray("userList");
            // A missing userList passes null to showUsers rather than an empty list. A present
            // array is turned back into text and parsed again into CommuneFriendsFansAndFollowInfo
            // entries.
            activity.showUsers(userList == null ? null
                    : JsonUtil.parseArray(userList.toString(), CommuneFriendsFansAndFollowInfo.class));
        } else {
            // When result is absent or its resultMsg is empty, the toast falls back to the generic
            // network-error string.
            String msg = result == null ? null : result.optString("resultMsg");
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.shortToast(activity, msg);
            } else {
                ToastUtils.shortToast(activity, R.string.net_error_and_retry);
            }
        }
    }

    @Override
    public void onError(HttpError httpError) {
        // No list is passed on here, so the screen keeps whatever it showed before.
        ToastUtils.shortToast(activity, R.string.net_error_and_retry);
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }
}
