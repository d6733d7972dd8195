package com.jd.lib.commune.mvp.adapter;

import android.text.TextUtils;

import com.jd.lib.commune.model.detail.header.ActDetailHeaderItem;
import com.jd.lib.commune.model.entity.ActivityDetailTopEntity;

/**
 * Header row of the activity detail list: the topic itself. Its title is the topic title, or the
 * topic name when the title is empty.
 */
public final class ActDetailTopicItem extends ActDetailHeaderItem {
    public final ActivityDetailTopEntity topic;

    public ActDetailTopicItem(ActivityDetailTopEntity topic) {
        this.topic = topic;
        this.title = TextUtils.isEmpty(topic.topicTitle) ? topic.topicName : topic.topicTitle;
    }
}
