/*
 * Dialog with a title, a message and a single button, built on JDDialog with its own style and
 * layout. setContentView must run before the findViewById calls. They fill the inherited
 * titleView, messageView and posButton fields before setMessage and useCancelClickEvent are called
 * on them.
 */
package com.jd.lib.commune.view;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.weltetia.common.ui.JDDialog;

public final class ExpertInfoDialog extends JDDialog {
    public ExpertInfoDialog(Context context, String title, CharSequence message, String buttonText) {
        super(context, R.style.commune_expert_info_dialog_style);
        setContentView(R.layout.commune_expert_info_dialog);
        titleView = (TextView) findViewById(R.id.commune_dialog_title);
        titleView.setText(title);
        messageView = (TextView) findViewById(R.id.commune_dialog_message);
        setMessage(message);
        // The dialog can be cancelled with the back key or by a tap outside it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        posButton = (Button) findViewById(R.id.commune_dialog_button);
        posButton.setText(buttonText);
        useCancelClickEvent(posButton);
    }
}
