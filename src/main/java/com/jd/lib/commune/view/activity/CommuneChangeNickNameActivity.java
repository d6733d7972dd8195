/*
 * Edits the user's nickname and submits it through the shared modify-user-info presenter. onCreate
 * reads the user id and current nickname from the launching intent, preloads and focuses the
 * clearable edit box, and forces the keyboard open. Pressing the title's right button hands the
 * click to NicknameClickListener. The presenter replies through onSuccess, which returns the
 * trimmed nickname with result code 6 and closes the screen, or through onError, which toasts the
 * server's message.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.CommuneModifyUserInfoEntity;
import com.jd.lib.commune.mvp.navigator.CommuneModifyUserInfoNavigator;
import com.jd.lib.commune.mvp.presenter.CommuneModifyUserInfoPresenter;
import com.jd.lib.commune.mvp.view.CommuneModifyUserInfoView;
import com.jd.lib.commune.view.ClearEditText;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.widget.JDCommonTitle;

/**
 * Nickname editor. It follows the signature screen but has no length check or counter; only empty
 * text is kept from the presenter.
 */
public class CommuneChangeNickNameActivity extends MvpBaseActivity<CommuneModifyUserInfoPresenter, CommuneModifyUserInfoNavigator> implements CommuneModifyUserInfoView {

    ClearEditText nickNameEdit;
    String userId, nickName;
    /**
     * Handed to setResult so the caller can tell this screen's reply apart from the sex (7),
     * signature (8) and privacy (9) screens.
     */
    int resultCode = 6;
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
        return R.layout.commune_change_nickname_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userId = getIntent().getStringExtra("ugcUserId");
        nickName = getIntent().getStringExtra("nickname");
        // 《修改昵称》页面曝光
        setPageId("QA_Setting_NickName");
        nickNameEdit = (ClearEditText) findViewById(R.id.edit_nickname);
        // A missing nickname extra leaves the box empty, since TextView shows null text as an
        // empty string.
        nickNameEdit.setText(nickName);

        nickNameEdit.setFocusable(true);
        nickNameEdit.setFocusableInTouchMode(true);
        nickNameEdit.requestFocus();
        // Keeps the keyboard open on entry so the focused box can be edited at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        title = (JDCommonTitle) findViewById(R.id.jd_common_title);
        title.setOnTitleClickListener(new JDCommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftButtonClick() {
                // 点击 《修改昵称》页面返回按钮上报
                setEventId("QA_SetNickName_Return");
                finish();
            }
        });
        title.reSetRightTextView("完成");
        title.getTitleRightTextView().setTextColor(Color.parseColor("#2e2d2d"));
        title.getTitleRightTextView().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The analytics event and the hand-off both sit behind the presenter
                        // check, so a tap without a presenter is neither logged nor passed on.
                        if (getPresenter() != null) {
                            // 点击提交更改昵称
                            setEventId("QA_UserCenter_SettingNickNameOK");
                            // Sends the trimmed text; NicknameClickListener refuses whitespace-only
                            // input. Without a presenter nothing is sent.
                            new NicknameClickListener(CommuneChangeNickNameActivity.this).onClick(v);
                        }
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

    /**
     * Empty, so text passed to this hook is dropped; the success and error messages do not depend
     * on it, because onSuccess and onError toast them directly.
     */
    @Override
    public void showToast(String text) {

    }

    @Override
    public final void onSuccess() {
        Toast.makeText(CommuneChangeNickNameActivity.this, "昵称修改成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        // Reads the box again at success time; the caller receives the trimmed text under
        // "nickname".
        intent.putExtra("nickname", nickNameEdit.getText().toString().trim());
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public final void onError(CommuneModifyUserInfoEntity entity) {
        // The message comes from the entity's result object, and the screen stays open so the user
        // can retry.
        Toast.makeText(CommuneChangeNickNameActivity.this, entity.getResult().getResultMsg(), Toast.LENGTH_SHORT).show();
    }
}
