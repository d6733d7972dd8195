/*
 * Shows topics as single-line text rows in a ViewFlipper that switches rows vertically every two
 * seconds, beside a right-hand text view and an arrow divider that can be shown. The inflated
 * layout supplies the flipper, the right text and the divider. Each setTopics call rebuilds the
 * rows and tags every row with its Topic, so one shared click listener serves all rows while the
 * right text has its own listener. Flipping stops when the view leaves the window.
 */
package com.jd.lib.commune.view.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.category.Topic;
import com.weltetia.cleanmvp.common.NormalListener;

import java.util.ArrayList;

/**
 * 竖向轮播话题 + 右侧文字
 */
public class VerticalScrollView extends FrameLayout {
    private ViewFlipper flipper;
    private TextView rightTextView;
    private View arrowDivider;
    Context context;
    NormalListener primaryListener;
    NormalListener secondaryListener;
    String topicSource;

    /**
     * Field initializers run after the superclass constructor but before initView, so both
     * listeners already exist when initView attaches moreClickListener to the right text; each
     * listener is given this view.
     */
    private OnClickListener topicClickListener = new VerticalScrollTopicClickListener(this);
    private OnClickListener moreClickListener = new VerticalScrollMoreClickListener(this);

    public VerticalScrollView(@NonNull Context context) {
        super(context);
        initView();
        this.context = context;
    }

    public VerticalScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        this.context = context;
    }

    public VerticalScrollView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        this.context = context;
    }

    /**
     * Inflating with attach set to true puts the layout inside this frame, so the findViewById
     * lookups below resolve here; it uses getContext() because the context field is assigned only
     * after this call returns.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.commune_vertical_scroll_view_layout, this, true);
        flipper = findViewById(R.id.commune_vertical_scroll_viewflipper);
        rightTextView = findViewById(R.id.commune_vertical_scroll_right_textview);
        arrowDivider = findViewById(R.id.commune_vertical_scroll_arrow_divider);
        // Each row stays for 2000 ms before the in and out animations swap it for the next.
        flipper.setFlipInterval(2000);
        flipper.setInAnimation(getContext(), R.anim.lib_commune_vertical_scroll_in);
        flipper.setOutAnimation(getContext(), R.anim.lib_commune_vertical_scroll_out);
        rightTextView.setOnClickListener(moreClickListener);
    }


    /**
     * The old rows are cleared before the null or empty check, so passing null or an empty list
     * leaves the flipper blank instead of still showing the previous topics.
     */
    public final void setTopics(ArrayList<Topic> topics, String topicSource) {
        this.topicSource = topicSource;

        if (flipper != null) {
            flipper.removeAllViews();
        }

        if (topics == null || topics.isEmpty()) {
            return;
        }

        int topicCount = topics.size();

        for (int i = 0; i < topicCount; i++) {
            Topic topic = topics.get(i);
            SpannableString spannableString;
            if (topic != null) {
                // Row text is the title followed directly by the name: title "A" and name "B" give
                // "AB", and either part may be missing.
                StringBuilder stringBuilder = new StringBuilder();
                String title = topic.topicTitle;
                if (!TextUtils.isEmpty(title)) {
                    stringBuilder.append(title);
                }

                String name = topic.topicName;
                if (!TextUtils.isEmpty(name)) {
                    stringBuilder.append(name);
                }

                spannableString = new SpannableString(stringBuilder.toString());

                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), com.weltetia.common.R.color.c_686868));
                // Colours only the title prefix, the span [0, title.length()), which is [0,1) for
                // "AB"; the name keeps the row's own text colour set below.
                if (!TextUtils.isEmpty(title)) {
                    spannableString.setSpan(colorSpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            } else {
                spannableString = new SpannableString("");
            }

            // Null topics, and topics with neither a title nor a name, produce empty text and get
            // no row.
            if (TextUtils.isEmpty(spannableString)) {
                continue;
            }

            TextView flipperTextView = new TextView(getContext());
            flipperTextView.setGravity(Gravity.CENTER_VERTICAL);
            flipperTextView.setTextSize(13);
            flipperTextView.setSingleLine(true);
            flipperTextView.setEllipsize(TextUtils.TruncateAt.END);
            flipperTextView.setTextColor(ContextCompat.getColor(getContext(), com.weltetia.common.R.color.c_232326));
            flipperTextView.setText(spannableString);
            FrameLayout.LayoutParams flipperLayoutparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            flipperTextView.setLayoutParams(flipperLayoutparams);
            // The tag carries the Topic so the single shared click listener can tell which row was
            // tapped.
            flipperTextView.setTag(topic);
            flipperTextView.setOnClickListener(topicClickListener);
            flipper.addView(flipperTextView);
        }

        // This choice uses the size of the input list, which counts entries skipped above as
        // empty.
        if (topicCount > 1) {
            flipper.startFlipping();
        } else {
            flipper.stopFlipping();
        }

    }


    /**
     * 显示箭头
     */
    public final void showArrow() {
        // Only makes the divider visible; no method here hides it again.
        arrowDivider.setVisibility(VISIBLE);
    }


    /**
     * Stops the flipper's timed switching once the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        flipper.stopFlipping();
    }

    /**
     * Only stores the listener in a package-visible field, replacing any earlier one;
     * setSecondaryListener below does the same for its own field.
     */
    public final void setPrimaryListener(NormalListener listener) {
        this.primaryListener = listener;
    }

    public final void setSecondaryListener(NormalListener listener) {
        this.secondaryListener = listener;
    }


}
