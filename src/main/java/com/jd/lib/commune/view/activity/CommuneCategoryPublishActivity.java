/*
 * Lets the user write and publish a question either to a topic (intent type "1002") or to a
 * category, with a live length counter, an anonymity checkbox and voice input. onCreate picks the
 * mode, restores a per-mode draft saved in shared preferences as "id&&&&&text", and either runs
 * the publish flow behind login (callBack "1") or loads publish config text. submitQuestion checks
 * length and the isPublishing flag before running the login step. sendPublishRequest posts to the
 * mode's function id, and handlePublishResponse clears the draft and tracks the result on success,
 * or routes failures through the auth-result handler. The back key saves the draft before closing
 * the screen.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.AuthInfo;
import com.jd.lib.commune.model.entity.PublishResult;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.util.CommuneHttpSettingFactory;
import com.jd.lib.commune.util.TextMapRequester;
import com.weltetia.app.mall.voice.JDVoiceInputListener;
import com.weltetia.app.mall.voice.JDVoiceInputUtils;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.widget.JDCommonTitle;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.sdk.jdtoast.ToastUtils;

import de.greenrobot.event.EventBus;

public class CommuneCategoryPublishActivity extends BaseActivity {
    String sourceType;
    String categoryId;
    private String type;
    String topicId;
    EditText inputEdit;
    int errorColor;
    int normalColor;
    TextView hintText;
    TextView numText;
    CheckBox anonymousCheckBox;
    private TextView anonymousText;
    ImageView voiceImageView;

    /**
     * Result code of the last publish response; "0" means success in handlePublishResponse.
     */
    String resultCode = "1";
    /**
     * Inclusive length limits shared by the counter colouring and submitQuestion.
     */
    int minLength = 5;
    int maxLength = 100;
    String channel = "1";
    /**
     * Reported in the send tracking; 0 by default, set to 1 by setVoiceInputMethod.
     */
    int inputMethod = 0;
    /**
     * Checked by submitQuestion so that a second submit is ignored while this flag is set.
     */
    boolean isPublishing = false;
    int requestCount = 0;
    JDVoiceInputUtils voiceUtils;
    /**
     * True when a stored draft belonged to the current topic or category; it makes saves and the
     * post-publish cleanup touch the stored draft.
     */
    boolean hasDraft = false;
    boolean showHint = true;
    SharedPreferences sharedPrefs;

    JDVoiceInputListener voiceInputListener = new VoiceInputListener(this);

    // 更新字数统计及其颜色
    static void updateInputCount(CommuneCategoryPublishActivity activity, Editable editable) {
        // Shows "length/max" and colours it red outside the limits; empty text keeps the normal
        // colour. With limits 5 and 100, length 3 gives red "3/100", 50 gives normal "50/100", and
        // 120 gives red "120/100".
        int length = editable.toString().length();
        StringBuilder builder = new StringBuilder(String.valueOf(length)).append("/" + activity.maxLength);
        if (length > 0) {
            if (length >= activity.minLength && length <= activity.maxLength) {
                activity.numText.setTextColor(activity.normalColor);
            } else {
                activity.numText.setTextColor(activity.errorColor);
            }
        } else {
            activity.numText.setTextColor(activity.normalColor);
        }
        activity.numText.setText(builder);
    }

    static void sendPublishRequest(CommuneCategoryPublishActivity activity, String content, String anonymous) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        // The mode decides both the server function id and which id is sent.
        if (activity.isTopicMode()) {
            setting.setFunctionId("publishTopicQuestion");
            setting.putJsonParam("topicId", activity.topicId);
        } else {
            setting.setFunctionId("publishCategoryQuestion");
            setting.putJsonParam("categoryId", activity.categoryId);
        }
        setting.putJsonParam("content", content);
        setting.putJsonParam("anonymous", anonymous);
        setting.setUseFastJsonParser(true);
        setting.setListener(new PublishHttpListener(activity, content));
        // The request runs asynchronously, and PublishHttpListener receives the response along
        // with the submitted content.
        new HttpGroupUtil().getHttpGroupaAsynPool(activity, null).add(setting);
    }

    static int setVoiceInputMethod(CommuneCategoryPublishActivity activity) {
        activity.inputMethod = 1;
        return 1;
    }

    // 校验输入长度后登录并发布
    static void submitQuestion(CommuneCategoryPublishActivity activity) {
        String content = activity.inputEdit.getText().toString();
        // Empty or too-short text gets the too-short toast with minLength inserted. For example, 4
        // characters fail and 101 characters get the too-long toast instead.
        if (!TextUtils.isEmpty(content) && content.length() >= activity.minLength) {
            if (content.length() > activity.maxLength) {
                ToastUtils.shortToast(activity, activity.getString(R.string.question_too_long));
            } else if (!activity.isPublishing) {
                // Publishing runs through the login helper, so the runnable fires only once a user
                // is logged in.
                VoiceAutoRunnable runnable = new VoiceAutoRunnable(activity, content);
                LoginUserHelper.getInstance().executeLoginRunnable(activity, runnable);
            }
        } else {
            ToastUtils.shortToast(activity,
                    String.format(activity.getString(R.string.question_too_short), "" + activity.minLength));
        }
    }

    static void postDelayedTask(CommuneCategoryPublishActivity activity) {
        // Runs FinishRunnable after 500 ms.
        activity.post(new FinishRunnable(activity), 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commune_reply_question);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sharedPrefs = CommonUtil.getJdSharedPreferences();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        errorColor = ContextCompat.getColor(this, R.color.lib_commune_edit_font_color_red);
        normalColor = ContextCompat.getColor(this, com.weltetia.common.R.color.c_bfbfbf);

        JDCommonTitle jdcommontitle = (JDCommonTitle)findViewById(R.id.jd_common_title);
        // TextUtils.isEmpty(null) is true, so the title is always the publish string.
        jdcommontitle.reSetTitle(TextUtils.isEmpty(null) ? getString(R.string.commune_qustion_publish):"");
        jdcommontitle.getTitleRightTextView().setTextColor(ContextCompat.getColor(this, R.color.lib_commune_red));
        jdcommontitle.setOnTitleClickListener(new PublishTitleClickListener(this));

        Intent intent = getIntent();
        if(intent !=null){
            anonymousText = (TextView) findViewById(R.id.commune_publish_text_anonymous);
            inputEdit  = (EditText) findViewById(R.id.commune_publish_input_edit);
            voiceImageView = (ImageView) findViewById(R.id.commune_voice_imageview);

            anonymousText.setText(R.string.anonymous_publish);

            type = intent.getStringExtra("type");
            sourceType = intent.getStringExtra("sourceType");
            // Topic mode reads topicId and topicName, otherwise categoryId and categoryName; a
            // missing name falls back to a generic string inside the hint.
            if(isTopicMode()){
                setPageId("QA_ActivityQuestion");
                topicId = intent.getStringExtra("topicId");
                String topicName = intent.getStringExtra("topicName");
                if(TextUtils.isEmpty(topicName)){
                    topicName = this.getString(R.string.commune_topic);
                }
                inputEdit.setHint(getString(R.string.topic_publish_hint,topicName));
            }else{
                setPageId("QA_CategoryQuestion");
                categoryId = intent.getStringExtra("categoryId");
                String categoryName = intent.getStringExtra("categoryName");
                if(TextUtils.isEmpty(categoryName)){
                    categoryName = this.getString(R.string.commune_personal_tab_category);
                }
                inputEdit.setHint(getString(R.string.category_publish_hint,categoryName));
            }

            anonymousCheckBox = (CheckBox) findViewById(R.id.anonymous_answer_checkbox);
            hintText = (TextView) findViewById(R.id.commune_publish_text_hint);
            numText = (TextView) findViewById(R.id.commune_publish_text_num);
            inputEdit.addTextChangedListener(new ContentTextWatcher(this));
            anonymousCheckBox.setOnCheckedChangeListener(new CategoryPublishAnonymityListener(this));
            anonymousText.setOnClickListener(new CheckToggleClickListener(this));

            voiceImageView.setOnClickListener(new VoiceInputClickListener(this));

            String draft = "";
            String tempDraft = "";
            String tempId;
            // Each mode has a single draft key, so a draft written for one id is overwritten by a
            // draft for another.
            if(isTopicMode()) {
                tempDraft = sharedPrefs.getString("COMMUNE_DRAFT_TOPIC_QUESTION_KEY","");
                tempId = this.topicId;
            } else {
                tempDraft = sharedPrefs.getString("COMMUNE_DRAFT_CATEGORY_QUESTION_KEY","");
                tempId = this.categoryId;
            }
            if(!TextUtils.isEmpty(tempDraft)){
                // The stored value is the id and the text joined by "&&&&&". For "123&&&&&hello"
                // with current id "123", the draft becomes "hello". "123&&&&&" splits to ["123"],
                // which sets hasDraft but leaves the text empty.
                String[] tempArray = tempDraft.split("&&&&&");
                if(tempArray.length>0 && TextUtils.equals(tempArray[0],tempId)){//不同分类不共享草稿
                    hasDraft = true;
                    if(tempArray.length>1){
                        draft = tempArray[1];
                    }
                }
            }
            if(!TextUtils.isEmpty(draft)){
                inputEdit.setText(draft);
            }

            // callBack "1" resumes publishing behind login; otherwise only the publish config text
            // is requested.
            if(TextUtils.equals("1", intent.getStringExtra("callBack"))){
                CategoryPublishRunnable pr = new CategoryPublishRunnable(this);
                LoginUserHelper.getInstance().executeLoginRunnable(this, pr);
            }else{
                requestPublishInfo();
            }
        }
    }

    final void requestPublishInfo() {
        TextMapRequester.requestTextMap(this, "0",new CategoryPublishConfigCallback(this));
    }

    @Override
    public String getPageParam() {
        // Gives topicId_source only in topic mode with a non-empty topicId; every other case uses
        // categoryId_source.
        return isTopicMode() && !TextUtils.isEmpty(topicId) ? topicId + "_" + CommuneDialogs.orOtherIfEmpty(sourceType) : (categoryId + "_" + CommuneDialogs.orOtherIfEmpty(sourceType));
    }

    final void showPublishError(String message){
        if(!TextUtils.isEmpty(message)){
            ToastUtils.shortToast(this,message);
        }else{
            ToastUtils.shortToast(this,R.string.commune_publish_failure);
        }
    }

    final void  saveDraftAndFinish(){
        String draft = inputEdit.getText().toString();
        // Writes when there is non-blank text, or when an earlier draft for this id exists, so
        // that clearing the text also overwrites the old draft with the empty text.
        if(hasDraft || !TextUtils.isEmpty(draft.trim())){
            String tempKey;
            String tempId;
            if(isTopicMode()) {
                tempKey = "COMMUNE_DRAFT_TOPIC_QUESTION_KEY";
                tempId = topicId;
            } else {
                tempKey = "COMMUNE_DRAFT_CATEGORY_QUESTION_KEY";
                tempId = categoryId;
            }
            sharedPrefs.edit().putString(tempKey,tempId+"&&&&&"+draft).apply();
        }
        CommuneCategoryPublishActivity.this.finish();
    }

    public void onEventMainThread(ExtraHolder extra) {
        String name = extra.getName();
        // Only SHOW_AUTH_END is handled. With authInfo, the auth handler runs the success or
        // failure runnable; without it, the config is requested again; with no extras, nothing
        // happens.
        if (TextUtils.equals(name, "SHOW_AUTH_END")) {
            PublishRunnable pr_success = new PublishRunnable(this);
            PostPublishRunnable pr_failed = new PostPublishRunnable(this);

            Bundle extras = extra.getExtras();
            if(extras != null){
                AuthInfo info = extras.getParcelable("authInfo");
                if(info != null){
                    CommuneDialogs.handleAuthResult(this, info, page_id, pr_success, pr_failed);
                }else{
                    requestPublishInfo();
                }
            }
        }
    }

    final void onAnonymityChanged() {
        CommuneDialogs.showAnonymityHint(this, anonymousCheckBox.isChecked());
    }

    final boolean isTopicMode(){
        // The type string "1002" selects topic mode; any other value, including null, means
        // category mode.
        return TextUtils.equals("1002", type);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retValue;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Back always saves or keeps the draft and closes, and returning true consumes the
                // key.
                saveDraftAndFinish();
                retValue = true;
                break;
            }
            default:
                retValue = super.onKeyDown(keyCode, event);
        }
        return retValue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // voiceUtils exists only after voice input was set up, hence the null check.
        if(voiceUtils != null)
            voiceUtils.close();
    }

    // 处理发布接口的返回结果
    static void handlePublishResponse(CommuneCategoryPublishActivity activity, HttpResponse response, String content) {
        JDJSONObject fastJsonObject = response.getFastJsonObject();
        activity.resultCode = fastJsonObject.optString("resultCode");
        JDJSONArray array = fastJsonObject.optJSONArray("message");
        // "0" is success; any other code, including a missing one, takes the failure branch.
        if (TextUtils.equals("0", activity.resultCode)) {
            int anonymous;
            if (activity.anonymousCheckBox.isChecked()) {
                anonymous = 1;
            } else {
                anonymous = 0;
            }
            if (activity.isTopicMode()) {
                // The draft key is removed only when a draft for this id was loaded, so a draft
                // saved for another id stays.
                if (activity.hasDraft) {
                    activity.sharedPrefs.edit().remove("COMMUNE_DRAFT_TOPIC_QUESTION_KEY").apply();
                }
                // Topic tracking sends source_anonymous_inputMethod_channel.
                String params = CommuneDialogs.orOtherIfEmpty(activity.sourceType) + "_" + anonymous + "_"
                        + activity.inputMethod + "_" + activity.channel;
                CommuneMtaTracker.sendCommonData(activity.getThisActivity(), "QA_ActivityQuestion_Send", params,
                        "QA_ActivityQuestion");
            } else {
                if (activity.hasDraft) {
                    activity.sharedPrefs.edit().remove("COMMUNE_DRAFT_CATEGORY_QUESTION_KEY").apply();
                }
                // Category tracking adds the content length in front. For example, 12 characters,
                // anonymous checked, voice input and channel "1" give "12_<source>_1_1_1".
                String params = String.valueOf(content.length()) + "_" + CommuneDialogs.orOtherIfEmpty(activity.sourceType)
                        + "_" + anonymous + "_" + activity.inputMethod + "_" + activity.channel;
                CommuneMtaTracker.sendCommonData(activity.getThisActivity(), "QA_CategoryQuestion_Send", params,
                        "QA_CategoryQuestion");
            }
            PublishResult result = new PublishResult();
            // The result dialog needs at least four message entries, read by position as three
            // placeholders and the result text. With fewer entries the success toast is shown and
            // the screen closes.
            if (array != null && array.size() >= 4) {
                result.message1 = array.optJSONObject(0).optString("textPlaceHolder1");
                result.message2 = array.optJSONObject(1).optString("textPlaceHolder2");
                result.message3 = array.optJSONObject(2).optString("textPlaceHolder3");
                result.message = array.optJSONObject(3)
                        .optString("opResultText", activity.getString(R.string.commune_publish_success));
                CommuneDialogs.showPublishResult(activity, result, activity);
            } else {
                ToastUtils.shortToast(activity, R.string.commune_publish_success);
                activity.finish();
            }
        } else {
            String message = activity.getString(R.string.commune_publish_failure);
            // The failure text defaults to the generic string and is replaced by the first entry's
            // opResultText when one is present.
            if (array != null && array.size() > 0) {
                message = array.optJSONObject(0).optString("opResultText", message);
            }
            JDJSONObject authObject = fastJsonObject.optJSONObject("authInfo");
            // An authInfo object in a failed response goes to the auth handler with the failure
            // message runnable; otherwise the message is shown as a toast.
            if (authObject != null) {
                AuthInfo info = JsonUtil.parseObject(authObject.toString(), AuthInfo.class);
                if (info != null) {
                    TextSetRunnable failedRunnable = new TextSetRunnable(activity, message);
                    CommuneDialogs.handleAuthResult(activity, info,
                            activity.isTopicMode() ? "QA_ActivityQuestion" : "QA_CategoryQuestion", failedRunnable);
                } else {
                    activity.showPublishError(message);
                }
            } else {
                activity.showPublishError(message);
            }
        }
    }
}
