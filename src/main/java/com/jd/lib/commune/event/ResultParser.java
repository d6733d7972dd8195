/*
 * Turns org.json objects into QuestionQualify and PublishResult models by writing them back to
 * text and parsing that with JsonUtil.
 */
package com.jd.lib.commune.event;

import com.jd.lib.commune.model.entity.PublishResult;
import com.jd.lib.commune.model.entity.QuestionQualify;

import org.json.JSONObject;

public final class ResultParser {
    public static QuestionQualify parseQuestionQualify(JSONObject json) {
        // A null input returns null at once, and a parse failure also gives null.
        return json == null ? null : JsonUtil.parseObject(String.valueOf(json), QuestionQualify.class);
    }

    public static PublishResult parsePublishResult(JSONObject json) {
        return json == null ? null : JsonUtil.parseObject(String.valueOf(json), PublishResult.class);
    }
}
