/*
 * Shows a single privacy check box that reflects the "showDynamic" value and passes changes to
 * SecretCheckedListener. onCreate reads the user id and current state from the launching intent,
 * sets the box before attaching the listener, and wires the title's back button to close the
 * screen. The presenter replies through onSuccess, which returns secretState under "secret" with
 * result code 9 and finishes, or through onError, which toasts the server's message.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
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

public class CommuneChangeSecertActivity extends MvpBaseActivity<CommuneModifyUserInfoPresenter, CommuneModifyUserInfoNavigator> implements CommuneModifyUserInfoView {

    private CheckBox secretCheckBox;
    String userId, secretState;
    /**
     * Handed to setResult so the caller can tell this reply apart from the nickname (6), sex (7)
     * and signature (8) screens.
     */
    int resultCode = 9;
    String extraState;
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
        return R.layout.commune_change_secert_layout;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userId = getIntent().getStringExtra("ugcUserId");
        secretState = getIntent().getStringExtra("showDynamic");

        secretCheckBox = (CheckBox) findViewById(R.id.commune_setting_secert_button);
        // Only "0" unchecks the box; "1", any other value or a missing extra leaves it checked.
        if ("0".equals(secretState)) {
            secretCheckBox.setChecked(false);
        } else {
            secretCheckBox.setChecked(true);

        }
        // Attached after the initial setChecked, so loading the current state does not trigger the
        // listener.
        secretCheckBox.setOnCheckedChangeListener(new SecretCheckedListener(this));

        title = (JDCommonTitle) findViewById(R.id.jd_common_title);
        title.setOnTitleClickListener(new JDCommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftButtonClick() {
                // Unlike the other profile screens, the back button here closes the screen without
                // logging an event.
                finish();
            }
        });
        // 《隐私设置》页面曝光
        setPageId("QA_PrivacySet");
    }

    @Override
    public String getPageParam() {
        return super.getPageParam();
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
        // Sends secretState as it stands when the reply arrives; inside this class it is set only
        // from the intent.
        intent.putExtra("secret", secretState);
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public final void onError(CommuneModifyUserInfoEntity entity) {
        // The message comes from the entity's result object, and the screen stays open.
        Toast.makeText(CommuneChangeSecertActivity.this, entity.getResult().getResultMsg(), Toast.LENGTH_SHORT).show();
    }

}
