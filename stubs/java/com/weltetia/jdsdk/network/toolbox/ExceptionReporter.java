// Stand-in for the platform SDK's error reporter com.weltetia.jdsdk.network.toolbox.ExceptionReporter.
package com.weltetia.jdsdk.network.toolbox;

import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reports answers whose business code says failure. Reports are logged and kept in memory
 * (getReports) instead of being sent anywhere.
 */
public class ExceptionReporter {

    private static final List<String> REPORTS = Collections.synchronizedList(new ArrayList<String>());

    private final HttpSetting httpSetting;

    public ExceptionReporter(HttpSetting httpSetting) {
        this.httpSetting = httpSetting;
    }

    public void reportHttpBusinessException(HttpResponse httpResponse) {
        String functionId = httpSetting != null ? httpSetting.getFunctionId() : null;
        String answer = httpResponse != null ? httpResponse.getString() : null;
        String report = functionId + ": " + answer;
        REPORTS.add(report);
        if (Log.E) {
            Log.e("ExceptionReporter", "business exception " + report);
        }
    }

}
