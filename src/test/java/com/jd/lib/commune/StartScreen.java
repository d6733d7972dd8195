/*
 * Starts the test server, signs in the user named by the login property if one is given, then
 * launches the activity named by the screen property under Robolectric with extras parsed from the
 * extras property. Once Screens.settle returns, it prints the texts that Screens.texts collects
 * from the window and writes a PNG of the drawn window to target/screens. The server and sign-in
 * come before the activity is built, so both are in place when the activity is created.
 */
package com.jd.lib.commune;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.weltetia.common.login.LoginUserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.CommuneServer;

/**
 * The start: opens one screen as the host app would, under Robolectric.
 * mvn -B -q test -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false
 *     -Dscreen=CommuneListActivity -Dextras="productSku=100001,sourceType=1" [-Dlogin=pin]
 * An extra's value is a string; "i:3", "l:3" and "b:true" give an int, a long and a boolean.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "CommuneListActivity");
        CommuneServer.start();
        String login = System.getProperty("login");
        if (login != null && !login.isEmpty()) {
            LoginUserHelper.getInstance().signIn(login);
        }
        Class<?> type;
        try {
            // A name that contains a dot is taken as a full class name; a bare name such as
            // CommuneListActivity is looked up in com.jd.lib.commune.view.activity.
            type = Class.forName(screen.contains(".") ? screen : "com.jd.lib.commune.view.activity." + screen);
        } catch (ClassNotFoundException e) {
            System.out.println("START: " + screen + " is not in the build");
            return;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // With no extras property, "" splits to one empty string, which has no '=' and is skipped.
        // Pairs such as "=x" (eq 0) or "flag" (eq -1) are skipped too. For example,
        // "productSku=100001,sourceType=i:1" puts the string "100001" and the int 1.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                putExtra(intent, pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
        Screens.settle();
        View root = activity.getWindow().getDecorView();
        System.out.println("START: " + type.getName() + " texts:");
        for (String text : Screens.texts(root)) {
            System.out.println("  " + text);
        }
        File dir = new File("target/screens");
        // An existing folder is fine here; the result of mkdirs is not checked.
        dir.mkdirs();
        // The file is named after the simple class name, so running the same screen again
        // overwrites its PNG.
        File png = new File(dir, type.getSimpleName() + ".png");
        // A window that was not laid out can report a width or height of 0, which
        // Bitmap.createBitmap rejects, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START: screen written to " + png.getPath());
    }

    private static void putExtra(Intent intent, String name, String value) {
        // The prefix chooses the type, and the rest is parsed: "i:3" gives int 3 and "l:3" gives
        // long 3. A bad number throws NumberFormatException and fails the test. "b:" gives true
        // only for "true" in any case, and false for anything else. A value with no known prefix,
        // such as "x:1", stays a string.
        if (value.startsWith("i:")) {
            intent.putExtra(name, Integer.parseInt(value.substring(2)));
        } else if (value.startsWith("l:")) {
            intent.putExtra(name, Long.parseLong(value.substring(2)));
        } else if (value.startsWith("b:")) {
            intent.putExtra(name, Boolean.parseBoolean(value.substring(2)));
        } else {
            intent.putExtra(name, value);
        }
    }
}
