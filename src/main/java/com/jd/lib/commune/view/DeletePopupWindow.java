/*
 * Wrap-content popup menu offering up to three image buttons, whose set and background depend on
 * the type string passed in. All setup happens in the constructor: it inflates the layout, gives
 * the three icons one shared LayoutParams object, and wires click handlers to the icons and the
 * container. The two listener fields stay null until the setters are called.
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

public final class DeletePopupWindow extends PopupWindow {
    ItemActionListener deleteListener;
    DeleteMenuListener menuListener;
    private Context context;
    private View contentView;
    private ImageView hideDynamicIcon;
    private ImageView deleteIcon;
    private ImageView cancelZanIcon;
    private LinearLayout buttonLayout;
    private LinearLayout.LayoutParams iconLayoutParams;
    private String itemType;
    private String hideStatus;

    public DeletePopupWindow(Context context, String type, String hideStatus) {
        this.context = context;
        itemType = type;
        this.hideStatus = hideStatus;
        // getSystemService("layout_inflater") is Context.LAYOUT_INFLATER_SERVICE. Inflating with a
        // null parent means the root's own layout attributes are not applied.
        contentView = ((LayoutInflater) context
                .getSystemService("layout_inflater")).inflate(
                R.layout.commune_userhome_delete_btn_layout, null);
        buttonLayout = (LinearLayout) contentView
                .findViewById(R.id.ly_window);
        hideDynamicIcon = (ImageView) contentView
                .findViewById(R.id.commune_userhome_hide_dynamic);
        deleteIcon = (ImageView) contentView
                .findViewById(R.id.commune_userhome_hide_delete);
        cancelZanIcon = (ImageView) contentView
                .findViewById(R.id.commune_userhome_cancle_zan);
        // -2 is WRAP_CONTENT. The same params instance goes to all three icons, so each later
        // topMargin = 8 assignment changes the margin of every icon, not only hideDynamicIcon.
        iconLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        hideDynamicIcon.setLayoutParams(iconLayoutParams);
        deleteIcon.setLayoutParams(iconLayoutParams);
        cancelZanIcon.setLayoutParams(iconLayoutParams);
        // A tap on the container only closes the popup and calls neither listener.
        contentView.findViewById(R.id.ly_window).setOnClickListener(
                new DeletePopupDismissListener(this));
        setContentView(contentView);
        setWidth(-2);
        setHeight(-2);
        // Focusable and outside-touchable, with a fully transparent ColorDrawable(0) as the window
        // background.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0));
        // A hideStatus of exactly "0" picks the first drawable; any other value, null included,
        // picks the second.
        if (TextUtils.equals("0", hideStatus)) {
            hideDynamicIcon.setImageResource(R.drawable.commune_hide_dynamic);
        } else {
            hideDynamicIcon.setImageResource(R.drawable.commune_cancle_hide_dynamic);
        }
        // The two type checks run in sequence, and the second can override the first's background.
        // Type "4" ends with the delete icon shown on the two-button background. Types "7" or "8"
        // first get the single background with delete hidden, then switch to the two-button
        // background with the cancel icon shown. Any other type ends with only the first icon on
        // the single background. Every type except "4" sets topMargin to 8.
        if (TextUtils.equals("4", type)) {
            buttonLayout.setBackgroundResource(R.drawable.commune_delete_two_button_bg);
            deleteIcon.setVisibility(View.VISIBLE);
        } else {
            buttonLayout.setBackgroundResource(R.drawable.commune_delete_single_button_bg);
            deleteIcon.setVisibility(View.GONE);
            iconLayoutParams.topMargin = 8;
            hideDynamicIcon.setLayoutParams(iconLayoutParams);
        }
        if (TextUtils.equals("7", type) || TextUtils.equals("8", type)) {
            buttonLayout.setBackgroundResource(R.drawable.commune_delete_two_button_bg);
            cancelZanIcon.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("4", type)) {
            cancelZanIcon.setVisibility(View.GONE);
        } else {
            buttonLayout.setBackgroundResource(R.drawable.commune_delete_single_button_bg);
            cancelZanIcon.setVisibility(View.GONE);
            iconLayoutParams.topMargin = 8;
            hideDynamicIcon.setLayoutParams(iconLayoutParams);
        }
        hideDynamicIcon.setOnClickListener(new FirstActionClickListener(this));
        deleteIcon.setOnClickListener(new SecondActionClickListener(this));
        cancelZanIcon.setOnClickListener(new ThirdActionClickListener(this));
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    public final void setDeleteListener(ItemActionListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public final void setMenuListener(DeleteMenuListener listener) {
        this.menuListener = listener;
    }

    public interface DeleteMenuListener {
        void onPrimaryAction();

        void onSecondaryAction();
    }

    public interface ItemActionListener {
        void onAction();
    }
}
