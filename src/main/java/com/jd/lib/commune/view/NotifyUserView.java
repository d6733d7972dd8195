/*
 * Inflates a fixed layout into this frame and offers setters for its text labels and check box.
 * Construction wires the check box so each checked-state change goes to whichever listener is set
 * at that moment, so setListener may be called at any time after construction. The text setters
 * for notify, history and entrance swap in a string resource when given null or empty text.
 */
package com.jd.lib.commune.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.lib.commune.R;

public class NotifyUserView extends FrameLayout {


    /**
     * Read on every check change; while it is null the change is dropped, and a replacement takes
     * effect from the next toggle.
     */
    OnNotifyListener listener;
    public interface OnNotifyListener{
        void onNotifyChanged(boolean isNotify);
    }

    public NotifyUserView(Context context) {
        super(context);
        initView(context);
    }

    public NotifyUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated views become children of this frame and the
        // findViewById lookups here and in the setters can find them.
        LayoutInflater.from(context).inflate(R.layout.commune_invitation_dialog_layout, this, true);
        CheckBox cb = (CheckBox) findViewById(R.id.commune_notify_checkbox);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) listener.onNotifyChanged(isChecked);
            }
        });

    }

    /**
     * Unlike the other text setters, this one passes the string through unchanged, with no
     * fallback for empty input.
     */
    public final void setPublishSuccessText(String str){
        TextView tv = (TextView) findViewById(R.id.commune_publish_success_text);
        tv.setText(str);
    }
    /**
     * Sets the notify text; falls back to the default string when empty.
     */
    public final void setNotifyText(String text){
        ((TextView)findViewById(R.id.commune_notify_text)).setText(TextUtils.isEmpty(text) ? getContext().getString(R.string.reviewed_first) : text);
    }

    public final void setQaHistoryText(String text){
        ((TextView)findViewById(R.id.see_qa_history_tv)).setText(TextUtils.isEmpty(text) ? getContext().getString(R.string.see_qa_history) : text);
    }

    public final void setQaEntranceText(String text){
        ((TextView)findViewById(R.id.see_qa_entrance_tv)).setText(TextUtils.isEmpty(text) ? getContext().getString(R.string.see_qa_entrance) : text);
    }

    /**
     * Shows the notify check box only while the dialog offers to open notifications.
     */
    public final void setOpenNotifyVisible(boolean visible){
        findViewById(R.id.commune_notify_checkbox).setVisibility(visible ? VISIBLE : GONE);
    }

    public final void setListener(OnNotifyListener l){
        listener = l;
    }
}
