/*
 * Abstract comment input panel. It inflates a layout holding a text field, a length counter, a
 * send button, a voice button and an anonymous check box, then attaches listener objects built
 * around this view. Subclasses supply onCommentSend, onVoiceInputStart and onAnonymousChecked. The
 * counter shows the current length over maxLength and turns to the limit color when a non-empty
 * text falls outside minLength..maxLength. skipCheck lets the check-box callback tell a change
 * made by resetAnonymous from a user tap.
 */
package com.jd.lib.commune.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.weltetia.app.mall.voice.JDVoiceInputListener;
import com.weltetia.app.mall.voice.JDVoiceInputUtils;

/**
 * 评论布局，包含文字输入和语音输入等功能
 *
 */
abstract class AbstractCommentView extends LinearLayout {

    EditText inputEdit;
    Context context;
    private TextView countText;
    private InputMethodManager inputMethodManager;

    View voiceButton;

    int state = 0;

    CheckBox anonymousCheck;
    private int normalColor;
    private TextView anonymousText;

    private int limitColor;

    /**
     * These are the counter bounds, read on every updateCount. A non-empty text shorter than
     * minLength or longer than maxLength is shown in the limit color.
     */
    public int maxLength = 100;
    public int minLength = 1;

    /** 我们自己调用setChecked后跳过回调的check */
    boolean skipCheck = false;
    /**
     * Created by the field initializers, which run before any constructor body reaches initViews.
     */
    JDVoiceInputListener voiceListener = new VoiceInputCallback(this);
    JDVoiceInputUtils voiceInput;
    View voiceHoldView;
    /**
     * Only stored by setPendingText in this class.
     */
    String pendingText = null;

    /**
     * Static bridge that refreshes the counter for the given text.
     */
    static void access$300(AbstractCommentView view, Editable editable) {
        view.updateCount(editable);
    }

    /**
     * Clears skipCheck and always returns false.
     */
    static boolean access$1200(AbstractCommentView view) {
        view.skipCheck = false;
        return false;
    }

    public AbstractCommentView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public AbstractCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public AbstractCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Run by every constructor after context is stored, since the inflation and the system service
     * lookup both use it.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.commune_comment_dialog_layout, this, true);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        voiceButton = findViewById(R.id.commune_voice_imageview);
        countText = (TextView) findViewById(R.id.commune_publish_text_num);
        TextView sendButton = (TextView) findViewById(R.id.commune_comment_dialog_send_view);
        anonymousCheck = (CheckBox) findViewById(R.id.anonymous_answer_checkbox);
        anonymousText = (TextView) findViewById(R.id.anonymous_answer_textview);
        inputEdit = (EditText) findViewById(R.id.commune_input_edit);
        // Focusable in both modes, so focusInput and the setters below can move focus here.
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.addTextChangedListener(new CommentTextWatcher(this));
        voiceHoldView = findViewById(R.id.voice_input_mode_hold_view);

        sendButton.setOnClickListener(new CommentSendClickListener(this));
        voiceButton.setOnClickListener(new VoiceInputClickListener(this));
        limitColor = ContextCompat.getColor(getContext(), R.color.lib_commune_edit_font_color_red);
        normalColor = ContextCompat.getColor(getContext(), com.weltetia.common.R.color.c_bfbfbf);
        anonymousText.setOnClickListener(new ToggleCheckClickListener(this));
        anonymousCheck.setOnCheckedChangeListener(new AnonymousCheckedListener(this));
    }

    void updateCount(Editable text) {
        // Example: with maxLength 100 and minLength 1, 50 chars show 50/100 in the normal color
        // and 120 chars show 120/100 in the limit color.
        int length = text.toString().length();
        StringBuilder countBuilder = new StringBuilder(String.valueOf(length))
                .append("/" + maxLength);
        // Empty text always uses the normal color even though 0 is below minLength, so a blank
        // field is not flagged.
        if (length > 0) {
            if (length >= minLength && length <= maxLength) {
                countText.setTextColor(normalColor);
            }
            else {
                countText.setTextColor(limitColor);
            }
        }
        else {
            countText.setTextColor(normalColor);
        }
        countText.setText(countBuilder);
    }

    protected abstract void onCommentSend(String text, boolean anonymous);

    /**
     * Uses GONE rather than INVISIBLE, so a hidden voice button takes no space in the layout.
     */
    public final void setVoiceVisible(boolean visible) {
        if (voiceButton != null) {
            if (visible) {
                voiceButton.setVisibility(View.VISIBLE);
            }
            else {
                voiceButton.setVisibility(View.GONE);
            }
        }
    }

    protected abstract void onVoiceInputStart();

    /**
     * Overwrites the counter text directly; the next updateCount or focusInput replaces it with
     * length/maxLength.
     */
    public final void setCountText(String countText) {
        if (this.countText != null) {
            this.countText.setText(countText);
        }
    }

    /**
     * skipCheck is raised before setChecked, when the box is checked, so the checked-change callback
     * can tell a change made in code from a user tap. No callback fires if the box is already unchecked.
     */
    public final void resetAnonymous() {
        this.skipCheck = anonymousCheck.isChecked();
        anonymousCheck.setChecked(false);
    }

    protected abstract void onAnonymousChecked(boolean isChecked);

    /**
     * A null text leaves the field as it is, but focus still moves to it.
     */
    public final void setInputText(String inputText) {
        if (inputText != null) {
            inputEdit.setText(inputText);
        }
        inputEdit.requestFocus();
    }

    /**
     * A null hint keeps the current hint; focus is requested either way.
     */
    public final void setInputHint(String inputHint) {
        if (inputHint != null) {
            inputEdit.setHint(inputHint);
        }
        inputEdit.requestFocus();
    }

    /**
     * Besides focusing the field, this opens the soft keyboard and redraws the counter from the
     * field's current text.
     */
    public final void focusInput() {
        if (inputEdit != null) {
            inputEdit.requestFocus();
            inputEdit.requestFocusFromTouch();
            inputEdit.setFocusable(true);
            inputEdit.setFocusableInTouchMode(true);
            inputMethodManager.showSoftInput(inputEdit, 0);
            updateCount(inputEdit.getText());
        }
    }

    public final void hideInput() {
        if (inputEdit != null) {
            // Closes the soft keyboard through the field's window token; it is the counterpart of
            // the showSoftInput call in focusInput.
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
    }

    public final void setPendingText(String pendingText) {
        this.pendingText = pendingText;
    }
}
