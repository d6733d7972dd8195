/*
 * Lets the user edit a personal signature of up to 40 characters and submits it through the
 * presenter. onCreate reads the user id and current summary from the launching intent, fills the
 * edit box, forces the soft keyboard open and shows a "count/max" counter that refreshTextNum
 * updates as the text changes. The title's right button sends the trimmed text through updateIntro
 * when it is at most 40 characters long, and shows a toast otherwise. The presenter replies
 * through onSuccess, which returns the trimmed text under "intro" with result code 8 and closes
 * the screen, or through onError, which toasts the server's message.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.CommuneModifyUserInfoEntity;
import com.jd.lib.commune.mvp.navigator.CommuneModifyUserInfoNavigator;
import com.jd.lib.commune.mvp.presenter.CommuneModifyUserInfoPresenter;
import com.jd.lib.commune.mvp.view.CommuneModifyUserInfoView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.widget.JDCommonTitle;

public class CommuneChangeIntroActivity extends MvpBaseActivity<CommuneModifyUserInfoPresenter, CommuneModifyUserInfoNavigator> implements CommuneModifyUserInfoView {

    EditText introEdit;
    TextView textNum;
    String userId;
    String summary;
    /**
     * Passed to setResult in place of RESULT_OK; the sibling screens use 6, 7 and 9, so the caller
     * can tell in onActivityResult which field came back.
     */
    int resultCode = 8;
    int normalColor;
    int errorColor;
    /**
     * Upper bound shown in the counter; the submit check repeats 40 as a literal, so the two must
     * change together.
     */
    int maxLength = 40;
    /**
     * With a minimum of 0, the lower check always passes for non-empty text, so only going past
     * maxLength turns the counter red.
     */
    int minLength = 0;
    int inputLength;
    int textLength;
    private JDCommonTitle title;

    @Override
    protected BaseNavigator createNavigator() {
        return new CommuneModifyUserInfoNavigator();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new CommuneModifyUserInfoPresenter(this);
    }

    // Updates the "count/max" label and its colour for the current text
    void refreshTextNum(Editable editable) {
        // Counts the raw, untrimmed text: 41 characters give "41/40" in errorColor, and 0
        // characters give "0/40" in normalColor.
        int length = editable.toString().length();
        StringBuilder num = new StringBuilder(String.valueOf(length)).append("/" + maxLength);
        // Empty text skips the range check and is always drawn in normalColor.
        if (length > 0) {
            if (length >= minLength && length <= maxLength) {
                textNum.setTextColor(normalColor);
            } else {
                textNum.setTextColor(errorColor);
            }
        } else {
            textNum.setTextColor(normalColor);
        }
        textNum.setText(num);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras come from the launching screen; summary must be non-null, because its length
        // is read below without a check.
        userId = getIntent().getStringExtra("ugcUserId");
        summary = getIntent().getStringExtra("summary");
        // 《个性签名》页面曝光
        setPageId("QA_Setting_Sign");
        errorColor = ContextCompat.getColor(this, R.color.lib_commune_edit_font_color_red);
        normalColor = ContextCompat.getColor(this, com.weltetia.common.R.color.c_bfbfbf);
        textNum = (TextView) findViewById(R.id.commune_publish_text_num);
        introEdit = (EditText) findViewById(R.id.edit_intro);
        introEdit.setText(summary);
        introEdit.setFocusable(true);
        introEdit.setFocusableInTouchMode(true);
        introEdit.requestFocus();

        // Keeps the keyboard open on entry so the focused box can be typed into at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        int textString = summary.length();

        // Applies the same counter and colour rule as refreshTextNum to the initial summary,
        // because the setText above ran before the text watcher was attached and so triggered no
        // refresh.
        StringBuilder num = new StringBuilder(textString + "");
        num.append("/" + maxLength);
        if (textString > 0) {
            if (textString >= minLength && textString <= maxLength) {
                textNum.setTextColor(normalColor);
            } else {
                textNum.setTextColor(errorColor);
            }
        } else {
            textNum.setTextColor(normalColor);
        }
        textNum.setText(num);

        introEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including pastes and deletions, so the counter always
                // matches the current text.
                refreshTextNum(s);
            }
        });

        title = (JDCommonTitle) findViewById(R.id.jd_common_title);
        title.setOnTitleClickListener(new JDCommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftButtonClick() {
                // 点击 《个性签名》顶部返回按钮上报
                setEventId("QA_SetSign_Return");
                finish();
            }
        });
        // Turns the title's right text into the confirm button; its click handler is attached just
        // below.
        title.reSetRightTextView("完成");
        title.getTitleRightTextView().setTextColor(Color.parseColor("#2e2d2d"));
        title.getTitleRightTextView().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Trims before measuring, so this check and the counter can disagree: 38
                        // characters plus three trailing spaces show "41/40" in red, yet the text
                        // is sent as 38 characters.
                        int length = introEdit.getText().toString().trim().length();
                        if (length<=40){
                            // Without a presenter the click does nothing, and no toast is shown.
                            if (getPresenter() != null) {
                                // 点击提交修改个性签名/
                                setEventId("QA_UserCenter_SettingSignOK");
                                getPresenter().updateIntro(userId, introEdit.getText().toString().trim());
                            }
                        }else {
                            Toast.makeText(CommuneChangeIntroActivity.this, "个性签名长度小于40", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }


    @Override
    protected int createLayout() {
        return R.layout.commune_change_intro_layout;
    }

    @Override
    public boolean isRetain() {
        return false;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public final void onSuccess() {
        Toast.makeText(CommuneChangeIntroActivity.this, "签名修改成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        // Reads the box again at success time; the caller receives the trimmed text as the new
        // signature.
        intent.putExtra("intro", introEdit.getText().toString().trim());
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public final void onError(CommuneModifyUserInfoEntity entity) {
        // The message comes from the entity's result object, and the screen stays open so the user
        // can retry.
        Toast.makeText(CommuneChangeIntroActivity.this, entity.getResult().getResultMsg(), Toast.LENGTH_SHORT).show();
    }
}
