/*
 * Hosts the screen where a user writes an answer to a question, optionally attaches products,
 * chooses anonymity and publishes the answer. onCreate reads the question and category from the
 * intent, wires the views, and restores a saved draft when its stored question id equals the
 * current one. The static helpers take the activity as a parameter and work on its fields, so the
 * listener and callback objects built with this can drive the counter, the bubble, the anonymity
 * hint and submission. A single draft slot in shared preferences holds the text under one key and
 * the products under another; the back key writes it and finishes. An event bus registration is
 * held from onStart to onStop.
 */
package com.jd.lib.commune.view.activity;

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
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.commune.R;
import com.jd.lib.commune.adapter.ReplyProductAdapter;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.AuthInfo;
import com.jd.lib.commune.model.entity.WareInfoBean;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneHttpSettingFactory;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.util.TextMapRequester;
import com.weltetia.app.mall.voice.JDVoiceInputListener;
import com.weltetia.app.mall.voice.JDVoiceInputUtils;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.widget.JDCommonTitle;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommuneReplyActivity extends BaseActivity {

    private static final String TAG = CommuneReplyActivity.class.getSimpleName();
    /**
     * Stays null unless the intent's "type" flag is true and the bubble preference is still false,
     * which is why hideAddProductBubble checks for null.
     */
    View addProductBubble = null;
    String defaultFlag = "1";

    /**
     * Attached products. The adapter is built on this same list instance, so it is only ever
     * cleared and refilled in place, and notifyDataSetChanged then shows the new contents.
     */
    ArrayList<WareInfoBean> wareList = new ArrayList<>();

    /**
     * Bounds shared by the live counter colour and the checks in publishAnswer.
     */
    int maxLength = 500;
    int minLength = 1;
    CheckBox anonymousCheckBox;
    TextView hintText;
    private TextView anonymousText;
    TextView countText;
    EditText answerInput;
    boolean draftChanged = false;
    /**
     * Set only when a stored draft belongs to this question. It forces saveDraftAndExit to write
     * even when the text and product list are now empty, so the old draft is overwritten.
     */
    boolean hasDraft = false;
    int questionIndex = 0;
    long timeStamp;
    String sourceType;
    String categoryName;
    String categoryId;
    String questionId;
    String pageSource = "1";
    int overLimitColor;
    int normalColor;
    /**
     * Either 0 or 1 (1 after markVoiceInputUsed), and sent as one field of the tracking parameter
     * in publishAnswer.
     */
    int voiceInputUsed = 0;
    /**
     * Guards against a second publish while one request is in flight; it stays true until
     * resetSubmitting runs.
     */
    boolean submitting = false;
    JDVoiceInputUtils voiceInputUtils;
    View voiceButton;
    SharedPreferences sharedPreferences;
    private InputMethodManager inputMethodManager;
    private int screenHeight;
    private TextView productCountText;
    private int productEditMinHeight;

    private PullToRefreshRecyclerView productListView;
    private ReplyProductAdapter adapter;


    static void handleAnonymityToggle(CommuneReplyActivity activity) {
        CommuneDialogs.showAnonymityHint(activity, activity.anonymousCheckBox.isChecked());
    }

    /**
     * Builds "length/max" and picks a colour: empty text is normal, and a non-empty length outside
     * minLength..maxLength is red. With 1 and 500, 0 chars gives "0/500" normal, 200 gives normal,
     * and 501 gives "501/500" red.
     */
    static void updateCountText(CommuneReplyActivity activity, Editable editable) {
        int length = editable.toString().length();
        StringBuilder countBuilder = new StringBuilder(String.valueOf(length)).append("/" + activity.maxLength);
        if (length > 0) {
            if (length >= activity.minLength && length <= activity.maxLength) {
                activity.countText.setTextColor(activity.normalColor);
            } else {
                activity.countText.setTextColor(activity.overLimitColor);
            }
        } else {
            activity.countText.setTextColor(activity.normalColor);
        }
        activity.countText.setText(countBuilder);
    }

    /**
     * Only acts while the bubble is visible. It starts a 1000 ms fade, hides the view at once and
     * records the preference key that onCreate checks, so the bubble is not offered again.
     */
    static void hideAddProductBubble(CommuneReplyActivity activity) {
        if (activity.addProductBubble != null && activity.addProductBubble.getVisibility() == View.VISIBLE) {
            View bubble = activity.addProductBubble;
            if (bubble != null) {
                AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
                animation.setDuration(1000L);
                animation.setInterpolator(new DecelerateInterpolator());
                bubble.startAnimation(animation);
            }
            activity.addProductBubble.setVisibility(View.GONE);
            activity.sharedPreferences.edit().putBoolean("COMMUNE_ADD_PRODUCT_BUBBLE_KEY", true).apply();
        }
    }

    /**
     * Always returns 1 after setting the flag.
     */
    static int markVoiceInputUsed(CommuneReplyActivity activity) {
        activity.voiceInputUsed = 1;
        return 1;
    }

    /**
     * A repeated call while submitting returns at once. Text that is empty or shorter than
     * minLength shows the first toast, and text longer than maxLength shows the second. Both
     * checks run before submitting is set, so a rejected attempt does not block a later one.
     */
    static void publishAnswer(CommuneReplyActivity activity) {
        if (activity.submitting) {
            return;
        }
        String content = activity.answerInput.getText().toString();
        if (TextUtils.isEmpty(content) || content.length() < activity.minLength) {
            ToastUtils.shortToast(activity, activity.getString(R.string.commune_write_answer_count_toast1));
            return;
        }
        if (content.length() > activity.maxLength) {
            ToastUtils.shortToast(activity, activity.getString(R.string.commune_write_answer_count_toast2));
            return;
        }
        activity.submitting = true;
        String anonymous;
        if (activity.anonymousCheckBox.isChecked()) {
            anonymous = "1";
        } else {
            anonymous = "0";
        }
        String questionId = activity.questionId;
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("publishCategoryAnswer");
        setting.putJsonParam("questionId", questionId);
        setting.putJsonParam("content", content);
        setting.putJsonParam("anonymous", anonymous);
        setting.setUseFastJsonParser(true);
        // Each product's "index" is its position in wareList, so skipped entries leave gaps: [A,
        // null, B] sends indices "0" and "2". Beans without a wareId, and entries whose JSON put
        // throws, are left out.
        JSONArray wareInfoList = new JSONArray();
        if (activity.wareList != null && activity.wareList.size() > 0) {
            for (int index = 0; index < activity.wareList.size(); index++) {
                WareInfoBean bean = activity.wareList.get(index);
                if (bean != null && !TextUtils.isEmpty(bean.wareId)) {
                    JSONObject wareInfo = new JSONObject();
                    try {
                        wareInfo.put("index", String.valueOf(index));
                        wareInfo.put("wareId", bean.wareId);
                        wareInfo.put("wareURL", bean.imgURL);
                        wareInfo.put("wareName", bean.wareName);
                        wareInfoList.put(wareInfo);
                    } catch (JSONException e) {
                        // the ware entry is left out
                    }
                }
            }
        }
        setting.putJsonParam("wareInfoList", wareInfoList);
        setting.setListener(new ReplySubmitCallback(activity, content, questionId));
        // The request is queued asynchronously, and ReplySubmitCallback receives the submitted
        // content and question id.
        new HttpGroupUtil().getHttpGroupaAsynPool(activity, null).add(setting);
        // Tracking value is questionIndex_anonymous_voice_pageSource. For example, with
        // questionIndex 0, voice input used and pageSource "1", it reads "0_" + the converted
        // anonymous flag + "_1_1".
        String mtaParam = activity.questionIndex + "_" + CommuneDialogs.parseIntOrDefault(anonymous, 1) + "_"
                + activity.voiceInputUsed + "_" + activity.pageSource;
        CommuneMtaTracker.sendCommonData(activity.getThisActivity(), "QA_CategoryAnswer_VoiceAuto", mtaParam,
                "QA_CategoryAnswer");
    }

    /**
     * Clears the in-flight guard and always returns false.
     */
    static boolean resetSubmitting(CommuneReplyActivity activity) {
        activity.submitting = false;
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.commune_category_reply_question);
        // Opens the keyboard with the window and resizes the layout so the input stays above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        screenHeight = DPIUtil.getHeight(this);
        productEditMinHeight = DPIUtil.dip2px(40);
        overLimitColor = ContextCompat
                .getColor(this, R.color.lib_commune_edit_font_color_red);
        normalColor = ContextCompat
                .getColor(this, com.weltetia.common.R.color.c_bfbfbf);
        // answerInput has to be found first, because the draft restore and the min-height settings
        // below write to it.
        answerInput = ((EditText) findViewById(R.id.commune_publish_input_edit));
        sharedPreferences = CommonUtil.getJdSharedPreferences();

        JDCommonTitle title = (JDCommonTitle) findViewById(R.id.jd_common_title);
        title.getTitleRightTextView()
                .setTextColor(ContextCompat.getColor(this, R.color.lib_commune_red));
        title.setOnTitleClickListener(new CategoryReplyTitleClickListener(this));

        Intent intent = getIntent();
        questionId = intent.getStringExtra("questionID");
        categoryId = intent.getStringExtra("categoryId");
        categoryName = intent.getStringExtra("categoryName");
        timeStamp = intent.getLongExtra("timeStamp", 0);
        String message = intent.getStringExtra("message");
        sourceType = intent.getStringExtra("sourceType");

        productListView = ((PullToRefreshRecyclerView) findViewById(R.id.commune_reply_product_recycle_view));
        productListView.setPullToRefreshEnabled(false);
        answerInput.setHint(message);
        voiceButton = findViewById(R.id.commune_voice_iv);
        voiceButton.setOnClickListener(clickListener);
        anonymousCheckBox = ((CheckBox) findViewById(R.id.anonymous_answer_checkbox));
        anonymousText = (TextView) findViewById(R.id.commune_publish_text_anonymous);
        hintText = (TextView) findViewById(R.id.commune_publish_text_hint);
        // The "type" extra enables the add-product button. productCountText is only found here, so
        // refreshProductCount does nothing when the flag is false.
        boolean isForceAddProduct = getIntent().getBooleanExtra("type", false);
        if (isForceAddProduct) {
            boolean hasShowBubble = sharedPreferences
                    .getBoolean("COMMUNE_ADD_PRODUCT_BUBBLE_KEY", false);
            if (!hasShowBubble) {
                addProductBubble = findViewById(R.id.commune_add_product_bubble_view);
                CommuneDialogs.showView(addProductBubble);
                // The bubble is shown and a task is posted on it with a 5000 ms delay.
                addProductBubble.postDelayed(new ReplyDelayedRefreshTask(this), 5000);
            }
            productCountText = (TextView) findViewById(R.id.commune_add_products_count);
            View addProductButton = findViewById(R.id.commune_reply_add_product);
            addProductButton.setVisibility(View.VISIBLE);
            addProductButton.setOnClickListener(clickListener);
        }


        // countText is assigned before the watcher is attached and before the restored draft text
        // is set, so the counter view exists when that text change fires the watcher.
        countText = (TextView) findViewById(R.id.commune_publish_text_num);
        answerInput.addTextChangedListener(new CategoryReplyTextWatcher(this));

        anonymousCheckBox.setOnCheckedChangeListener(new AnonymityCheckListener(this));

        anonymousText.setOnClickListener(new AnonymityToggleClickListener(this));


        String content = "";
        // The draft is stored as questionId + "&&&&&" + text. "42&&&&&hello" splits into ["42",
        // "hello"], while "42&&&&&" splits into just ["42"] because split drops trailing empty
        // strings, hence the length > 1 check.
        String draftString = sharedPreferences
                .getString("COMMUNE_DRAFT_CATEGORY_REPLY_KEY", "");
        if (!TextUtils.isEmpty(draftString)) {
            String[] result = draftString.split("&&&&&");
            int length = result.length;
            if (length > 0 && TextUtils.equals(result[0], questionId)) {
                hasDraft = true;
                // Products are read only for a matching question. They are kept as a set of JSON
                // strings, so their order is not preserved and identical entries collapse into
                // one.
                Set<String> waresListSet = sharedPreferences
                        .getStringSet("COMMUNE_DRAFT_CATEGORY_REPLY_WARELIST_KEY",
                                new HashSet<String>());
                Iterator<String> iterator = waresListSet.iterator();
                while (iterator.hasNext()) {
                    WareInfoBean obj = JsonUtil.parseObject(iterator.next(), WareInfoBean.class);
                    if (obj != null) {
                        wareList.add(obj);

                    }
                }
                if (length > 1) {
                    content = result[1];
                }

            }
        }
        if (!TextUtils.isEmpty(content)) {
            answerInput.setText(content);
        }
        // With restored products, the list is built and the input shrinks via refreshProductCount.
        // Without them, the input's minimum height is the full screen height.
        if (wareList.size() > 0) {
            refreshProductList();
        } else {
            answerInput.setMinHeight(screenHeight);
        }

        TextMapRequester
                .requestTextMap(this, "1", new CategoryReplyConfigCallback(this));
        if (answerInput != null) {
            answerInput.requestFocus();
            inputMethodManager.showSoftInput(answerInput, 0);
        }
        setPageId("QA_CategoryAnswer");
    }

    @Override
    public String getPageParam() {
        // Uses categoryId + "_" + the sourceType result of CommuneDialogs.orOtherIfEmpty, or the
        // base page parameter when categoryId is empty.
        return TextUtils.isEmpty(categoryId) ? super.getPageParam() : categoryId + "_" + CommuneDialogs.orOtherIfEmpty(sourceType);
    }

    /**
     * Shows the product count and shrinks the input to the 40dp minimum while products exist. With
     * none, it hides the count and makes the input at least one screen tall.
     */
    private void refreshProductCount() {
        if (productCountText != null && answerInput != null) {
            int pNum = wareList.size();
            if (pNum > 0) {
                productCountText.setText(String.valueOf(pNum));
                CommuneDialogs.showView(productCountText);
                answerInput.setMinHeight(productEditMinHeight);
            } else {
                CommuneDialogs.hideView(productCountText);
                answerInput.setMinHeight(screenHeight);
            }

        }
    }


    /**
     * The adapter and layout manager are created on the first call only. Later calls just notify,
     * which relies on wareList being the same instance.
     */
    void refreshProductList() {
        refreshProductCount();
        if (adapter == null) {
            adapter = new ReplyProductAdapter(wareList);
            RecyclerView recyclerView = productListView.getRefreshableView();
            recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * A non-empty server message is shown as is; otherwise a generic failure string is used.
     */
    final void showPublishError(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.shortToast(this, errorMsg);
        } else {
            ToastUtils.shortToast(this, R.string.commune_publish_answer_failure_toast);

        }
    }


    /**
     * Every product is serialised to a JSON string, the form onCreate parses back. There is one
     * draft slot, so saving here replaces any draft kept for another question. The text is stored
     * untrimmed, and only the emptiness test uses trim.
     */
    final void saveDraftAndExit() {
        String content = answerInput.getText().toString();
        Set<String> waresListSet = new HashSet<>();
        if (wareList != null && wareList.size() > 0) {
            for (WareInfoBean data : wareList) {
                waresListSet.add(JDJSONArray.toJSONString(data));
            }
        }
        if (hasDraft || !TextUtils.isEmpty(content.trim()) || waresListSet.size() > 0) {
            sharedPreferences.edit().putString("COMMUNE_DRAFT_CATEGORY_REPLY_KEY",
                    questionId + "&&&&&" + content).apply();
            sharedPreferences.edit()
                    .putStringSet("COMMUNE_DRAFT_CATEGORY_REPLY_WARELIST_KEY",
                            waresListSet)
                    .apply();
        }
        finish();

    }


    /**
     * Back always saves the draft and finishes, and returns true so the default back handling does
     * not run as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveDraftAndExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Field initialisers run when the activity is constructed, so this listener exists before
     * onCreate attaches it to the voice and add-product views.
     */
    private View.OnClickListener clickListener = new ReplyClickListener(this);


    /**
     * A deleted-product event only refreshes the count and input height; other event names are
     * ignored.
     */
    public void onEventMainThread(ExtraHolder holder) {
        switch (holder.getName()) {
            case "SHOW_COMMUNE_CATEGORY_REPLY_PRODUCT_DELETED":
                refreshProductCount();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check stops a second registration if onStart runs again while still registered.
        if (!CommuneDialogs.getEventBus().isRegistered(this)) {
            CommuneDialogs.getEventBus().register(this);

        }
    }

    @Override
    protected void onStop() {
        CommuneDialogs.getEventBus().unregister(this);
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 104 with RESULT_OK carries the chosen products. A non-null list replaces
        // the current one in place, keeping the adapter's reference valid.
        if (requestCode == 104 && resultCode == RESULT_OK) {
            ArrayList<WareInfoBean> wList = data
                    .getParcelableArrayListExtra("wareinfoList");
            if (wList != null) {
                wareList.clear();
                wareList.addAll(wList);
                refreshProductList();
            }
        }

    }

    JDVoiceInputListener voiceInputListener = new VoiceInputCallback(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed only if a voice input helper was created.
        if (voiceInputUtils != null) {
            voiceInputUtils.close();
        }
    }

    // Shows the auth info dialog when the response carries one, else the error toast
    static void handlePublishFailure(CommuneReplyActivity activity, JDJSONObject response, String errorMsg) {
        // An authInfo object that fails to parse falls back to the plain error toast. On success,
        // the auth handler receives a ReplyDraftTask that carries the error message.
        JDJSONObject authInfoJson = response.optJSONObject("authInfo");
        if (authInfoJson != null) {
            AuthInfo info = JsonUtil.parseObject(authInfoJson.toString(), AuthInfo.class);
            if (info != null) {
                CommuneDialogs.handleAuthResult(activity, info, "QA_CategoryAnswer",
                        new ReplyDraftTask(activity, errorMsg));
            } else {
                activity.showPublishError(errorMsg);
            }
        } else {
            activity.showPublishError(errorMsg);
        }
    }


}
