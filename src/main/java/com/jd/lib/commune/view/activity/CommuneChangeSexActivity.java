/*
 * Lets the user choose male, female or keep-secret, and submits each choice as soon as it is
 * tapped. onCreate reads the user id and current gender from the launching intent, then marks the
 * matching radio button and check image. Each radio click records its code in sex, shows only its
 * own check image, logs an event and calls updateSex. The presenter replies through onSuccess,
 * which returns sex with result code 7 and closes the screen, or through onError, which toasts the
 * server's message.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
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

public class CommuneChangeSexActivity extends MvpBaseActivity<CommuneModifyUserInfoPresenter, CommuneModifyUserInfoNavigator> implements CommuneModifyUserInfoView {

    RadioButton manRadio, womanRadio, secretRadio;
    /**
     * sex holds the code of the last tapped option ("0", "1" or "2") and stays null until a tap;
     * gender is only the starting value taken from the intent.
     */
    String sex, userId;
    private String gender;
    /**
     * Handed to setResult so the caller can tell this reply apart from the nickname (6), signature
     * (8) and privacy (9) screens.
     */
    int resultCode = 7;
    private ImageView manChosen;
    private ImageView womanChosen;
    private ImageView secretChosen;
    private JDCommonTitle title;

    @Override
    protected BaseNavigator createNavigator() {
        return new CommuneModifyUserInfoNavigator();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new CommuneModifyUserInfoPresenter(this);
    }

    @Override
    protected int createLayout() {
        return R.layout.commune_change_sex_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userId = getIntent().getStringExtra("ugcUserId");
        gender = getIntent().getStringExtra("gender");
        // 《性别》页面曝光
        setPageId("QA_Setting_Sexuality");
        manChosen = (ImageView) findViewById(R.id.man_choosed);
        womanChosen = (ImageView) findViewById(R.id.woman_choosed);
        secretChosen = (ImageView) findViewById(R.id.secert_choosed);
        manRadio = (RadioButton) findViewById(R.id.sex_man);
        womanRadio = (RadioButton) findViewById(R.id.sex_woman);
        secretRadio = (RadioButton) findViewById(R.id.sex_secert);

        // Any value other than "0" or "1", including a missing extra, starts on the secret option;
        // for example, "2" and null both check secretRadio.
        if (TextUtils.equals(gender, "0")) {
            manRadio.setChecked(true);
            manChosen.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(gender, "1")) {
            womanRadio.setChecked(true);
            womanChosen.setVisibility(View.VISIBLE);
        } else {
            secretRadio.setChecked(true);
            secretChosen.setVisibility(View.VISIBLE);
        }
        title = (JDCommonTitle) findViewById(R.id.jd_common_title);
        title.setOnTitleClickListener(new JDCommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftButtonClick() {
                // 点击《修改性别》顶部返回按钮上报
                setEventId("QA_SetSex_Return");
                finish();
            }
        });

        manRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the request so that onSuccess can report it; the three listeners
                // differ only in the code, the event id and which image is shown.
                sex = "0";
                // 点击选择性别：男
                setEventId("QA_UserCenter_SettingSexuality_Male");
                // The check images are toggled by hand, so each listener must hide the other two;
                // otherwise two marks would show at once.
                manChosen.setVisibility(View.VISIBLE);
                womanChosen.setVisibility(View.GONE);
                secretChosen.setVisibility(View.GONE);
                // There is no confirm step: every tap sends an update, and without a presenter
                // only the marks change.
                if (getPresenter() != null)
                    getPresenter().updateSex(userId, "0");

            }
        });
        womanRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = "1";
                // 点击选择性别：女
                setEventId("QA_UserCenter_SettingSexuality_Female");
                manChosen.setVisibility(View.GONE);
                womanChosen.setVisibility(View.VISIBLE);
                secretChosen.setVisibility(View.GONE);
                if (getPresenter() != null)
                    getPresenter().updateSex(userId, "1");

            }
        });
        secretRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = "2";
                // 点击选择性别：保密
                setEventId("QA_UserCenter_SettingSexuality_Keep");
                manChosen.setVisibility(View.GONE);
                womanChosen.setVisibility(View.GONE);
                secretChosen.setVisibility(View.VISIBLE);
                if (getPresenter() != null)
                    getPresenter().updateSex(userId, "2");
            }
        });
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
        Intent intent = new Intent();
        // Reads sex when the reply arrives, so the caller receives the most recently tapped code.
        intent.putExtra("sex", this.sex);
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public final void onError(CommuneModifyUserInfoEntity entity) {
        // The message comes from the entity's result object, and the screen stays open with the
        // tapped mark still shown.
        Toast.makeText(CommuneChangeSexActivity.this, entity.getResult().getResultMsg(), Toast.LENGTH_SHORT).show();
    }
}
