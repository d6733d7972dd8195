package com.jd.lib.commune;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.commune.view.CommentDialog;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.CommuneServer;
import stubserver.Handlers;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: opens screens as the host does (an Intent with string extras) against the server
 * stand-in, lets requests finish, and reads what the screen shows.
 */
public final class Screens {

    private Screens() {
    }

    /** Screens opened since the last serve(): destroyed there, so none hears the next test's events. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Starts the server stand-in over freshly seeded state, signed out, with no screen left open. */
    public static void serve() {
        close();
        CommuneServer.start();
        Handlers.reset();
        LoginUserHelper.getInstance().signOut();
    }

    public static void signIn(String pin) {
        LoginUserHelper.getInstance().signIn(pin);
        settle();
    }

    /** Opens the screen with extras given as name, value, name, value ... */
    public static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return open(type, intent);
    }

    /** Opens the screen from the Intent (extras of any type); it is destroyed at the next serve() or close(). */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        OPENED.add(controller);
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    /** Destroys the screens opened since the last serve() or close(), so none hears later events. */
    public static void close() {
        for (ActivityController<?> controller : OPENED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished or destroyed by the test itself
            }
        }
        OPENED.clear();
    }

    /** Lets the requests and the main thread's work finish (10 s at most). */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while ((HttpGroup.pendingRequests() > 0 || !shadowOf(Looper.getMainLooper()).isIdle())
                && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Whether a visible text of the screen contains the given text. */
    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** The first visible TextView whose text contains the given text, or null. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view and lets what it starts finish. */
    public static void click(View view) {
        view.performClick();
        settle();
    }

    /** Measures and lays out the screen at 1080 x 1920, as a device would before drawing it. */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The text of the screen's TextView with the id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first TextView under the view whose whole text is the given text (shown or not), or null. */
    public static View exact(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = exact(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list inside the screen's pull-to-refresh view with the id. */
    public static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) ((PullToRefreshBase<?>) activity.findViewById(id)).getRefreshableView();
    }

    /** The row of a list (the child of the RecyclerView) that holds the view. */
    public static View row(View view) {
        View row = view;
        ViewParent parent = row.getParent();
        while (!(parent instanceof RecyclerView)) {
            row = (View) parent;
            parent = row.getParent();
        }
        return row;
    }

    /** Scrolls the list to its last row and lets the loading that starts finish. */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    /** Pulls the list down as a user does and lets the reload finish. */
    public static void pullToRefresh(PullToRefreshBase<?> pull) {
        pull.setRefreshing();
        settle();
    }

    /** Taps the title bar's right text (the screen's publish button), which must be shown. */
    public static void publish(Activity activity) {
        View submit = activity.findViewById(com.weltetia.common.R.id.jd_common_title_right_text);
        assertEquals(View.VISIBLE, submit.getVisibility());
        click(submit);
    }

    /** Types the text into the comment dialog and sends it. */
    public static void send(CommentDialog dialog, String text) {
        View content = dialog.getWindow().getDecorView();
        ((EditText) content.findViewById(R.id.commune_input_edit)).setText(text);
        click(content.findViewById(R.id.commune_comment_dialog_send_view));
    }

    /** Opens a row's options popup and taps its action (report, or delete on one's own). */
    public static void popupAction(View optionsButton) {
        click(optionsButton);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.commune_answer_list_report));
    }

    /** Taps "删除" in the last dialog shown. */
    public static void confirmDelete() {
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(exact(confirm.getWindow().getDecorView(), "删除"));
    }

    /** The file a camera or crop request asked to be written (in the screen's cache folder). */
    public static File output(Activity activity, Intent request) {
        Uri uri = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        return new File(dir, uri.getLastPathSegment());
    }

    /**
     * Makes FileProvider forget the roots it kept from the first test: each test has its own
     * files and cache directories.
     */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Writes a black JPEG of the size to the file, as a camera or crop would. */
    public static File image(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** The first stored record of the table whose key holds the value, or null. */
    public static JSONObject record(String table, String key, String value) {
        synchronized (Store.class) {
            for (JSONObject record : Store.table(table)) {
                if (value.equals(record.getString(key))) {
                    return record;
                }
            }
        }
        return null;
    }

    /** The stored record of the table with the id, or null. */
    public static JSONObject record(String table, String id) {
        return record(table, "id", id);
    }

    /** The stored user with the pin, or null. */
    public static JSONObject user(String pin) {
        return record("users", "pin", pin);
    }

    /** The stored records of the table whose key holds the value. */
    public static List<JSONObject> where(String table, String key, String value) {
        List<JSONObject> found = new ArrayList<>();
        synchronized (Store.class) {
            for (JSONObject record : Store.table(table)) {
                if (value.equals(record.getString(key))) {
                    found.add(record);
                }
            }
        }
        return found;
    }

    /** Stores a question on product 100001 as if the user had asked it, newest of all. */
    public static void addQuestion(String pin, String content) {
        synchronized (Store.class) {
            JSONObject question = new JSONObject();
            question.put("id", Store.nextId());
            question.put("seq", Long.parseLong(question.getString("id")));
            question.put("productId", "100001");
            question.put("pin", pin);
            question.put("content", content);
            question.put("status", "1");
            question.put("created", "2026-01-02 10:00");
            question.put("followers", new JSONArray());
            Store.table("questions").add(question);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
