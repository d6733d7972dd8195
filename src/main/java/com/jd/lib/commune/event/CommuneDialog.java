package com.jd.lib.commune.event;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.permission.PermissionHelper;
import com.weltetia.common.ui.JDCircleImageView;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a photo from the camera or the album, crops it and uploads it for the user. Request codes
 * passed to the host's onActivityResult: 1 album, 2 camera, 3 crop.
 */
public final class CommuneDialog {

    private static final String FILE_PROVIDER_AUTHORITY = "com.weltetia.app.mall.fileProvider";

    final BaseActivity host;

    private final String userId;

    /**
     * Event id sent when the picked photo yields no image.
     */
    private final String noImageEventId;

    /**
     * True for a background image (wide crop), false for an avatar (square crop).
     */
    private final boolean background;

    /**
     * The chooser with the camera, album and cancel buttons.
     */
    Dialog dialog;

    ImageView avatar;

    /**
     * Set when the crop writes to the separate crop file; the host reads and clears it on the crop
     * result.
     */
    public boolean useSeparateCropFile;

    /**
     * The last upload, sent again by runOnDismiss when the user retries.
     */
    private Uri lastUploadUri;

    private String lastUploadType;

    public CommuneDialog(BaseActivity host, String userId, String noImageEventId, boolean background) {
        this.host = host;
        this.userId = userId;
        this.noImageEventId = noImageEventId;
        this.background = background;
    }

    /**
     * A tap on the layout opens the chooser; the avatar view shows the uploaded photo.
     */
    public void bindViews(RelativeLayout avatarLayout, JDCircleImageView avatarView) {
        this.avatar = avatarView;
        avatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooser();
            }
        });
    }

    private void showChooser() {
        if (dialog == null) {
            LinearLayout content = new LinearLayout(host);
            content.setOrientation(LinearLayout.VERTICAL);
            content.addView(createButton("拍照", new FirstActionClickListener(this)));
            content.addView(createButton("从相册选择", new SecondActionClickListener(this)));
            content.addView(createButton("取消", new DismissClickListener(this)));
            dialog = new Dialog(host);
            dialog.setContentView(content);
        }
        dialog.show();
    }

    private TextView createButton(String text, View.OnClickListener listener) {
        TextView button = new TextView(host);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        int padding = (int) (16 * host.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        return button;
    }

    void onFirstAction() {
        takePhoto();
    }

    void onSecondAction() {
        selectFromAlbum();
    }

    public void takePhoto() {
        requestPermission(Manifest.permission.CAMERA, new FirstPermissionCallback(this));
    }

    public void selectFromAlbum() {
        requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new SecondPermissionCallback(this));
    }

    /**
     * Granted permissions go straight to the callback. Otherwise the system asks the user and the
     * callback hears a denial, so the action runs on the next tap once the user has granted it.
     */
    private void requestPermission(String permission, PermissionHelper.PermissionResultCallBack callBack) {
        if (ContextCompat.checkSelfPermission(host, permission) == PackageManager.PERMISSION_GRANTED) {
            callBack.onGranted();
        } else {
            ActivityCompat.requestPermissions(host, new String[]{permission}, 0);
            callBack.onDenied();
        }
    }

    void openCamera() {
        File photoFile = getPhotoFile(false);
        if (photoFile == null) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, toUri(photoFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        host.startActivityForResult(intent, 2);
    }

    void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        host.startActivityForResult(intent, 1);
    }

    /**
     * The photo file, or with crop true the separate crop file, both created when missing. Null
     * when the file cannot be created.
     */
    public File getPhotoFile(boolean crop) {
        File dir = host.getExternalCacheDir();
        if (dir == null) {
            dir = host.getCacheDir();
        }
        File file = new File(dir, crop ? "commune_photo_crop.jpg" : "commune_photo.jpg");
        if (!file.exists()) {
            try {
                if (!file.createNewFile()) {
                    return null;
                }
            } catch (IOException e) {
                return null;
            }
        }
        return file;
    }

    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * Crops input into outFile, or in place when outFile is null. A camera crop (from 2) on API 25
     * and later writes to the separate crop file, which useSeparateCropFile records.
     */
    public void cropPhoto(Uri input, File outFile, int from) {
        useSeparateCropFile = from == 2 && Build.VERSION.SDK_INT >= 25;
        Uri output = outFile != null ? toUri(outFile) : input;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(input, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", background ? 16 : 1);
        intent.putExtra("aspectY", background ? 9 : 1);
        intent.putExtra("outputX", background ? 750 : 300);
        intent.putExtra("outputY", background ? 422 : 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        host.startActivityForResult(intent, 3);
    }

    private Uri toUri(File file) {
        if (Build.VERSION.SDK_INT > 23) {
            return FileProvider.getUriForFile(host, FILE_PROVIDER_AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Sends the image as a JPEG in Base64 under the field named by type ("userImg" or
     * "backgroundImg"); PhotoUploadListener handles the answer.
     */
    public void uploadImage(Uri uri, String type) {
        lastUploadUri = uri;
        lastUploadType = type;
        Bitmap bitmap = null;
        try {
            InputStream in = host.getContentResolver().openInputStream(uri);
            if (in != null) {
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            bitmap = null;
        }
        if (bitmap == null) {
            CommuneMtaTracker.sendCommonEvent(host, noImageEventId, host.page_id);
            showUploadFailed(type);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.putJsonParam("ugcUserId", userId);
        httpSetting.putJsonParam(type, Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        httpSetting.setFunctionId("ugcModifyUserInfo");
        httpSetting.setPost(true);
        ExceptionReporter exceptionReporter = new ExceptionReporter(httpSetting);
        httpSetting.setListener(new PhotoUploadListener(this, bitmap, type, exceptionReporter));
        httpSetting.setNotifyUser(true);
        host.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * Offers to send the last upload again; the dialog is shown through the host's post.
     */
    void showUploadFailed(String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(host);
        builder.setMessage("userImg".equals(type) ? "头像上传失败，是否重试？" : "背景上传失败，是否重试？");
        builder.setPositiveButton("重试", new DismissAndRunListener(this));
        builder.setNegativeButton("取消", new DismissDialogListener(this));
        host.post(new ShowDialogRunnable(this, builder));
    }

    void runOnDismiss() {
        if (lastUploadUri != null) {
            uploadImage(lastUploadUri, lastUploadType);
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * A copy of bitmap with corners rounded by radius pixels.
     */
    public static Bitmap roundBitmap(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return output;
    }
}
