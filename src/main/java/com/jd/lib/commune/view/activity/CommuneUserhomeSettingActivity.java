/*
 * Profile settings page for one user, whose id comes from the "ugcUserId" extra. onCreate binds
 * the rows, gives a CommuneDialog the icon row and image, and asks the presenter for the user's
 * data. showUserInfo fills the rows and only then makes them clickable, so no edit screen can open
 * before the data is shown. onActivityResult runs the avatar flow of pick or capture, crop and
 * upload. It also takes the results of the nickname, gender, signature and privacy screens,
 * updating the stored value and its row.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.lib.commune.R;
import com.jd.lib.commune.event.CommuneDialog;
import com.jd.lib.commune.model.entity.CommuneHomeSettingEntity;
import com.jd.lib.commune.navigator.ExpertNavigator;
import com.jd.lib.commune.presenter.UserInfoPresenter;
import com.jd.lib.commune.view2.HomeSettingView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.ui.JDCircleImageView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.widget.JDCommonTitle;
import com.weltetia.corelib.utils.Log;

import java.io.File;

/**
 * 个人设置页面
 */
public class CommuneUserhomeSettingActivity extends MvpBaseActivity<UserInfoPresenter, ExpertNavigator>
        implements HomeSettingView {
    /**
     * Current profile values, first filled by showUserInfo and then replaced by results from the
     * edit screens.
     */
    String userId;
    String nickname;
    String sex;
    String intro;
    String showDynamic;
    private JDCommonTitle titleBar;
    private JDCircleImageView iconView;
    private TextView nicknameView;
    private TextView sexView;
    private TextView introView;
    private RelativeLayout iconLayout;
    private RelativeLayout nicknameLayout;
    private RelativeLayout sexLayout;
    private LinearLayout introLayout;
    private RelativeLayout secretLayout;
    /**
     * Avatar picker that supplies the photo files, cropping and upload; created in onCreate and
     * used by onActivityResult.
     */
    private CommuneDialog imageSelector;

    @Override
    protected BaseNavigator createNavigator() {
        return new ExpertNavigator();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        userId = intent.getStringExtra("ugcUserId");
        titleBar = findViewById(R.id.jd_common_title);
        titleBar.setOnTitleClickListener(new UserhomeSettingTitleListener(this));
        iconView = findViewById(R.id.commune_setting_icon);
        nicknameView = findViewById(R.id.commune_tv_nickname);
        sexView = findViewById(R.id.commune_tv_sex);
        introView = findViewById(R.id.commune_tv_intro);
        iconLayout = findViewById(R.id.commune_setting_icon_layout);
        nicknameLayout = findViewById(R.id.commune_setting_nickname_layout);
        sexLayout = findViewById(R.id.commune_setting_sex_layout);
        introLayout = findViewById(R.id.commune_setting_intro_layout);
        secretLayout = findViewById(R.id.commune_setting_secert_layout);
        setPageId("QA_Setting");
        imageSelector = new CommuneDialog(this, userId, "android_user_no_image", false);
        imageSelector.bindViews(iconLayout, iconView);
        getPresenter().loadUserInfo(userId);
    }

    @Override
    protected int createLayout() {
        return R.layout.commune_userhome_setting;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 to 3 form the avatar flow and run only on RESULT_OK. Any exception in a
        // step is printed only when Log.D is set and is otherwise dropped.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A picked image: the URI in the result is passed to cropPhoto with
                // getPhotoFile(false) and 1, but only when data is present and that file exists.
                case 1:
                    try {
                        File imageFile = imageSelector.getPhotoFile(false);
                        if (data != null && CommuneDialog.fileExists(imageFile)) {
                            imageSelector.cropPhoto(data.getData(), imageFile, 1);
                        }
                    } catch (Exception e) {
                        if (Log.D) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // A captured photo, expected in getPhotoFile(false). On API 25 and above it gets a
                // FileProvider URI and getPhotoFile(true) as destination. On 24 it gets a
                // FileProvider URI and the same file. On 23 and below it gets a plain file URI and
                // a null destination. On API 24, for example, the first test fails and the second
                // (24 > 23) passes.
                case 2:
                    try {
                        File imageFile = imageSelector.getPhotoFile(false);
                        if (CommuneDialog.fileExists(imageFile)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                                File destFile = imageSelector.getPhotoFile(true);
                                if (destFile != null) {
                                    Uri imageUri = FileProvider.getUriForFile(this,
                                            "com.weltetia.app.mall.fileProvider", imageFile);
                                    imageSelector.cropPhoto(imageUri, destFile, 2);
                                }
                            } else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                Uri imageUri = FileProvider.getUriForFile(this,
                                        "com.weltetia.app.mall.fileProvider", imageFile);
                                imageSelector.cropPhoto(imageUri, imageFile, 2);
                            } else {
                                Uri imageUri = Uri.fromFile(imageFile);
                                imageSelector.cropPhoto(imageUri, null, 2);
                            }
                        }
                    } catch (Exception e) {
                        if (Log.D) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // The crop result is read from the separate file only if the dialog flagged one
                // and the API level is 25 or higher. The flag is then reset so the next round
                // starts from the normal file. The file is uploaded as "userImg" through a
                // FileProvider URI above API 23, or a file URI otherwise.
                case 3:
                    try {
                        File crop;
                        //7.1及以上系统裁切结果在另一个文件中
                        if (imageSelector.useSeparateCropFile && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                            crop = imageSelector.getPhotoFile(true);
                        } else {
                            crop = imageSelector.getPhotoFile(false);
                        }
                        imageSelector.useSeparateCropFile = false;
                        if (CommuneDialog.fileExists(crop)) {
                            Uri imgUri;
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                imgUri = FileProvider.getUriForFile(this,
                                        "com.weltetia.app.mall.fileProvider", crop);
                            } else {
                                imgUri = Uri.fromFile(crop);
                            }
                            imageSelector.uploadImage(imgUri, "userImg");
                        }
                    } catch (Exception e) {
                        if (Log.D) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
        // Edit-screen results are matched on both codes. Request 3 appears again here with result
        // 9 for the privacy screen, and since 9 is not RESULT_OK it never reaches the crop step
        // above. Each branch reads its extra from data.
        if (requestCode == 4 && resultCode == 6) {
            //修改昵称
            nickname = data.getStringExtra("nickname");
            nicknameView.setText(nickname);
        } else if (requestCode == 5 && resultCode == 7) {
            //修改性别
            String temp = data.getStringExtra("sex");
            if (TextUtils.equals("0", temp)) {
                sexView.setText("男");
            } else if (TextUtils.equals("1", temp)) {
                sexView.setText("女");
            } else {
                sexView.setText("保密");
            }
            sex = temp;
        } else if (requestCode == 6 && resultCode == 8) {
            //修改签名
            intro = data.getStringExtra("intro");
            // An empty or null signature shows the placeholder prompt instead of blank text.
            if (TextUtils.isEmpty(intro)) {
                introView.setText("一句话秀出你的个性");
            } else {
                introView.setText(intro);
            }
        } else if (requestCode == 3 && resultCode == 9) {
            //修改动态是否隐藏
            showDynamic = data.getStringExtra("secret");
        }
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    /**
     * Every value comes from entity.getResult().getUser(). The row click listeners are attached
     * only here, after the values are in place, and each later call replaces them.
     */
    @Override
    public final void showUserInfo(CommuneHomeSettingEntity entity) {
        JDImageUtils.displayImage(entity.getResult().getUser().getUserImageUrl(), iconView);
        nickname = entity.getResult().getUser().getNickName();
        sex = entity.getResult().getUser().getGender();
        intro = entity.getResult().getUser().getSummary();
        showDynamic = entity.getResult().getUser().getShowDynamic();
        nicknameView.setText(nickname);

        String sexBuf = "保密";
        if ("0".equals(sex)) {
            sexBuf = "男";
        } else if ("1".equals(sex)) {
            sexBuf = "女";
        }
        sexView.setText(sexBuf);
        if (TextUtils.isEmpty(intro)) {
            introView.setText("一句话秀出你的个性");
        } else {
            introView.setText(intro);
        }
        sexLayout.setOnClickListener(new SexClickListener(this));
        nicknameLayout.setOnClickListener(new UserhomeSettingNicknameClickListener(this));
        introLayout.setOnClickListener(new IntroClickListener(this));
        secretLayout.setOnClickListener(new SecretClickListener(this));
    }

    @Override
    public final void showLoadError() {
        Toast.makeText(this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setFooterState(String state) {
    }

    @Override
    public boolean isRetain() {
        return false;
    }
}
