// Stand-in for the platform SDK's com.handmark.pulltorefresh.library.JDLoadingMoreLayout.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weltetia.common.R;

/**
 * Stand-in for the platform SDK's JDLoadingMoreLayout: the footer row at the end of a list that
 * loads more. It shows "loading" (RESET and LOADING_SUCCESS: ready for the next page), "failed,
 * tap to retry" (LOADING_FAILED) or the end text in the TextView footer_reach_end_view
 * (REACH_END).
 */
public class JDLoadingMoreLayout extends LinearLayout {

    public enum FooterState {
        RESET, LOADING_SUCCESS, LOADING_FAILED, REACH_END
    }

    private final LinearLayout loadingView;
    private final TextView failedView;
    private final TextView reachEndView;
    private FooterState state = FooterState.RESET;

    public JDLoadingMoreLayout(Context context) {
        this(context, null);
    }

    public JDLoadingMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density + 0.5f);
        setPadding(0, padding, 0, padding);
        int textColor = ContextCompat.getColor(context, R.color.c_686868);

        loadingView = new LinearLayout(context);
        loadingView.setOrientation(HORIZONTAL);
        loadingView.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        int size = (int) (18 * context.getResources().getDisplayMetrics().density + 0.5f);
        loadingView.addView(progress, new LayoutParams(size, size));
        TextView loadingText = text(context, R.string.jd_ptr_footer_loading, textColor);
        loadingText.setPadding(padding / 2, 0, 0, 0);
        loadingView.addView(loadingText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        failedView = text(context, R.string.jd_ptr_footer_failed, textColor);
        failedView.setId(R.id.footer_failed_view);
        addView(failedView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        reachEndView = text(context, R.string.jd_ptr_footer_reach_end, textColor);
        reachEndView.setId(R.id.footer_reach_end_view);
        addView(reachEndView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setFootersState(FooterState.RESET);
    }

    private static TextView text(Context context, int textRes, int color) {
        TextView view = new TextView(context);
        view.setText(textRes);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void setFootersState(FooterState state) {
        this.state = state;
        boolean loading = state == FooterState.RESET || state == FooterState.LOADING_SUCCESS;
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        failedView.setVisibility(state == FooterState.LOADING_FAILED ? View.VISIBLE : View.GONE);
        reachEndView.setVisibility(state == FooterState.REACH_END ? View.VISIBLE : View.GONE);
    }

    public FooterState getFootersState() {
        return state;
    }
}
