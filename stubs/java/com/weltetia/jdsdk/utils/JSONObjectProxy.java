// Stand-in for the platform SDK's answer object com.weltetia.jdsdk.utils.JSONObjectProxy.
package com.weltetia.jdsdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An org.json object parsed from an answer text (HttpResponse.getJSONObject()).
 */
public class JSONObjectProxy extends JSONObject {

    public JSONObjectProxy(String json) throws JSONException {
        super(json);
    }
}
