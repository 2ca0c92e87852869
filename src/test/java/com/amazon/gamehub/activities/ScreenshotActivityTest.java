/*
 * Checks the screenshot viewer, reached both from a screenshot tile on the detail page and by
 * starting it with a list of URLs. The screenshot on screen is identified by matching the centre
 * pixel of the shown bitmap against the centre pixels of the stub images. Those images are read
 * before each test, so their centre colours must differ. Right and R1 step forward, and left and
 * L1 step back, wrapping at both ends.
 */
package com.amazon.gamehub.activities;

import static com.amazon.gamehub.Await.until;
import static com.amazon.gamehub.activities.Screens.deeplink;
import static com.amazon.gamehub.activities.Screens.media;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.amazon.gamehub.R;
import com.amazon.gamehub.views.AnimatedClickableBorderedImageView;

import host.HostRunner;
import host.Tv;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Screens.TV)
public class ScreenshotActivityTest {
    /**
     * The order here sets the URL order in the direct-start test, so index 0 is the first URL
     * passed.
     */
    private static final String[] SHOTS = {"shot-1.png", "shot-2.png", "shot-3.png"};
    /**
     * colours[i] holds the centre pixel of SHOTS[i] and is filled before each test.
     */
    private final int[] colours = new int[SHOTS.length];

    @Before
    public void readScreenshots() throws IOException {
        for (int i = 0; i < SHOTS.length; i++) {
            // The path is relative to the directory the tests run in.
            byte[] png = Files.readAllBytes(Paths.get("stubs/media", SHOTS[i]));
            colours[i] = center(BitmapFactory.decodeByteArray(png, 0, png.length));
        }
    }

    @Test
    public void screenshotTileOpensTheViewerAndRightShowsTheNext() {
        Tv tv = new Tv(300);
        tv.start(deeplink("detail?pid=p-lumen"));
        until(tv, () -> tv.texts().contains("Screenshots"));
        while (!(Screens.focused(tv) instanceof AnimatedClickableBorderedImageView)) {
            tv.press("DPAD_DOWN");
        }
        tv.press("DPAD_CENTER");
        until(tv, () -> tv.top() instanceof ScreenshotActivity);
        // shown returns -1 until a bitmap is in, so waiting for a value of at least 0 means an
        // image has loaded.
        until(tv, () -> shown(tv) >= 0);
        int first = shown(tv);
        // The viewer opens on the tile's screenshot, with all of the product's to page through.
        assertTrue(tv.top().getIntent().getStringExtra(ScreenshotActivity.EXTRA_SELECTED_SCREENSHOT_URL)
                .endsWith("/media/" + SHOTS[first]));
        // The intent carries every screenshot of the product, not only the selected one.
        assertEquals(SHOTS.length, tv.top().getIntent().getStringArrayListExtra(ScreenshotActivity.EXTRA_SCREENSHOT_URLS).size());

        tv.press("DPAD_RIGHT");
        // Right advances by one modulo the count; with first = 2 the next shown is 0.
        until(tv, () -> shown(tv) == (first + 1) % SHOTS.length);
    }

    @Test
    public void viewerWrapsAroundAndPagesWithTheShoulderButtons() {
        Tv tv = new Tv(300);
        ArrayList<String> urls = new ArrayList<>();
        for (String shot : SHOTS) {
            urls.add(media("/media/" + shot));
        }
        tv.start(ScreenshotActivity.create(tv.app, urls.get(0), urls));
        // Trace: from index 0, left wraps to 2, R1 steps forward and wraps to 0, and L1 steps back
        // and wraps to 2.
        until(tv, () -> shown(tv) == 0);
        tv.press("DPAD_LEFT");
        until(tv, () -> shown(tv) == 2);
        tv.press("BUTTON_R1");
        until(tv, () -> shown(tv) == 0);
        tv.press("BUTTON_L1");
        until(tv, () -> shown(tv) == 2);
    }

    /** Which screenshot the viewer shows, by its colour; -1 while none is in. */
    private int shown(Tv tv) {
        // The switcher's current view is the image now on screen, not the one being prepared.
        ImageView image = (ImageView) ((ViewSwitcher) tv.top().findViewById(R.id.screenshot_image_switcher)).getCurrentView();
        Drawable drawable = image.getDrawable();
        // A crossfade wraps the new bitmap as layer 1, so that layer is read.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        // A null or non-bitmap drawable means no screenshot is in yet.
        if (!(drawable instanceof BitmapDrawable)) {
            return -1;
        }
        // The first stub with an equal centre colour wins, and a colour matching none also gives
        // -1.
        int colour = center(((BitmapDrawable) drawable).getBitmap());
        for (int i = 0; i < SHOTS.length; i++) {
            if (colours[i] == colour) {
                return i;
            }
        }
        return -1;
    }

    private static int center(Bitmap bitmap) {
        // Integer division picks the middle pixel; a 5×3 bitmap gives (2, 1).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
