/*
 * Lets a user pick a personal background from the album, from the camera, or from three
 * server-provided default images. onCreate wires the clickable views and posts a request for the
 * default list, whose listener gets this activity to hand results to showThemList. Album and
 * camera go through a CommuneDialog, and their results come back in onActivityResult as a pick,
 * then a crop, then an upload. Tapping a default image rotates the list to start with that image
 * and opens the swipe preview with it.
 */
package com.jd.lib.commune.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.event.CommuneDialog;
import com.jd.lib.commune.model.entity.CommuneFriendsThemListResult;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.widget.JDCommonTitle;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.io.File;
import java.util.ArrayList;

import javax.annotation.Nullable;

/**
 * 设置个人背景界面
 */
public class CommuneFriendsThemActivity extends BaseActivity implements View.OnClickListener {

    private TextView albumButton = null;
    private TextView takePhotoButton = null;
    TextView defaultTextOne = null;
    SimpleDraweeView imageOne = null;
    TextView defaultTextTwo = null;
    SimpleDraweeView imageTwo = null;
    TextView defaultTextThree = null;
    SimpleDraweeView imageThree = null;
    private JDCommonTitle titleBar = null;
    private CommuneDialog photoPicker = null;
    /**
     * Default background list; while it is null, tapping a default image opens the preview with no
     * extras.
     */
    ArrayList<CommuneFriendsThemListResult.CommuneFriendsThemInfo> themList = null;
    /**
     * List handed to the preview, rotated to begin at the tapped image; emptied in onResume.
     */
    private ArrayList<CommuneFriendsThemListResult.CommuneFriendsThemInfo> selectedThemes = new ArrayList<>();
    private String ugcUserId = null;

    /**
     * 在主线程中展示获取到的默认背景列表
     */
    static void showThemList(CommuneFriendsThemActivity activity, CommuneFriendsThemListResult result) {
        // The result is handed to DefaultThemesLoader through post, so the views are touched on the
        // main thread, not on the network thread.
        activity.post(new DefaultThemesLoader(activity, result));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            ugcUserId = intent.getStringExtra("ugcUserId");
        }
        setContentView(R.layout.commune_act_friends_them);
        // Bound to this user's id; it is the object whose album, camera, crop and upload methods
        // are called below.
        photoPicker = new CommuneDialog(this, ugcUserId, "android_them_no_image", true);
        titleBar = findViewById(R.id.jd_common_title);
        TextView titleTxt = titleBar.getTitleTextView();
        //当前页面标题
        if (titleTxt != null) {
            titleTxt.setText(R.string.commune_friends_them_title);
            titleTxt.setTextSize(17);
        }
        titleBar.setOnTitleClickListener(new FriendsThemTitleListener(this) {

            @Override
            public void onTitleChildViewClick(View view) {
                CommuneFriendsThemActivity.this.finish();
            }
        });

        albumButton = findViewById(R.id.commune_friends_them_album);
        takePhotoButton = findViewById(R.id.commune_friends_them_take_photo);
        imageOne = findViewById(R.id.commune_friends_them_one);
        imageTwo = findViewById(R.id.commune_friends_them_two);
        imageThree = findViewById(R.id.commune_friends_them_three);
        defaultTextOne = findViewById(R.id.commune_friends_them_default_txt_one);
        defaultTextTwo = findViewById(R.id.commune_friends_them_default_txt_two);
        defaultTextThree = findViewById(R.id.commune_friends_them_default_txt_three);
        albumButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        imageOne.setOnClickListener(this);
        imageTwo.setOnClickListener(this);
        imageThree.setOnClickListener(this);
        defaultTextOne.setOnClickListener(this);
        defaultTextTwo.setOnClickListener(this);
        defaultTextThree.setOnClickListener(this);

