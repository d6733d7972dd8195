// Stand-in for the platform SDK's com.weltetia.common.ui.JDDialogFactory.
package com.weltetia.common.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.common.R;

/**
 * Stand-in for the platform SDK's JDDialogFactory: builds the dialog shapes used by this module.
 * Each has a title (hidden when empty), a message (hidden when empty) and/or a content view in
 * contentLayout, and a row of up to two buttons: the left one is posButton, the right one
 * negButton; a button whose text is null is hidden. Until the caller sets a listener, a button
 * closes the dialog.
 */
public class JDDialogFactory {

    private static final JDDialogFactory INSTANCE = new JDDialogFactory();

    public static JDDialogFactory getInstance() {
        return INSTANCE;
    }

    /** A message with two buttons. */
    public JDDialog createJdDialogWithStyle2(Context context, String message, String leftText, String rightText) {
        return create(context, null, message, null, leftText, rightText);
    }

    /** A title, a message and two buttons. */
    public JDDialog createJdDialogWithStyle6(Context context, String title, String message, String leftText, String rightText) {
        return create(context, title, message, null, leftText, rightText);
    }

    /** A title, a message, a content view below them and one or two buttons. */
    public JDDialog createJdDialogWithStyle9(Context context, String title, String message, View contentView,
                                             String leftText, String rightText) {
        return create(context, title, message, contentView, leftText, rightText);
    }

    private JDDialog create(Context context, String title, String message, View contentView, String leftText, String rightText) {
        final JDDialog dialog = new JDDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        TextView titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.c_232326));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(dp(context, 16), dp(context, 20), dp(context, 16), 0);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(dp(context, 16), 0, dp(context, 16), dp(context, 20));
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dp(context, 20);
        root.addView(contentLayout, contentParams);

        TextView messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(ContextCompat.getColor(context, R.color.c_686868));
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        contentLayout.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (contentView != null) {
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            contentLayout.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        View divider = new View(context);
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.c_bfbfbf));
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 1)));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button posButton = button(context, leftText, R.color.c_686868);
        Button negButton = button(context, rightText, R.color.c_F23030);
        buttons.addView(posButton, new LinearLayout.LayoutParams(0, dp(context, 48), 1f));
        buttons.addView(negButton, new LinearLayout.LayoutParams(0, dp(context, 48), 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        dialog.titleView = titleView;
        dialog.messageView = messageView;
        dialog.contentLayout = contentLayout;
        dialog.posButton = posButton;
        dialog.negButton = negButton;
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        posButton.setOnClickListener(dismiss);
        negButton.setOnClickListener(dismiss);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private static Button button(Context context, String text, int colorRes) {
        Button button = new Button(context);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(ContextCompat.getColor(context, colorRes));
        button.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return button;
    }

    private static int dp(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
