/*
 * Screen for writing an answer to a product question. It reads the question id, product sku, hint
 * and question text from the launching intent, restores a matching draft, and validates and sends
 * the answer. Static helpers take the activity as an argument so separate listener classes can
 * drive it: updateCharCount recolors the counter, submitAnswer queues one publishAnswer request,
 * and handlePublishFailure sends errors through the auth prompt when the response carries auth
 * info. One shared-preferences entry holds at most one draft, stored as question id, separator and
 * text, and it is written when the user leaves with Back.
 */
package com.jd.lib.commune.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.commune.R;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.AuthInfo;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.util.CommuneHttpSettingFactory;
import com.jd.lib.commune.util.TextMapRequester;
import com.weltetia.app.mall.voice.JDVoiceInputListener;
import com.weltetia.app.mall.voice.JDVoiceInputUtils;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.widget.JDCommonTitle;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.sdk.jdtoast.ToastUtils;

public class CommuneProductReplyActivity extends BaseActivity {
    private InputMethodManager mIM;
    private TextView questionTextView;
    private TextView anonymousLabel;
    private String questionText;
    private LinearLayout questionLayout;

    EditText answerInput;
    ImageView voiceImageView;
    JDVoiceInputUtils voiceInput;
    SharedPreferences draftPrefs;
    String sourceType;

    TextView hintView;
    TextView charCountView;
    int hintColor;
    int errorColor;
    CheckBox anonymousCheckBox;
    ImageView writeIntroView;

    String questionId;
    String productSku;
    long timeStamp;
    /**
     * Length bounds shared by the live counter and submitAnswer; with minLength 1 any non-empty
     * text meets the lower bound, so in practice only text over 500 characters is refused.
     */
    int maxLength = 500;
    int minLength = 1;
    String pageSource = "1";
    int voiceCount = 0;
    int answerCount = 0;
    /**
     * Set when a publishAnswer request is queued; while true, submitAnswer ignores every later
     * tap, and this class itself never resets it.
     */
    boolean submitting = false;
    /**
     * True when the stored draft belongs to this question; it makes saveDraftAndFinish write even
     * blank text, so deleting a restored draft overwrites the stored one instead of leaving it to
     * return.
     */
    boolean hasDraft = false;
    boolean voiceFlag = false;
    String defaultAnonymous = "1";
    JDVoiceInputListener voiceInputListener = new ReplyVoiceInputListener(this);

    static void showAnonymousHint(CommuneProductReplyActivity activity) {
        CommuneDialogs.showAnonymityHint(activity, activity.anonymousCheckBox.isChecked());
    }

    /**
     * Builds the "length/max" label and colors it: empty text and lengths inside [minLength,
     * maxLength] use the hint color, anything else the error color. Example: 501 characters shows
     * "501/500" in the error color.
     */
    static void updateCharCount(CommuneProductReplyActivity activity, Editable editable) {
        int length = editable.toString().length();
        StringBuilder builder = new StringBuilder(String.valueOf(length)).append("/" + activity.maxLength);
        if (length > 0) {
            if (length >= activity.minLength && length <= activity.maxLength) {
                activity.charCountView.setTextColor(activity.hintColor);
            } else {
                activity.charCountView.setTextColor(activity.errorColor);
            }
        } else {
            activity.charCountView.setTextColor(activity.hintColor);
        }
        activity.charCountView.setText(builder);
    }

