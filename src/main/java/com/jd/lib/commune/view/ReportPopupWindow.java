/*
 * Wrap-content popup holding a single image button whose drawable depends on the type string.
 * Tapping the button calls the ReportListener set through setListener, while tapping the container
 * dismisses the popup. All setup happens in the constructor.
 */
package com.jd.lib.commune.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jd.lib.commune.R;

public final class ReportPopupWindow extends PopupWindow {
    private View contentView;
    private Context context;
    private ImageView imageView;
    /**
     * Read by ReportClickListener. It is null until setListener is called, and until then taps on
     * the image do nothing.
     */
    ReportListener listener;

    public ReportPopupWindow(Context context, String type) {
        this.context = context;
        contentView = ((LayoutInflater) context
                .getSystemService("layout_inflater")).inflate(
                R.layout.commune_delete_report_btn_layout, null);
        imageView = (ImageView) contentView
                .findViewById(R.id.commune_answer_list_report);
        // -2 is WRAP_CONTENT for both dimensions.
        imageView
                .setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        contentView.findViewById(R.id.ly_window).setOnClickListener(
                new ReportDismissClickListener(this));
        setContentView(contentView);
        setWidth(-2);
        setHeight(-2);
        // Focusable and outside-touchable, with a fully transparent ColorDrawable(0) as the window
        // background.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0));
        // Only type "1" picks the delete drawable; any other value, null included, picks the
        // report drawable.
        if (TextUtils.equals("1", type)) {
            imageView.setImageResource(R.drawable.commune_pop_delete_btn);
        } else {
            imageView.setImageResource(R.drawable.commune_pop_report_btn);
        }
        imageView.setOnClickListener(new ReportClickListener(this));
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    public final void setListener(ReportListener listener) {
        this.listener = listener;
    }

    public interface ReportListener {
        void onAction();
    }
}
