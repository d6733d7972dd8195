/*
 * Screen for asking a question about a product, built on the MVP base: the presenter publishes
 * questions and searches related ones, and the activity renders results through PublishStateView
 * callbacks. Typing updates a counter and, for 1 to 20 characters, starts a related-question
 * search whose results fill a load-more list under the input. The input's minimum height shrinks
 * while that list shows and grows back when it hides. Submitting checks length, runs through the
 * login helper and sends once until a callback clears the submitting flag; Back saves a sku-keyed
 * draft that a successful publish removes.
 */
package com.jd.lib.commune.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.BaseEntity;
import com.jd.lib.commune.model.entity.ProductInfo;
import com.jd.lib.commune.model.entity.PublishResult;
import com.jd.lib.commune.adapter.RelatedQuestionAdapter;
import com.jd.lib.commune.navigator.PublishNavigator;
import com.jd.lib.commune.presenter.AskQuestionPresenter;
import com.jd.lib.commune.view2.PublishStateView;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.util.TextMapRequester;
import com.jd.lib.commune.view.CommuneProductView;
import com.weltetia.app.mall.voice.JDVoiceInputListener;
import com.weltetia.app.mall.voice.JDVoiceInputUtils;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.widget.JDCommonTitle;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class CommunePublishActivity extends MvpBaseActivity<AskQuestionPresenter, PublishNavigator>
        implements PublishStateView {
    // 传入的ProductId;
    String productSku;
    private SharedPreferences draftPrefs;
    private JDCommonTitle titleBar;

    PullToRefreshLoadMoreRecyclerView questionList;
    private RelatedQuestionAdapter questionAdapter;

    EditText questionInput;

    ImageView voiceImageView;

    TextView hintView;
    TextView charCountView;
    CheckBox anonymousCheckBox;
    private TextView anonymousLabel;
    InputMethodManager inputMethodManager;

    int errorColor;
    int hintColor;
    private String sourceType;
    private String productImageUrl = "";
    private String productDesc = "";

    /**
     * Blocks a second publishQuestion while one is pending; onPublishSuccess, onPublishFailed and
     * resetSubmitting clear it.
     */
    boolean submitting = false;
    /**
     * A question must have 5 to 100 characters to submit, and the counter colors against the same
     * bounds.
     */
    int minLength = 5;
    int maxLength = 100;
    String pageSource = "1";
    // 是否使用过语音输入
    int voiceCount = 0;
    JDVoiceInputUtils voiceInput = null;

    int questionCount = 0;

    /**
     * True when the stored draft's sku matches this product; it makes saveDraftAndFinish write
     * even blank text and lets a successful publish remove the key.
     */
    boolean hasDraft = false;

    boolean unusedFlag = false;

    /**
     * Lets onInputChanged skip the one text change caused by restoring a draft; set false after
     * that first skip.
     */
    boolean loadFlag = true;
    JDVoiceInputListener voiceInputListener = new PublishVoiceInputListener(this);

    @Override
    protected BaseNavigator createNavigator() {
        return new PublishNavigator();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new AskQuestionPresenter(this);
    }

    static void showAnonymityHint(CommunePublishActivity activity) {
        CommuneDialogs.showAnonymityHint(activity, activity.anonymousCheckBox.isChecked());
    }

    /**
     * Empty text or text under minLength shows the too-short toast with the minimum filled in (for
     * example "abc" is 3 < 5), text over maxLength shows the too-long toast, and anything else
     * runs the submit runnable through the login helper. The submit event is tracked on every tap,
     * whatever the outcome.
     */
    static void checkAndSubmit(CommunePublishActivity activity) {
        if (!TextUtils.isEmpty(activity.questionInput.getText()) && activity.questionInput.getText().length() >= activity.minLength) {
            if (activity.questionInput.getText().length() > activity.maxLength) {
                ToastUtils.shortToast(activity, activity.getString(R.string.question_too_long));
            } else {
                PublishVoiceAutoRunnable submitRunnable = new PublishVoiceAutoRunnable(activity);
                LoginUserHelper.getInstance().executeLoginRunnable(activity, submitRunnable);
            }
        } else {
            ToastUtils.shortToast(activity,
                    String.format(activity.getString(R.string.question_too_short), "" + activity.minLength));
        }
        CommuneMtaTracker.sendCommonEvent(activity.getThisActivity(), "QA_Question_Submit", "QA_Question");
    }

    static void hideSoftInput(CommunePublishActivity activity) {
        // Uses the decor view's window token, so no particular focused view is needed.
        activity.inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Sends the text with anonymous "1" when checked and "0" otherwise; further calls do nothing
     * until a callback clears the flag.
     */
    static void submitQuestion(CommunePublishActivity activity) {
        if (!activity.submitting) {
            activity.submitting = true;
            if (activity.anonymousCheckBox.isChecked()) {
                (activity.getPresenter())
                        .publishQuestion(activity.productSku, activity.questionInput.getText().toString(), "1");
            } else {
                (activity.getPresenter())
                        .publishQuestion(activity.productSku, activity.questionInput.getText().toString(), "0");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes for the keyboard without asking it to show at start.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        String callBack = "";
        Intent intent = getIntent();
        // Extras are read only when an intent exists; callBack decides whether the first load
        // waits for login.
        if (intent != null) {
            productImageUrl = intent.getStringExtra("productImage");
            productDesc = intent.getStringExtra("productDes");
            productSku = intent.getStringExtra("productSku");
            sourceType = intent.getStringExtra("sourceType");
            callBack = intent.getStringExtra("callBack");
        }
        errorColor = ContextCompat.getColor(this, R.color.lib_commune_edit_font_color_red);
        hintColor = ContextCompat.getColor(this, com.weltetia.common.R.color.c_bfbfbf);
        draftPrefs = CommonUtil.getJdSharedPreferences();
        titleBar = findViewById(R.id.jd_common_title);
        titleBar.getTitleRightTextView().setTextColor(ContextCompat.getColor(this, R.color.lib_commune_red));
        titleBar.setOnTitleClickListener(new AskQuestionTitleClickListener(this));
        CommuneProductView productView = findViewById(R.id.commune_publish_productview);
        // The product card is bound and shown only when an image or a description was passed.
        if (!TextUtils.isEmpty(productImageUrl) || !TextUtils.isEmpty(productDesc)) {
            productView.bindProduct(new ProductInfo(productImageUrl, productDesc, productSku), false, "");
            productView.setVisibility(View.VISIBLE);
            productView.setProductListener(new PublishProductIdCallback(this));
        }
        questionInput = findViewById(R.id.commune_input_edit);
        int theHeight = DPIUtil.getHeight(this);
        // The input starts tall, at screen height minus 80dp; for example, if 80dp is 240 px on a
        // 1920 px screen, the minimum is 1680 px, filling the page while no related list is shown.
        int minimumHeight = theHeight - DPIUtil.dip2px(80.0f);
        questionInput.setMinHeight(minimumHeight);
        anonymousCheckBox = findViewById(R.id.anonymous_answer_checkbox);
        anonymousLabel = findViewById(R.id.anonymous_answer_textview);
        charCountView = findViewById(R.id.commune_publish_text_num);
        voiceImageView = findViewById(R.id.commune_voice_imageview);
        hintView = findViewById(R.id.commune_publish_text_hint);
        questionInput.addTextChangedListener(new PublishTextWatcher(this));
        anonymousCheckBox.setOnCheckedChangeListener(new PublishAnonymityListener(this));
        anonymousLabel.setOnClickListener(new PublishAnonymityToggle(this));
        voiceImageView.setOnClickListener(new PublishVoiceClickListener(this));
        // With callBack "1" the first load runs only inside the login helper's runnable; any other
        // value loads at once.
        if (TextUtils.equals("1", callBack)) {
            LoginUserHelper.getInstance().executeLoginRunnable(this, new Runnable() {
                @Override
                public void run() {
                    loadQuestions();
                }
            });
        } else {
            // 去加载数据
            loadQuestions();
        }

        // questionList is assigned only after loadQuestions has started, which is why
        // showQuestions checks it for null.
        questionList = findViewById(R.id.publish_question_list_recycle_view);
        // 关闭列表顶部的越界下拉
        questionList.setPullToRefreshOverScrollEnabled(false);
        // 禁用下拉刷新
        questionList.setMode(PullToRefreshBase.Mode.DISABLED);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        questionList.setExternalScrollListener(new PublishLoadMoreScrollListener(this, layoutManager));
        // 加载更多
        questionList.setOnLoadMoreListener(new PublishLoadMoreListener(this));
        // 草稿格式：商品sku + 分隔符 + 问题内容
        String questionDraft = "";
        String temp = draftPrefs.getString("COMMUNE_DRAFT_PRODUCT_QUESTION_KEY", "");
        if (!TextUtils.isEmpty(temp)) {
            String[] draft = temp.split("&&&&&");
            // The format matches the answer screen but is keyed by sku; split drops a trailing
            // empty piece, so "sku&&&&&" marks a draft that has no text.
            if (draft.length > 0 && TextUtils.equals(draft[0], productSku)) {
                hasDraft = true;
                if (draft.length > 1) {
                    questionDraft = draft[1];
                }
            }
        }
        if (!TextUtils.isEmpty(questionDraft)) {
            // setText notifies the registered text watcher, so this restore counts as a text
            // change.
            questionInput.setText(questionDraft);
        }

        setPageId("QA_Question");
    }

    @Override
    protected int createLayout() {
        return R.layout.commune_publish_question;
    }

    @Override
    public String getPageParam() {
        // Joins the sku and source type with "_" when a sku is known; otherwise it uses the base
        // page parameter.
        return TextUtils.isEmpty(productSku) ? super.getPageParam() : productSku + "_" + CommuneDialogs.orOtherIfEmpty(sourceType);
    }

    private void loadQuestions() {
        TextMapRequester.requestTextMap(this
                , "0", new PublishConfigCallback(this));
    }

    @Override
    public final void onLoadRetry() {
        loadQuestions();
    }

    @Override
    public final void onLoadFailed(String message) {
        // Shows the message or the network-error default, then schedules the loading finish step.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.shortToast(CommunePublishActivity.this, message);
        } else {
            ToastUtils.shortToast(CommunePublishActivity.this, R.string.net_error);
        }
        hideLoadingDelayed();
    }

    @Override
    public final void hideLoadingDelayed() {
        // Runs PublishFinishRunnable after a delay of 500 through the base class post.
        post(new PublishFinishRunnable(this), 500);
    }

    @Override
    public final void showQuestions(ArrayList<BaseEntity> entities, List<String> bottomTitles) {
        if (questionList != null) {
            // Hides the list when there are no entities or no titles and restores the input's
            // full-page minimum height. Otherwise it creates the adapter on first use; on later
            // calls it sets the new titles, refreshes and scrolls to the top.
            if (entities.size() == 0 || (bottomTitles == null || bottomTitles.size() == 0)) {
                // 隐藏底部布局, 没有底部推荐列表
                questionList.setVisibility(View.GONE);
                int theHeight = DPIUtil.getHeight(this);
                int minimumHeight = theHeight - DPIUtil.dip2px(80.0f);
                questionInput.setMinHeight(minimumHeight);
            } else {
                RecyclerView realHolder = questionList.getRefreshableView();
                if (questionAdapter == null) {
                    questionAdapter = new RelatedQuestionAdapter(CommunePublishActivity.this, entities, sourceType);
                    questionAdapter.setTitles(bottomTitles);
                    realHolder.setLayoutManager(new LinearLayoutManager(this));
                    realHolder.setAdapter(questionAdapter);
                } else {
                    questionAdapter.setTitles(bottomTitles);
                    questionAdapter.notifyDataSetChanged();
                    realHolder.scrollToPosition(0);
                }

                // The input shrinks to 40dp only on the change from hidden to shown, which leaves
                // room for the list.
                if (questionList.getVisibility() == View.GONE) {
                    questionList.setVisibility(View.VISIBLE);
                    int minimumHeight = DPIUtil.dip2px(40.0f);
                    questionInput.setMinHeight(minimumHeight);
                }

            }
        }
    }

    @Override
    public final void refreshAdapter() {
        if (questionAdapter != null) {
            questionAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public final void setLoadMoreState(String state) {
        // Maps state names onto footer states: "loading" changes nothing, and any unknown name
        // hides the end marker. The state must not be null, since a switch on a String
        // dereferences it.
        switch (state) {
            case "reset":
                questionList.resetFooter();
                break;
            case "loading":
                break;
            case "loading_success":
                questionList.setLoadingMoreSucceed();
                break;
            case "loading_failed":
                questionList.setLoadingMoreFailed();
                break;
            case "reach_end":
                questionList.setReachEnd();
                break;
            case "reach_end_invisible":
                questionList.setReachEndInvisible();
                break;
            default:
                questionList.setReachEndInvisible();
                break;
        }
    }

    @Override
    public final void onPublishSuccess(PublishResult of, String content) {

        submitting = false;
        // An empty server message is replaced by the default success text before the result dialog
        // shows it.
        if (TextUtils.isEmpty(of.message)) {
            of.message = getString(R.string.commune_publish_success);
        }

        setResult(Activity.RESULT_OK);
        // Without a matching draft at start, the key may hold another product's draft, and that
        // draft is left intact.
        if (hasDraft) {
            draftPrefs.edit().remove("COMMUNE_DRAFT_PRODUCT_QUESTION_KEY").apply();
        }

        int anon = anonymousCheckBox.isChecked() ? 1 : 0;
        StringBuilder pageBuilder = new StringBuilder();
        // Event value is content length, source type, anonymity, voice count and page source
        // joined by "_"; for example a 12-character anonymous question with voiceCount 0 and
        // pageSource "1" gives "12_<source>_1_0_1", and null content counts as 0.
        pageBuilder.append(content == null ? "0" : String.valueOf(content.length())).append("_").append(CommuneDialogs.orOtherIfEmpty(sourceType))
                .append("_").append(anon).append("_")
                .append(voiceCount).append("_").append(pageSource);

        CommuneMtaTracker.sendExposureEventWithPage(getThisActivity(), "QA_Question_SubmitSuccess", pageBuilder.toString(), "QA_Question");
        CommuneDialogs.showPublishResult(CommunePublishActivity.this, of, this);
    }

    @Override
    public final void onPublishFailed(String toastStr) {
        // The flag is cleared before the toast so the user can retry at once.
        submitting = false;
        if (!TextUtils.isEmpty(toastStr)) {
            ToastUtils.shortToast(CommunePublishActivity.this, toastStr);
        } else {
            ToastUtils.shortToast(CommunePublishActivity.this, R.string.commune_publish_answer_failure_toast);
        }
    }

    @Override
    public final void resetSubmitting() {
        submitting = false;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    final void saveDraftAndFinish() {
        String content = questionInput.getText().toString();
        // Stores productSku, separator and text under the single question-draft key, then closes;
        // blank text is written only when a draft for this sku already existed.
        if (hasDraft || !TextUtils.isEmpty(content.trim())) {
            draftPrefs.edit().putString("COMMUNE_DRAFT_PRODUCT_QUESTION_KEY", productSku + "&&&&&" + content).apply();
        }
        finish();
    }

    public boolean isRetain() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (voiceInput != null) {
            voiceInput.close();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always saves the draft and consumes the event; other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveDraftAndFinish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Updates the "length/max" counter, colored with the error color outside [5, 100] (for example
     * 3 characters shows "3/100"), then decides whether to search related questions.
     */
    static void onInputChanged(CommunePublishActivity activity, Editable editable) {
        String content = editable.toString();
        int length = content.length();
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
        // 恢复草稿引起的首次变化不触发相关问题查询
        if (activity.hasDraft && activity.loadFlag) {
            activity.loadFlag = false;
        } else if (length > 0 && length <= 20 && !TextUtils.isEmpty(activity.productSku)) {
            activity.getPresenter().searchQuestions(activity.productSku, content);
        } else if (length == 0) {
            activity.questionList.setVisibility(View.GONE);
            activity.questionInput.setMinHeight(DPIUtil.getHeight(activity) - DPIUtil.dip2px(80.0F));
        }
    }
}
