/*
 * Compound input row that inflates its own layout in each constructor and keeps references to the
 * text field and the speech image found in it. Callers reach the text field through getEditText,
 * which returns it as a plain View.
 */
package com.jd.lib.commune.view.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.lib.commune.R;

/**
 * 发布 输入组件
 */
public class PublishEditComponent extends LinearLayout {

    public PublishEditComponent(Context context) {
        super(context);
        initView(context);
    }

    public PublishEditComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PublishEditComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Assigned only in initView, which each constructor runs right after super, so both are set
     * before any caller can use the instance.
     */
    private EditText editText;
    private ImageView speechButton;

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.commune_publish_edit_component, this, true);
        editText = (EditText) findViewById(R.id.commune_publish_input_edit);
        speechButton = (ImageView) findViewById(R.id.commune_publish_speech_btn);
    }

    public final View getEditText() {
        return editText;
    }
}
