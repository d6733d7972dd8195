/*
 * Writes two square black PNGs, 64 and 16 pixels wide, to the app cache as file urls and opens the
 * avatar screen with them. It tells which one is shown by the intrinsic width of the ImageView's
 * drawable. The other test checks that tapping the picture or the back button finishes the screen.
 */
package com.jd.lib.commune;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.jd.lib.commune.view.activity.CommuneIconActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The large avatar (CommuneIconActivity), opened from the home page's avatar with the big and
 * small picture urls.
 */
@RunWith(RobolectricTestRunner.class)
public class CommuneIconActivityTest {

    private String big;
    private String small;

    @Before
    public void setUp() throws IOException {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        big = image(new File(dir, "big.png"), 64);
        small = image(new File(dir, "small.png"), 16);
    }

    @Test
    public void showsTheBigPictureElseTheSmallOne() {
        CommuneIconActivity activity = Screens.open(CommuneIconActivity.class, "icon_url_big", big, "icon_url_small", small);
        assertEquals(64, shown(activity).getIntrinsicWidth());

        // With no big url given, the screen falls back to the small picture: width 16, not 64.
        activity = Screens.open(CommuneIconActivity.class, "icon_url_big", "", "icon_url_small", small);
        assertEquals(16, shown(activity).getIntrinsicWidth());
    }

    @Test
    public void aTapOnThePictureOrBackCloses() {
        CommuneIconActivity activity = Screens.open(CommuneIconActivity.class, "icon_url_big", big, "icon_url_small", small);
        Screens.click(activity.findViewById(R.id.icon_layout));
        assertTrue(activity.isFinishing());

        // A fresh screen is opened because the first one is already finishing.
        activity = Screens.open(CommuneIconActivity.class, "icon_url_big", big, "icon_url_small", small);
        Screens.click(activity.findViewById(R.id.commune_btn_back));
        assertTrue(activity.isFinishing());
    }

    private static Drawable shown(CommuneIconActivity activity) {
        return ((ImageView) activity.findViewById(R.id.commune_icon_img)).getDrawable();
    }

    private static String image(File file, int size) throws IOException {
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", file);
        return "file://" + file.getAbsolutePath();
    }
}
