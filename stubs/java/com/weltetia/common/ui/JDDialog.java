// Stand-in for the platform SDK's com.weltetia.common.ui.JDDialog.
package com.weltetia.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the platform SDK's JDDialog: a dialog with a title, a message or content view
 * (in contentLayout) and up to two buttons. posButton is the left button and negButton the
 * right one. JDDialogFactory builds the content; a subclass may set its own layout and assign
 * the fields itself. A button without a listener of the caller's closes the dialog.
 */
public class JDDialog extends Dialog {

    public TextView titleView;
    public TextView messageView;
    public LinearLayout contentLayout;
    public Button posButton;
    public Button negButton;

    public JDDialog(Context context) {
        super(context);
    }

    public JDDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setMessage(CharSequence message) {
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    /** The listener of the left button (posButton). */
    public void setOnLeftButtonClickListener(View.OnClickListener listener) {
        if (posButton != null) {
            posButton.setOnClickListener(listener);
        }
    }

    /** The listener of the right button (negButton). */
    public void setOnRightButtonClickListener(View.OnClickListener listener) {
        if (negButton != null) {
            negButton.setOnClickListener(listener);
        }
    }

    /** Makes the button cancel the dialog. */
    public void useCancelClickEvent(Button button) {
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
        }
    }
}
