/*
 * Exercises the profile settings screen for a signed-in user. The screen loads the profile from
 * "getUgcUserInfoAll" and opens one editor activity per row with the current value. It shows the
 * value each editor returns, and uploads a new avatar through pick or camera followed by crop.
 * Editors are never really run: the test takes the intent the screen started and answers it with
 * receiveResult, using the result code and extra name that editor answers with. setUp clears
 * FileProvider's kept roots before serving and signs user1 in, so camera and crop outputs resolve
 * in this test's own cache folder.
 */
package com.jd.lib.commune;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.jd.lib.commune.view.activity.CommuneChangeIntroActivity;
import com.jd.lib.commune.view.activity.CommuneChangeNickNameActivity;
import com.jd.lib.commune.view.activity.CommuneChangeSecertActivity;
import com.jd.lib.commune.view.activity.CommuneChangeSexActivity;
import com.jd.lib.commune.view.activity.CommuneUserhomeSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import stubserver.CommuneServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My profile settings (CommuneUserhomeSettingActivity), opened from my home page: the profile
 * load, the avatar upload and the four editors it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CommuneUserhomeSettingActivityTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        Screens.forgetFileProviderRoots();
        Screens.serve();
        Screens.signIn("user1");
    }

    @Test
    public void showsMyProfileAndTheTitleBackReturns888() {
        // ugcUserId "user1" matches the signed-in pin, so the screen shows the seeded user1
        // profile.
        CommuneUserhomeSettingActivity activity = Screens.open(CommuneUserhomeSettingActivity.class, "ugcUserId", "user1");
        assertEquals("小明", Screens.text(activity, R.id.commune_tv_nickname));
        assertEquals("男", Screens.text(activity, R.id.commune_tv_sex));
        assertEquals("喜欢研究数码产品", Screens.text(activity, R.id.commune_tv_intro));

        // Back finishes the screen with result code 888, not with the default result.
        Screens.click(activity.findViewById(R.id.jd_common_title_back));
        assertEquals(888, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyIntroShowsThePlaceholderAndOtherGenderShows保密() {
        // Signs in user4 over setUp's user1. user4's stored intro is empty, and its gender is
        // neither "0" nor "1", which show "男" and "女".
        Screens.signIn("user4");
        CommuneUserhomeSettingActivity activity = Screens.open(CommuneUserhomeSettingActivity.class, "ugcUserId", "user4");
        assertEquals("一句话秀出你的个性", Screens.text(activity, R.id.commune_tv_intro));
        assertEquals("保密", Screens.text(activity, R.id.commune_tv_sex));
    }

    @Test
    public void failedLoadToastsAndLeavesTheRowsInert() {
        // With the profile load throwing, the screen holds no profile, so tapping the nickname and
        // sex rows starts no editor and getNextStartedActivity stays null.
        CommuneServer.register("getUgcUserInfoAll", p -> {
            throw new RuntimeException();
        });
        CommuneUserhomeSettingActivity activity = Screens.open(CommuneUserhomeSettingActivity.class, "ugcUserId", "user1");
        assertEquals("获取用户信息失败", ShadowToast.getTextOfLatestToast());
        Screens.click(activity.findViewById(R.id.commune_setting_nickname_layout));
        Screens.click(activity.findViewById(R.id.commune_setting_sex_layout));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void opensEachEditorWithMyValuesAndShowsWhatItReturns() {
        CommuneUserhomeSettingActivity activity = Screens.open(CommuneUserhomeSettingActivity.class, "ugcUserId", "user1");

        // Each editor has its own request code: nickname 4, sex 5, intro 6 and secret 3. Each
        // answer uses a distinct result code from 6 to 9. The extra names differ between launch
        // and result, for example "gender" going out and "sex" coming back.
        Intent nickname = edit(activity, R.id.commune_setting_nickname_layout, CommuneChangeNickNameActivity.class, 4);
        assertEquals("小明", nickname.getStringExtra("nickname"));
        shadowOf(activity).receiveResult(nickname, 6, new Intent().putExtra("nickname", "明明"));
        assertEquals("明明", Screens.text(activity, R.id.commune_tv_nickname));

        Intent sex = edit(activity, R.id.commune_setting_sex_layout, CommuneChangeSexActivity.class, 5);
        assertEquals("0", sex.getStringExtra("gender"));
        // Returning sex "1" changes the shown text from "男", which gender "0" showed, to "女".
        shadowOf(activity).receiveResult(sex, 7, new Intent().putExtra("sex", "1"));
        assertEquals("女", Screens.text(activity, R.id.commune_tv_sex));

        Intent intro = edit(activity, R.id.commune_setting_intro_layout, CommuneChangeIntroActivity.class, 6);
        assertEquals("喜欢研究数码产品", intro.getStringExtra("summary"));
        // An empty intro returned by the editor brings back the placeholder, the same text shown
        // for user4's empty stored intro.
        shadowOf(activity).receiveResult(intro, 8, new Intent().putExtra("intro", ""));
        assertEquals("一句话秀出你的个性", Screens.text(activity, R.id.commune_tv_intro));

        Intent secret = edit(activity, R.id.commune_setting_secert_layout, CommuneChangeSecertActivity.class, 3);
        assertEquals("1", secret.getStringExtra("showDynamic"));
        // Reopening the secret editor checks that the returned "0" was kept: the next launch
        // passes it as "showDynamic" instead of the loaded "1".
        shadowOf(activity).receiveResult(secret, 9, new Intent().putExtra("secret", "0"));
        secret = edit(activity, R.id.commune_setting_secert_layout, CommuneChangeSecertActivity.class, 3);
        assertEquals("0", secret.getStringExtra("showDynamic"));
    }

    @Test
    public void albumPhotoIsCroppedUploadedAndShownAsMyPicture() throws IOException {
        CommuneUserhomeSettingActivity activity = pick("从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The album choice starts ACTION_PICK. Its answer carries the chosen image as the result's
        // data Uri, here a 32 x 32 JPEG written into the cache folder.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = Screens.image(new File(activity.getCacheDir(), "picked.jpg"), 32, 32);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        cropAndCheckUploaded(activity);
    }

    @Test
    public void cameraPhotoIsCroppedIntoItsOwnFileUploadedAndShown() throws IOException {
        CommuneUserhomeSettingActivity activity = pick("拍照");
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A camera result carries no data, because the screen reads the file it named in
        // EXTRA_OUTPUT. So the image is written there before RESULT_OK is returned with an empty
        // Intent.
        Screens.image(Screens.output(activity, camera.intent), 32, 32);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        cropAndCheckUploaded(activity);
    }

    private static CommuneUserhomeSettingActivity pick(String choice) {
        // Granting both permissions up front lets either choice go straight to its intent without
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        CommuneUserhomeSettingActivity activity = Screens.open(CommuneUserhomeSettingActivity.class, "ugcUserId", "user1");
        Screens.click(activity.findViewById(R.id.commune_setting_icon_layout));
        // Tapping the avatar row shows a chooser dialog, and the option is clicked by its visible
        // text.
        Dialog chooser = ShadowDialog.getLatestDialog();
        Screens.click(Screens.find(chooser.getWindow().getDecorView(), choice));
        return activity;
    }

    /** Answers the crop request as the crop screen would, then checks the upload and the picture. */
    private static void cropAndCheckUploaded(CommuneUserhomeSettingActivity activity) throws IOException {
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(1, crop.intent.getIntExtra("aspectX", 0));
        // The crop request must carry aspectX 1. As with the camera, the cropped image is the file
        // named in the request's EXTRA_OUTPUT, which is written before RESULT_OK is returned.
        Screens.image(Screens.output(activity, crop.intent), 32, 32);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Lets the upload requests finish before the store and the toast are read.
        Screens.settle();

        String url = user("user1").getString("imgUrl");
        // The stored imgUrl must end with the id of the first record in the "images" table, so the
        // check relies on this upload being the only image stored in the test.
        assertTrue(url, url.endsWith("/images/" + Store.table("images").get(0).getString("id") + ".jpg"));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        ImageView avatar = activity.findViewById(R.id.commune_setting_icon);
        // A BitmapDrawable shows the uploaded picture was decoded and set on the avatar view.
        assertTrue(avatar.getDrawable() instanceof BitmapDrawable);
    }

    /**
     * Clicks the row, takes the next activity started for result, and checks its class, its
     * request code and its "ugcUserId" extra. The returned intent is what receiveResult needs to
     * route the answer back to that request.
     */
    private static Intent edit(Activity activity, int row, Class<?> editor, int requestCode) {
        Screens.click(activity.findViewById(row));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(editor.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        assertEquals("user1", started.intent.getStringExtra("ugcUserId"));
        return started.intent;
    }

    /**
     * Scans the "users" table by pin and returns null when no user has it.
     */
    static JSONObject user(String pin) {
        for (JSONObject user : Store.table("users")) {
            if (pin.equals(user.getString("pin"))) {
                return user;
            }
        }
        return null;
    }
}
