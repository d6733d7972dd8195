/*
 * Inflates a fixed authentication layout into this FrameLayout and makes it span its parent's
 * width. Each constructor inflates the layout and sets LinearLayout parameters (full width,
 * wrapped height). onFinishInflate then resets the width to MATCH_PARENT once and requests a new
 * layout.
 */
package com.jd.lib.commune.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jd.lib.commune.R;

public class AuthenticationView extends FrameLayout {

    /**
     * Guards onFinishInflate so the width is rewritten and a layout requested only on the first
     * call.
     */
    private boolean needsWidthUpdate = true;

    public AuthenticationView(Context context) {
        super(context);
        initView(context);
    }

    public AuthenticationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.commune_authentication_dialog_layout, this, true);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if(needsWidthUpdate){
            needsWidthUpdate = false;
            // getLayoutParams is non-null here because initView already installed parameters in
            // every constructor.
            getLayoutParams().width = LayoutParams.MATCH_PARENT;
            requestLayout();
        }
    }
}
