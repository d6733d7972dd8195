package com.jd.lib.commune.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jd.lib.commune.R;

/**
 * Page shown in place of a list when loading failed: a network error message and a retry button.
 * The layout's root is the only child, so callers that clear the children's backgrounds clear the
 * whole page.
 */
public class NetErrorView extends FrameLayout {
    private View retryButton;

    public NetErrorView(Context context) {
        super(context);
        initView(context);
    }

    public NetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.commune_net_error_view, this, true);
        retryButton = findViewById(R.id.commune_net_error_retry);
    }

    /**
     * The retry button calls the listener on every tap; a later call replaces it and null removes
     * it.
     */
    public final void setRetryListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    /**
     * Retry callback for callers that need no view: a tap on the retry button calls onRetry.
     */
    public abstract static class RetryListener implements View.OnClickListener {
        public abstract void onRetry();

        @Override
        public final void onClick(View v) {
            onRetry();
        }
    }
}
