package com.jd.lib.commune.view.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jd.lib.commune.view.activity.CommuneTopicListActivity;

/**
 * Tap on the right-hand text: opens the topic list with the view's topicSource as sourceType.
 */
final class VerticalScrollMoreClickListener implements View.OnClickListener {
    final VerticalScrollView scrollView;

    VerticalScrollMoreClickListener(VerticalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void onClick(View v) {
        Context context = v.getContext();
        Intent intent = new Intent(context, CommuneTopicListActivity.class);
        intent.putExtra("sourceType", scrollView.topicSource);
        context.startActivity(intent);
    }
}
