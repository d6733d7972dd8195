package com.jd.lib.commune.view.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jd.lib.commune.model.category.Topic;
import com.jd.lib.commune.view.activity.CommuneActDetailActivity;

/**
 * Tap on a rotating topic: opens that topic's page with the view's topicSource as sourceType.
 * A view without a Topic tag does nothing.
 */
final class VerticalScrollTopicClickListener implements View.OnClickListener {
    final VerticalScrollView scrollView;

    VerticalScrollTopicClickListener(VerticalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof Topic) {
            Context context = v.getContext();
            Intent intent = new Intent(context, CommuneActDetailActivity.class);
            intent.putExtra("topicId", ((Topic) tag).topicId);
            intent.putExtra("sourceType", scrollView.topicSource);
            context.startActivity(intent);
        }
    }
}