    /**
     * The submitting check makes repeated taps no-ops once a request is queued; empty or too short
     * text shows the first count toast, text over maxLength the second, and neither of those paths
     * sets the flag.
     */
    static void submitAnswer(CommuneProductReplyActivity activity) {
        if (!activity.submitting) {
            String content = activity.answerInput.getText().toString();
            if (!TextUtils.isEmpty(content) && content.length() >= activity.minLength) {
                if (content.length() > activity.maxLength) {
                    ToastUtils.shortToast(activity, activity.getString(R.string.commune_write_answer_count_toast2));
                } else {
                    // The flag is set before the request is queued, so a quick second tap stops at
                    // the outer check.
                    activity.submitting = true;
                    String anonymous;
                    // The anonymous request field is "1" when the checkbox is checked and "0"
                    // otherwise.
                    if (activity.anonymousCheckBox.isChecked()) {
                        anonymous = "1";
                    } else {
                        anonymous = "0";
                    }
                    String questionId = activity.questionId;
                    HttpSetting setting = CommuneHttpSettingFactory.create();
                    setting.setFunctionId("publishAnswer");
                    setting.putJsonParam("questionId", questionId);
                    setting.putJsonParam("productId", activity.productSku);
                    setting.putJsonParam("content", content);
                    setting.putJsonParam("anonymous", anonymous);
                    setting.setUseFastJsonParser(true);
                    // The listener receives the exact content and question id that were sent.
                    setting.setListener(new ReplySubmitListener(activity, content, questionId));
                    new HttpGroupUtil().getHttpGroupaAsynPool(activity, null).add(setting);
                    // Event value joins answer count, anonymity, voice count and page source with
                    // underscores; for example answerCount 0, voiceCount 2 and pageSource "1" give
                    // "0_<anonymity>_2_1".
                    String eventParam = activity.answerCount + "_" + CommuneDialogs.parseIntOrDefault(anonymous, 1) + "_" + activity.voiceCount + "_" + activity.pageSource;
                    CommuneMtaTracker.sendExposureEventWithPage(activity.getThisActivity(), "QA_Answer_VoiceAuto", eventParam, "QA_Answer");
                }
            } else {
                ToastUtils.shortToast(activity, activity.getString(R.string.commune_write_answer_count_toast1));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commune_reply_question);
        // Resizes the window for the keyboard and asks for it to be visible at start, which
        // matches the focus request further down.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mIM = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        errorColor = ContextCompat.getColor(this, R.color.lib_commune_edit_font_color_red);
        hintColor = ContextCompat.getColor(this, com.weltetia.common.R.color.c_bfbfbf);

        draftPrefs = CommonUtil.getJdSharedPreferences();

        JDCommonTitle titleBar = findViewById(R.id.jd_common_title);
        titleBar.getTitleRightTextView().setTextColor(ContextCompat.getColor(this, R.color.lib_commune_red));
        titleBar.setOnTitleClickListener(new ReplyTitleClickListener(CommuneProductReplyActivity.this));

        final Intent i = getIntent();
        // A missing questionID extra leaves questionId null, and TextUtils.equals never matches
        // null against a stored id, so no draft is restored.
        questionId = i.getStringExtra("questionID");
        productSku = i.getStringExtra("productSku");
        timeStamp = i.getLongExtra("timeStamp", 0);
        final String hint = i.getStringExtra("message");
        sourceType = i.getStringExtra("sourceType");
        questionText = i.getStringExtra("questionText");

        answerInput = findViewById(R.id.commune_publish_input_edit);
        // The intent's message replaces the layout hint only when it is non-empty.
        if (!TextUtils.isEmpty(hint)) {
            answerInput.setHint(hint);
        }

        hintView = findViewById(R.id.commune_publish_text_hint);
        charCountView = findViewById(R.id.commune_publish_text_num);
        voiceImageView = findViewById(R.id.commune_voice_imageview);
        answerInput.addTextChangedListener(new ReplyTextWatcher(CommuneProductReplyActivity.this));
        anonymousCheckBox = findViewById(R.id.anonymous_answer_checkbox);
        anonymousCheckBox.setOnCheckedChangeListener(new ReplyAnonymousListener(CommuneProductReplyActivity.this));
        anonymousLabel = findViewById(R.id.commune_publish_text_anonymous);
        anonymousLabel.setOnClickListener(new ReplyAnonymousToggle(CommuneProductReplyActivity.this));

        // 草稿格式：问题id + 分隔符 + 回答内容
        String answerDraft = "";
        // String.split drops trailing empty pieces, so a stored "q7&&&&&" gives one piece:
        // hasDraft becomes true and the box stays empty.
        String temp = draftPrefs.getString("COMMUNE_DRAFT_PRODUCT_REPLY_KEY", "");
        if (!TextUtils.isEmpty(temp)) {
            String[] draft = temp.split("&&&&&");
            // A draft for another question is ignored here and is replaced on the next save, since
            // the single key holds only one draft.
            if (draft.length > 0 && TextUtils.equals(draft[0], questionId)) {
                hasDraft = true;
                if (draft.length > 1) {
                    answerDraft = draft[1];
                }
            }
        }
        if (!TextUtils.isEmpty(answerDraft)) {
            answerInput.setText(answerDraft);
        }

        TextMapRequester.requestTextMap(CommuneProductReplyActivity.this, "1", new ReplyConfigCallback(CommuneProductReplyActivity.this));

        // Focuses the input and asks the keyboard to show so typing can start at once.
        if (answerInput != null) {
            answerInput.requestFocus();
            mIM.showSoftInput(answerInput, 0);
        }
        voiceImageView.setOnClickListener(new ReplyVoiceClickListener(CommuneProductReplyActivity.this));
        writeIntroView = findViewById(R.id.goto_write_answer_intro);

        questionLayout = findViewById(R.id.commune_question_layout);
        questionLayout.setVisibility(View.VISIBLE);
        questionTextView = findViewById(R.id.commune_publish_question_text);
        // The question header stays visible only when question text was passed; otherwise the
        // whole layout is hidden.
        if (!TextUtils.isEmpty(questionText)) {
            questionTextView.setText(questionText);
        } else {
            questionLayout.setVisibility(View.GONE);
        }

        setPageId("QA_Answer");
    }

    @Override
    public String getPageParam() {
        // Joins the sku and source type with "_" when a sku is known; with no sku it falls back to
        // the base page parameter.
        return TextUtils.isEmpty(productSku) ? super.getPageParam() : productSku + "_" + CommuneDialogs.orOtherIfEmpty(sourceType);
    }

    /**
     * Whole seconds since the epoch, truncated by integer division; for example 12345678 ms gives
     * "12345".
     */
    public static String getTimestampSeconds() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    final void showPublishError(String message) {
        // Shows the server message, or the generic failure text when the message is null or empty.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.shortToast(CommuneProductReplyActivity.this, message);
        } else {
            ToastUtils.shortToast(CommuneProductReplyActivity.this, R.string.commune_publish_answer_failure_toast);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nothing in onCreate creates voiceInput, so it may still be null here.
        if (voiceInput != null) {
            voiceInput.close();
        }
    }

    /**
     * Stores questionId, separator and text under the single draft key, then closes. With no draft
     * and only whitespace nothing is written; with hasDraft set even blank text is written, which
     * clears the old draft's content.
     */
    final void saveDraftAndFinish() {
        String content = answerInput.getText().toString();
        if (hasDraft || !TextUtils.isEmpty(content.trim())) {
            draftPrefs.edit().putString("COMMUNE_DRAFT_PRODUCT_REPLY_KEY", questionId + "&&&&&" + content).apply();
        }
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always saves the draft and consumes the event by returning true; other keys get
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveDraftAndFinish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    // 发布失败时若返回了认证信息则先弹出认证提示，否则直接提示错误
    static void handlePublishFailure(CommuneProductReplyActivity activity, JDJSONObject object, String message) {
        // The object must not be null; authInfo that parses to null falls back to the plain error
        // toast, and the runnable handed to the auth flow carries the message.
        JDJSONObject authObject = object.optJSONObject("authInfo");
        if (authObject != null) {
            AuthInfo info = JsonUtil.parseObject(authObject.toString(), AuthInfo.class);
            if (info != null) {
                CommuneDialogs.handleAuthResult(activity, info, "QA_Answer", new ReplyTextRunnable(activity, message));
            } else {
                activity.showPublishError(message);
            }
        } else {
            activity.showPublishError(message);
        }
    }

}
