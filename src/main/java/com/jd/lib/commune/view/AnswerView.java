/*
 * Base panel for writing an answer. It inflates the answer dialog layout into itself and attaches
 * listeners to the edit box, the send and cancel buttons and the anonymous checkbox, each built
 * around this view. Subclasses implement onSend and onSendAnswer. Callers prefill the panel with
 * setAnswer and setHint, and read it back with getAnswer and getAnonymous. The soft keyboard is
 * shown or hidden through the edit box's InputMethodManager.
 */
package com.jd.lib.commune.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.lib.commune.R;

public abstract class AnswerView extends FrameLayout {
    Context context;
    EditText editText;
    TextView answerCountView;
    private CheckBox anonymousCheckBox;
    public AnswerView(Context context) {
        super(context);
        // Each constructor stores the context before calling initView, because initView inflates
        // the layout with it.
        this.context = context;
        initView();
    }

    public AnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public AnswerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing true attaches the inflated children to this FrameLayout, so the findViewById
        // calls below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.commune_write_answer_dialog, this, true);
        TextView cancle = (TextView) findViewById(R.id.lib_commune_answer_cancle);
        TextView send = (TextView) findViewById(R.id.lib_commune_answer_send);
        editText = (EditText) findViewById(R.id.lib_commune_answer_edit);
        anonymousCheckBox = (CheckBox) findViewById(R.id.anonymous_answer_checkbox);
        answerCountView = (TextView) findViewById(R.id.answer_number_count);
        // Focusable in touch mode lets the requestFocus calls in setAnswer and showSoftInput2
        // actually take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.addTextChangedListener(new AnswerTextWatcher(this));
        send.setOnClickListener(new SendClickListener(this));
        cancle.setOnClickListener(new CancelClickListener(this));
        anonymousCheckBox.setOnCheckedChangeListener(new AnonymousCheckListener(this));
    }

    protected abstract void onSend();
    protected abstract void onSendAnswer(String content);

    public final String getAnswer() {
        String answer = "";
        // Returns an empty string, never null, when the edit box is absent or holds no text.
        if (editText != null && !TextUtils.isEmpty(editText.getText())) {
            answer = editText.getText().toString();
        }
        return answer;
    }

    public final void setAnswer(String content) {
        // Null or empty content leaves the current text in place, but the box is still focused.
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content);
        }
        editText.requestFocus();
    }

    public final void setHint(String hint) {
        // A null or empty hint falls back to the string resource.
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        } else {
            editText.setHint(R.string.commune_write_answer_enable);
        }
    }

    public final String getAnonymous() {
        // Encodes the checkbox state as "1" when checked and "0" otherwise.
        return anonymousCheckBox.isChecked() ? "1" : "0";
    }

    public final void showSoftInput2() {
        if (editText != null) {
            // The edit box takes focus first so that the keyboard is opened for it.
            editText.requestFocus();
            InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(editText, 0);
        }
    }

    public final void hideSoftInput() {
        if (editText != null) {
            InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is closed through the edit box's window token, with no extra flags.
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
