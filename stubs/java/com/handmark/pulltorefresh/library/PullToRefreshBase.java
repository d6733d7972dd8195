// Stand-in for the platform SDK's com.handmark.pulltorefresh.library.PullToRefreshBase.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weltetia.common.R;

/**
 * Stand-in for the platform SDK's PullToRefreshBase: a container around a refreshable view
 * (mRefreshableView, made by createRefreshableView) with a header above it. Pulling down while
 * the view is at its start (isReadyForPullStart) opens the header ("pull to refresh", then
 * "release to refresh" once far enough); releasing there, or a call of setRefreshing(), shows
 * "refreshing" and calls the OnRefreshListener. onRefreshComplete() closes the header. Mode
 * DISABLED, or setPullToRefreshEnabled(false), turns pulling off.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * This stub has only two modes, unlike the public pull-to-refresh library, whose Mode also has
     * PULL_FROM_END, BOTH and MANUAL_REFRESH_ONLY, so pulling from the end of the view is never
     * offered here.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    /**
     * This stub has only VERTICAL, unlike the public library, whose Orientation also has
     * HORIZONTAL.
     */
    public enum Orientation {
        VERTICAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    protected T mRefreshableView;

    private final LinearLayout headerLayout;
    private final ProgressBar headerProgress;
    private final TextView headerText;
    private final int headerHeight;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean pullToRefreshEnabled = true;
    private boolean refreshing;
    private boolean beingDragged;
    private float initialY;
    private float initialX;
    private OnRefreshListener<T> refreshListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    @SuppressWarnings("unchecked")
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (56 * density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER);
        headerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.c_F8F8F8));
        headerProgress = new ProgressBar(context);
        headerProgress.setIndeterminate(true);
        int progressSize = (int) (20 * density + 0.5f);
        headerLayout.addView(headerProgress, new LayoutParams(progressSize, progressSize));
        headerText = new TextView(context);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        headerText.setTextColor(ContextCompat.getColor(context, R.color.c_686868));
        headerText.setPadding((int) (8 * density), 0, 0, 0);
        headerLayout.addView(headerText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerLayout.setVisibility(GONE);
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));

        mRefreshableView = (T) createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Makes the view that this container refreshes. */
    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    /** Whether the refreshable view is at its start, so that a pull down refreshes. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view is at its end. */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        pullToRefreshEnabled = enabled;
    }

    public boolean isPullToRefreshEnabled() {
        return pullToRefreshEnabled && mode != Mode.DISABLED;
    }

    /** Whether the refreshable view shows the over-scroll glow at its ends. */
    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
        // This stub sets the refreshable view's own over-scroll (edge glow) mode, unlike the
        // public library, where this setting turns the library's over-scroll pulling on or off and
        // is kept apart from the platform's edge glow.
        mRefreshableView.setOverScrollMode(enabled ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows "refreshing" and calls the refresh listener, unless a refresh is going on. */
    public void setRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        showHeader(headerHeight, R.string.jd_ptr_refreshing, true);
        onRefreshStarted();
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /** The refresh is done: the header closes. */
    public void onRefreshComplete() {
        refreshing = false;
        beingDragged = false;
        headerLayout.setVisibility(GONE);
    }

    /** Called when a refresh starts, before the listener hears of it. */
    protected void onRefreshStarted() {
    }

    private void showHeader(int height, int textRes, boolean progress) {
        ViewGroup.LayoutParams lp = headerLayout.getLayoutParams();
        lp.height = height;
        headerLayout.setLayoutParams(lp);
        headerText.setText(textRes);
        headerProgress.setVisibility(progress ? VISIBLE : GONE);
        headerLayout.setVisibility(VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled() || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                beingDragged = false;
                initialY = event.getY();
                initialX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                float dx = event.getX() - initialX;
                if (dy > touchSlop && Math.abs(dy) > Math.abs(dx) && isReadyForPullStart()) {
                    beingDragged = true;
                }
                break;
            default:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled() || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                initialX = event.getX();
                return isReadyForPullStart();
            case MotionEvent.ACTION_MOVE:
                if (beingDragged || (event.getY() - initialY > touchSlop && isReadyForPullStart())) {
                    beingDragged = true;
                    int pulled = (int) Math.max(0, (event.getY() - initialY) / 2);
                    if (pulled == 0) {
                        headerLayout.setVisibility(GONE);
                    } else {
                        showHeader(Math.min(pulled, headerHeight * 2),
                                pulled >= headerHeight ? R.string.jd_ptr_release_to_refresh : R.string.jd_ptr_pull_to_refresh, false);
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    int pulled = (int) Math.max(0, (event.getY() - initialY) / 2);
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && pulled >= headerHeight) {
                        setRefreshing();
                    } else {
                        headerLayout.setVisibility(GONE);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
