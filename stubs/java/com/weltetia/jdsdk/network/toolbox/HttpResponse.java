// Stand-in for the platform SDK's answer com.weltetia.jdsdk.network.toolbox.HttpResponse.
package com.weltetia.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

/**
 * A business answer (HTTP 200, a JSON object) of one request, readable as text, as an org.json
 * object (JSONObjectProxy) or as a fastjson object (JDJSONObject).
 */
public class HttpResponse {

    private final HttpSetting httpSetting;
    private final int code;
    private final String string;
    private final JSONObjectProxy jsonObject;
    private JDJSONObject fastJsonObject;

    public HttpResponse(HttpSetting httpSetting, int code, String string, JSONObjectProxy jsonObject) {
        this.httpSetting = httpSetting;
        this.code = code;
        this.string = string;
        this.jsonObject = jsonObject;
    }

    public HttpSetting getHttpSetting() {
        return httpSetting;
    }

    /**
     * The HTTP status (200 for every answer handed to a listener).
     */
    public int getCode() {
        return code;
    }

    public String getString() {
        return string;
    }

    public JSONObjectProxy getJSONObject() {
        return jsonObject;
    }

    /**
     * The answer as a fastjson object (the parser that setUseFastJsonParser(true) asks for),
     * parsed on first use.
     */
    public synchronized JDJSONObject getFastJsonObject() {
        if (fastJsonObject == null && string != null) {
            fastJsonObject = JDJSON.parseObject(string, JDJSONObject.class);
        }
        return fastJsonObject;
    }
}
