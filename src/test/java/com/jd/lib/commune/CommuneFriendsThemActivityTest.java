/*
 * Drives the background chooser through its whole flow under Robolectric. Each test opens the
 * screen for user1 and taps a choice. It then answers the album, camera and crop requests itself:
 * it writes small 32 by 18 images and feeds results back through the shadow activity. The crop
 * helper serves the cropped file through the shadow content resolver and lets background work
 * settle. assertUploaded then checks the shared Store and the next screen started. Store is read
 * under its class lock. A CommuneServer handler replaced in a test is dropped with Handlers.reset
 * before the upload is expected to succeed.
 */
package com.jd.lib.commune;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;

import com.jd.lib.commune.model.entity.CommuneFriendsThemListResult;
import com.jd.lib.commune.view.activity.CommuneFriendsThemActivity;
import com.jd.lib.commune.view.activity.CommuneFriendsThemPreviewActivity;
import com.jd.lib.commune.view.activity.CommunePersonHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;

import stubserver.CommuneServer;
import stubserver.Handlers;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing my home page's background (CommuneFriendsThemActivity), opened from my home page:
 * the default backgrounds, and my own photo from the album or the camera, cropped and uploaded.
 * There is no camera, album or crop screen here: the test answers their requests as they would.
 */
@RunWith(RobolectricTestRunner.class)
public class CommuneFriendsThemActivityTest {

    /**
     * Runs before every test. It forgets the file provider roots, serves requests and signs user1
     * in. It also grants the camera and storage read permissions, so any permission check the
     * screen makes finds them granted.
     */
    @Before
    public void setUp() throws ReflectiveOperationException {
        Screens.forgetFileProviderRoots();
        Screens.serve();
        Screens.signIn("user1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    // ---- job 7: default backgrounds ----

    @Test
    public void showsTheDefaultBackgroundsAndOpensThePreviewOnTheOneTapped() {
        // The screen takes the user whose background it edits under the ugcUserId extra, and the
        // preview receives it as UgcUserId.
        CommuneFriendsThemActivity activity = Screens.open(CommuneFriendsThemActivity.class, "ugcUserId", "user1");
        assertTrue(Screens.shows(activity, "晴空"));
        assertTrue(Screens.shows(activity, "森林"));
        assertTrue(Screens.shows(activity, "海岸"));

        // Tapping the second default opens the preview with the tapped background first: the list
        // holds four entries and starts at "森林".
        Screens.click(activity.findViewById(R.id.commune_friends_them_two));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommuneFriendsThemPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("森林", preview.getStringExtra("CurrentName"));
        assertEquals("user1", preview.getStringExtra("UgcUserId"));
        ArrayList<CommuneFriendsThemListResult.CommuneFriendsThemInfo> list = preview.getParcelableArrayListExtra("ThemList");
        assertEquals("森林", list.get(0).name);
        assertEquals(4, list.size());
        // The title bar's back button uses the common library's id, not this module's R.
        Screens.click(activity.findViewById(com.weltetia.common.R.id.jd_common_title_back));
        assertTrue(activity.isFinishing());
    }

    // ---- job 8: my own background ----

    @Test
    public void albumPhotoIsCroppedUploadedAndMyHomePageOpens() throws IOException {
        CommuneFriendsThemActivity activity = Screens.open(CommuneFriendsThemActivity.class, "ugcUserId", "user1");
        Screens.click(activity.findViewById(R.id.commune_friends_them_album));
        // The album button starts a pick for result rather than showing an image itself, and the
        // test plays the picker.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked image is a file in the activity's cache, returned as a file Uri in the result
        // data, the way a picker hands back its choice.
        File picked = Screens.image(new File(activity.getCacheDir(), "picked.jpg"), 32, 18);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        crop(activity);
        assertUploaded(activity);
    }

    @Test
    public void cameraPhotoIsCroppedIntoItsOwnFileAndUploaded() throws IOException {
        CommuneFriendsThemActivity activity = Screens.open(CommuneFriendsThemActivity.class, "ugcUserId", "user1");
        Screens.click(activity.findViewById(R.id.commune_friends_them_take_photo));
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera returns no data: it writes to the output Uri its intent carries. So the image
        // is written there before the empty OK result is delivered.
        Screens.image(Screens.output(activity, camera.intent), 32, 18);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        crop(activity);
        assertUploaded(activity);
    }

    @Test
    public void cancelledPickStartsNoCropAndAFailedUploadOffersARetry() throws IOException {
        CommuneFriendsThemActivity activity = Screens.open(CommuneFriendsThemActivity.class, "ugcUserId", "user1");
        Screens.click(activity.findViewById(R.id.commune_friends_them_album));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled pick carries no data, so the screen must queue no crop request after it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // From here the user info update throws, so the last step of the upload fails until
        // Handlers.reset drops this handler.
        CommuneServer.register("ugcModifyUserInfo", p -> {
            throw new RuntimeException();
        });
        Screens.click(activity.findViewById(R.id.commune_friends_them_album));
        pick = shadowOf(activity).getNextStartedActivityForResult();
        File picked = Screens.image(new File(activity.getCacheDir(), "picked.jpg"), 32, 18);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop(activity);
        // After that failure the test expects no image record kept and a retry dialog showing.
        assertTrue(Store.table("images").isEmpty());
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());

        // The reset must come before the retry tap, or the retried upload would meet the throwing
        // handler again.
        Handlers.reset();
        // The retry is the positive button, reached by casting the latest dialog to the platform
        // AlertDialog.
        Screens.click(((android.app.AlertDialog) retry).getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        assertUploaded(activity);
    }

    // ---- helpers ----

    /** Answers the crop request as the crop screen would: the cropped image in its output. */
    private static void crop(CommuneFriendsThemActivity activity) throws IOException {
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop result must come back on the request the screen started, which the test pins at
        // request code 3; receiveResult routes the result by that same intent.
        assertEquals(3, crop.requestCode);
        File cropped = Screens.image(Screens.output(activity, crop.intent), 32, 18);
        // The content resolver hands the cropped file over as the provider would.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(
                (Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), () -> open(cropped));
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Settling lets the upload that follows the crop run to its end before anything is
        // asserted.
        Screens.settle();
    }

    /**
     * Checks the end state of a successful upload. user1's backgroundImageUrl must end in the
     * single stored image's id plus ".jpg" under /images/, and the home page must be the next
     * explicit screen started.
     */
    private static void assertUploaded(CommuneFriendsThemActivity activity) {
        String url;
        // Both reads happen under the Store class lock, so the url and the image count come from
        // one consistent state.
        synchronized (Store.class) {
            url = Screens.user("user1").getString("backgroundImageUrl");
            assertEquals(1, Store.table("images").size());
        }
        assertTrue(url, url.endsWith("/images/" + Store.table("images").get(0).getString("id") + ".jpg"));
        Intent home = shadowOf(activity).getNextStartedActivity();
        // Intents started without a component are skipped until the explicit one for the home page
        // turns up.
        while (home.getComponent() == null) {
            home = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(CommunePersonHomeActivity.class.getName(), home.getComponent().getClassName());
    }

    /**
     * The input stream supplier cannot throw a checked exception, so a failed open is rethrown as
     * UncheckedIOException.
     */
    private static InputStream open(File file) {
        try {
            return new FileInputStream(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
