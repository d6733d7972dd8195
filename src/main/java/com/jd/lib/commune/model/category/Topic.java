/*
 * Holds one topic's descriptive fields as public strings, passes a floor type to the base class,
 * and derives finished status from the state string.
 */
package com.jd.lib.commune.model.category;

import android.text.TextUtils;

public class Topic extends BaseFloorView {
    public String topicId;
    public String topicState;
    public String topicName;
    public String topicType;
    public String topicTitle;
    public String topicImg;
    public String jumpURL;
    public String jumpType;
    public String beginTime;
    public String endTime;

    public Topic(int type) {
        super(type);
    }

    public Topic() {
        super(16);
    }

    /**
     * Only a state of exactly "0" counts as unfinished; null, empty or any other value, such as
     * "1", returns true.
     */
    public boolean getIsFinished() {
        return TextUtils.isEmpty(topicState) || !TextUtils.equals("0", topicState);
    }
}
