// Stand-in for the platform SDK's com.weltetia.app.mall.utils.ui.view.JDMultiTextView.
package com.weltetia.app.mall.utils.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the platform SDK's JDMultiTextView: a TextView whose face is picked by a type
 * number. The low bits say the style: 3 (as in 4099) bold, anything else (as in 4098) normal.
 */
public class JDMultiTextView extends TextView {

    public JDMultiTextView(Context context) {
        super(context);
    }

    public JDMultiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JDMultiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMultiTypeFace(int type) {
        boolean bold = (type & 0xF) == 3;
        setTypeface(Typeface.create(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL));
    }
}
