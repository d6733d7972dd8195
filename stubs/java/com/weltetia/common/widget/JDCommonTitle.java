// Stand-in for the platform SDK's com.weltetia.common.widget.JDCommonTitle.
package com.weltetia.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.common.R;

/**
 * Stand-in for the platform SDK's JDCommonTitle: the title bar of a screen. From left to right:
 * a back button, a left button (shown when it has a text), the title in the middle, a right
 * text and a right button (each shown when it has a text or an icon). The layout may set them
 * with the attributes jdTitleText, jdLeftText, jdRightText, jdRightIcon and jdBackVisible.
 * <p>
 * A click on a part reaches the listener set last, whichever of the three kinds it is:
 * <ul>
 * <li>{@link OnTitleClickListener}: back calls onBackClicked(v) and onLeftButtonClick(); the
 * right text and the right button call onTitleChildViewClick(v).</li>
 * <li>{@link OnCommonClickListener}: back calls onBackClicked, the left button
 * onLeftButtonClicked, the right text onTextViewClicked and the right button
 * onButtonClicked.</li>
 * <li>{@link ITitleItem.OnTitleClickListener}: onTitleClick(v, which) with the part's number
 * from ITitleItem (back = 101).</li>
 * </ul>
 */
public class JDCommonTitle extends RelativeLayout implements ITitleItem {

    /**
     * Listener of the title bar's parts. Each implementer takes the calls it needs; the others
     * do nothing.
     */
    public interface OnTitleClickListener {
        default void onBackClicked(View v) {
        }

        default void onLeftButtonClick() {
        }

        default void onTitleChildViewClick(View v) {
        }
    }

    public interface OnCommonClickListener {
        void onTextViewClicked(View v);

        void onButtonClicked(View v);

        void onLeftButtonClicked(View v);

        void onBackClicked(View v);
    }

    private final ImageView backView;
    private final Button leftButton;
    private final TextView titleView;
    private final TextView rightTextView;
    private final ImageView rightButton;
    private Object listener;

    public JDCommonTitle(Context context) {
        this(context, null);
    }

    public JDCommonTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JDCommonTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = dp(12);
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        setMinimumHeight(dp(48));

        backView = new ImageView(context);
        backView.setId(R.id.jd_common_title_back);
        backView.setImageResource(R.drawable.common_title_back_selected);
        backView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backView.setPadding(padding, padding, padding, padding);
        backView.setContentDescription("back");
        LayoutParams backParams = new LayoutParams(dp(48), dp(48));
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(backView, backParams);

        leftButton = new Button(context);
        leftButton.setId(R.id.jd_common_title_left_button);
        leftButton.setBackgroundColor(0);
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        leftButton.setTextColor(ContextCompat.getColor(context, R.color.c_686868));
        leftButton.setVisibility(GONE);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(RIGHT_OF, R.id.jd_common_title_back);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftButton, leftParams);

        titleView = new TextView(context);
        titleView.setId(R.id.jd_common_title_text);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.c_232326));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setMaxWidth(dp(220));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightButton = new ImageView(context);
        rightButton.setId(R.id.jd_common_title_right_button);
        rightButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightButton.setPadding(padding, padding, padding, padding);
        rightButton.setVisibility(GONE);
        LayoutParams rightButtonParams = new LayoutParams(dp(48), dp(48));
        rightButtonParams.addRule(ALIGN_PARENT_RIGHT);
        rightButtonParams.addRule(CENTER_VERTICAL);
        addView(rightButton, rightButtonParams);

        rightTextView = new TextView(context);
        rightTextView.setId(R.id.jd_common_title_right_text);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTextView.setTextColor(ContextCompat.getColor(context, R.color.c_232326));
        rightTextView.setPadding(padding, 0, padding, 0);
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setVisibility(GONE);
        LayoutParams rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        rightTextParams.addRule(LEFT_OF, R.id.jd_common_title_right_button);
        rightTextParams.addRule(CENTER_VERTICAL);
        rightTextParams.alignWithParent = true;
        addView(rightTextView, rightTextParams);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JDCommonTitle);
            reSetTitle(a.getString(R.styleable.JDCommonTitle_jdTitleText));
            String left = a.getString(R.styleable.JDCommonTitle_jdLeftText);
            if (!TextUtils.isEmpty(left)) {
                leftButton.setText(left);
                leftButton.setVisibility(VISIBLE);
            }
            String right = a.getString(R.styleable.JDCommonTitle_jdRightText);
            if (!TextUtils.isEmpty(right)) {
                reSetRightTextView(right);
            }
            int rightIcon = a.getResourceId(R.styleable.JDCommonTitle_jdRightIcon, 0);
            if (rightIcon != 0) {
                rightButton.setImageResource(rightIcon);
                rightButton.setVisibility(VISIBLE);
            }
            backView.setVisibility(a.getBoolean(R.styleable.JDCommonTitle_jdBackVisible, true) ? VISIBLE : GONE);
            a.recycle();
        }

        backView.setOnClickListener(new PartClickListener(ITEM_BACK));
        leftButton.setOnClickListener(new PartClickListener(ITEM_LEFT_BUTTON));
        titleView.setOnClickListener(new PartClickListener(ITEM_TITLE));
        rightTextView.setOnClickListener(new PartClickListener(ITEM_RIGHT_TEXT));
        rightButton.setOnClickListener(new PartClickListener(ITEM_RIGHT_BUTTON));
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    public void setOnTitleClickListener(OnCommonClickListener listener) {
        this.listener = listener;
    }

    public void setOnTitleClickListener(ITitleItem.OnTitleClickListener listener) {
        this.listener = listener;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public TextView getTitleRightTextView() {
        return rightTextView;
    }

    public void reSetTitle(String title) {
        titleView.setText(title);
    }

    /** Shows the right text with the given text; an empty text hides it. */
    public void reSetRightTextView(String text) {
        rightTextView.setText(text);
        rightTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    private void dispatch(View v, int which) {
        Object l = listener;
        if (l instanceof OnTitleClickListener) {
            OnTitleClickListener titleListener = (OnTitleClickListener) l;
            if (which == ITEM_BACK) {
                titleListener.onBackClicked(v);
                titleListener.onLeftButtonClick();
            } else if (which == ITEM_RIGHT_TEXT || which == ITEM_RIGHT_BUTTON) {
                titleListener.onTitleChildViewClick(v);
            }
        } else if (l instanceof OnCommonClickListener) {
            OnCommonClickListener commonListener = (OnCommonClickListener) l;
            if (which == ITEM_BACK) {
                commonListener.onBackClicked(v);
            } else if (which == ITEM_LEFT_BUTTON) {
                commonListener.onLeftButtonClicked(v);
            } else if (which == ITEM_RIGHT_TEXT) {
                commonListener.onTextViewClicked(v);
            } else if (which == ITEM_RIGHT_BUTTON) {
                commonListener.onButtonClicked(v);
            }
        } else if (l instanceof ITitleItem.OnTitleClickListener) {
            ((ITitleItem.OnTitleClickListener) l).onTitleClick(v, which);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private final class PartClickListener implements OnClickListener {
        private final int which;

        PartClickListener(int which) {
            this.which = which;
        }

        @Override
        public void onClick(View v) {
            dispatch(v, which);
        }
    }
}