        // POST of "getUgcDefaultBackground" with the user id to the personal host; the response
        // goes to ThemResponseListener together with an error reporter for the same request.
        HttpSetting httpSettingnew = new HttpSetting();
        httpSettingnew.setUseFastJsonParser(true);
        httpSettingnew.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSettingnew.putJsonParam("ugcUserId", ugcUserId);
        httpSettingnew.setFunctionId("getUgcDefaultBackground");
        httpSettingnew.setPost(true);
        final ExceptionReporter exceptionReporter = new ExceptionReporter(httpSettingnew);
        httpSettingnew.setListener(new ThemResponseListener(this, exceptionReporter));
        httpSettingnew.setNotifyUser(true);
        getHttpGroupaAsynPool().add(httpSettingnew);
    }

    /**
     * Checks each view id in turn; the three default slots map to list indexes 0, 1 and 2, with a
     * slot's text and image sharing one index.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.commune_friends_them_album) {
            photoPicker.selectFromAlbum();
        }

        if (v.getId() == R.id.commune_friends_them_take_photo) {
            photoPicker.takePhoto();
        }

        if (v.getId() == R.id.commune_friends_them_default_txt_one || v.getId() == R.id.commune_friends_them_one) {
            if (themList != null) {
                openPreview(themList.get(0));
            } else {
                openPreview(null);
            }
        }

        if (v.getId() == R.id.commune_friends_them_default_txt_two || v.getId() == R.id.commune_friends_them_two) {
            if (themList != null) {
                openPreview(themList.get(1));
            } else {
                openPreview(null);
            }
        }

        if (v.getId() == R.id.commune_friends_them_default_txt_three || v.getId() == R.id.commune_friends_them_three) {
            if (themList != null) {
                openPreview(themList.get(2));
            } else {
                openPreview(null);
            }
        }
    }

    /**
     * Request codes: 1 is an album pick and 2 a camera shot, both of which start a crop; 3 is the
     * crop result, which is uploaded as "backgroundImg". Any result other than RESULT_OK is
     * ignored, and exceptions in each step are only printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        File outFile = null;
        switch (requestCode) {
            //从相册获取
            case 1:
                try {
                    // The album URI is cropped into the dialog's main photo file, only when intent
                    // data came back and that file exists.
                    outFile = photoPicker.getPhotoFile(false);
                    if (data != null && CommuneDialog.fileExists(outFile)) {
                        Uri dataUri = data.getData();
                        photoPicker.cropPhoto(dataUri, outFile, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            //相机拍照获取
            case 2:
                try {
                    outFile = photoPicker.getPhotoFile(false);
                    //判断拍照的图片文件是否存在
                    if (CommuneDialog.fileExists(outFile)) {
                        //Android 7.1 及以上使用单独的裁剪输出文件
                        if (Build.VERSION.SDK_INT >= 25) {
                            // From API 25 the crop writes to a second file rather than the
                            // captured photo; with no such file nothing is cropped.
                            File cropFile = photoPicker.getPhotoFile(true);
                            if (cropFile != null) {
                                Uri inUri = FileProvider.getUriForFile(this, "com.weltetia.app.mall.fileProvider", outFile);
                                photoPicker.cropPhoto(inUri, cropFile, 2);
                            }
                        } else if (Build.VERSION.SDK_INT > 23) {
                            Uri inUri = FileProvider.getUriForFile(this, "com.weltetia.app.mall.fileProvider", outFile);
                            photoPicker.cropPhoto(inUri, outFile, 2);
                        } else {
                            Uri inUri = Uri.fromFile(outFile);
                            // Below API 24 a plain file URI is passed with no separate output
                            // file.
                            photoPicker.cropPhoto(inUri, null, 2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            //裁剪获取
            case 3:
                try {
                    //Android 7.1 及以上取单独的裁剪输出文件
                    if (photoPicker.useSeparateCropFile && Build.VERSION.SDK_INT >= 25) {
                        outFile = photoPicker.getPhotoFile(true);
                    } else {
                        outFile = photoPicker.getPhotoFile(false);
                    }
                    // Cleared right after use so the choice applies to this one crop result only.
                    photoPicker.useSeparateCropFile = false;
                    if (CommuneDialog.fileExists(outFile)) {
                        Uri resultUri;
                        // Same URI rule as the camera step: a content URI above API 23, a file URI
                        // otherwise.
                        if (Build.VERSION.SDK_INT > 23) {
                            resultUri = FileProvider.getUriForFile(this, "com.weltetia.app.mall.fileProvider", outFile);
                        } else {
                            resultUri = Uri.fromFile(outFile);
                        }
                        photoPicker.uploadImage(resultUri, "backgroundImg");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    /**
     * A null theme starts the preview with no extras at all. Otherwise the preview gets the tapped
     * image's URL and name, the user id, and the list rotated to start at it.
     */
    private void openPreview(@Nullable CommuneFriendsThemListResult.CommuneFriendsThemInfo theme) {
        Intent previewIntent = new Intent(this, CommuneFriendsThemPreviewActivity.class);
        if (theme != null) {
            previewIntent.putExtra("CurrentUrl", theme.url);
            previewIntent.putExtra("CurrentName", theme.name);
            reorderThemes(themList, theme.url);
            previewIntent.putParcelableArrayListExtra("ThemList", selectedThemes);
            previewIntent.putExtra("UgcUserId", ugcUserId);
        }
        startActivity(previewIntent);
    }

    /**
     * 每次重新进入这个界面，清空选择好的背景图集
     */
    @Override
    protected void onResume() {
        // reorderThemes appends to selectedThemes, so without this clear a second visit would hand
        // the preview duplicated entries.
        super.onResume();
        selectedThemes.clear();
    }

    /**
     * CommuneFriendsThemPreviewActivity界面上的图片集从默认的图片url开始的图片集
     *
     * @param themList 默认图片集
     * @param targetUrl 默认图片
     */
    private void reorderThemes(ArrayList<CommuneFriendsThemListResult.CommuneFriendsThemInfo> themList, String targetUrl) {
        // Entries before the target go in at their own index until the target is inserted at 0 and
        // pushes them right; entries after it go in at 1, 2 and so on, giving a rotation. For
        // [A,B,C] with target B: A at 0 gives [A], B at 0 gives [B,A], C at 1 gives [B,C,A]. A URL
        // matching no entry leaves the original order, and every entry needs a non-null url since
        // equals is called on it.
        if (themList != null && themList.size() > 0) {
            if (themList.get(0).url.equals(targetUrl)) {
                selectedThemes.addAll(themList);
            } else {
                boolean isAfterTarget = false;
                for (int i = 0, j = 0; i < themList.size(); i++) {
                    if (themList.get(i).url.equals(targetUrl)) {
                        selectedThemes.add(0, themList.get(i));
                        isAfterTarget = true;
                    } else if (isAfterTarget) {
                        j++;
                        selectedThemes.add(j, themList.get(i));
                    } else {
                        selectedThemes.add(i, themList.get(i));
                    }
                }
            }
        }
    }
}
