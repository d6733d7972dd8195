/*
 * Handles the HTTP response for the theme list. onEnd parses the body as a CommuneResult. When its
 * code is "0" and its result is a JDJSON, onEnd converts that result to a
 * CommuneFriendsThemListResult and acts on the result's resultCode. Other outer codes, and any
 * exception while parsing, go to the reporter. The progress, error and start callbacks are empty.
 */
package com.jd.lib.commune.view.activity;

import com.jd.framework.json.JDJSON;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.CommuneFriendsThemListResult;
import com.jd.lib.commune.model.entity.CommuneResult;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.sdk.jdtoast.ToastUtils;

final class ThemResponseListener implements HttpGroup.OnAllListener {
  final CommuneFriendsThemActivity activity;
  final ExceptionReporter reporter;

  ThemResponseListener(CommuneFriendsThemActivity activity, ExceptionReporter reporter) {
    this.activity = activity;
    this.reporter = reporter;
  }

  public void onProgress(int progress, int max) {

  }

  public void onError(HttpError error) {

  }

  public void onEnd(HttpResponse response) {
    try {
      // Any exception thrown while reading or parsing the body lands in the catch below, which
      // reports the response.
      CommuneResult result = JsonUtil.parseObject(response.getFastJsonObject().toString(), CommuneResult.class);
      if (result != null && "0".equals(result.code)) {
        // A "0" code with a null or non-JDJSON result is neither shown nor reported.
        if (result.result != null) {
          if(result.result instanceof JDJSON) {
            CommuneFriendsThemListResult themListResult = JDJSON.toJavaObject(
                (JDJSON) result.result,
                CommuneFriendsThemListResult.class);
            // "0" stores defaults and redraws, and "-1" shows resultMsg; other codes do nothing.
            // themList is set before showThemList runs.
            if ("0".equals(themListResult.resultCode)) {
              activity.themList = themListResult.defaults;
              CommuneFriendsThemActivity.showThemList(activity, themListResult);
            } else if ("-1".equals(themListResult.resultCode)) {
              ToastUtils.longToast(activity.getThisActivity(), themListResult.resultMsg);
            }
          }
        }
      } else {
        reporter.reportHttpBusinessException(response);
      }
    } catch (Exception e) {
      reporter.reportHttpBusinessException(response);
      // The stack trace prints only when Log.D is set; the report is sent either way.
      if (Log.D) {
        e.printStackTrace();
      }
    }
  }

  public void onStart() {

  }
}
