/*
 * Checks the featured rotator at the top of the home screen. Left and right move through its items
 * and wrap, and center runs the current item's action. Idling expands it to a full-screen image,
 * and moving down collapses it. Its dot indicator draws one larger dot for the current item;
 * dotWidths renders the indicator into a bitmap and measures the runs of drawn columns.
 */
package com.amazon.gamehub.widgets.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.amazon.gamehub.Await;
import com.amazon.gamehub.R;
import com.amazon.gamehub.activities.VideoPlayerActivity;
import com.amazon.gamehub.fragments.HomeTv;

import host.HostRunner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(HostRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class FeaturedRotatorTest {
    private final HomeTv home = new HomeTv();

    @Before
    public void startHome() {
        home.start();
    }

    @Test
    public void leftAndRightWrapAroundAndEnterRunsTheItemsAction() {
        home.press("DPAD_LEFT");
        // Left then right returns to the starting item while focus stays on the learn-more button.
        assertEquals("Orbit Tactics", home.text("primary_text"));
        home.press("DPAD_RIGHT");
        assertEquals("Lumen Drift", home.text("primary_text"));
        home.press("DPAD_RIGHT");
        assertEquals("A castle, a dragon and you.", home.text("secondary_text"));
        assertEquals(home.view("learn_more"), home.focused());

        // Center on learn-more starts the video player with the current item's clip.
        home.press("DPAD_CENTER");
        assertTrue(home.tv.top() instanceof VideoPlayerActivity);
        assertTrue(home.tv.top().getIntent().getStringExtra("com.amazon.gamehub.extra.VIDEO_URL").endsWith("/media/orange.mp4"));
    }

    @Test
    public void idleExpandsTheRotatorAndLeavingItCollapsesIt() {
        View fullScreenImage = home.view("background_video_view_switcher").findViewById(R.id.background_image_container);
        // The full-screen image starts fully transparent.
        assertEquals(0f, fullScreenImage.getAlpha(), 0f);
        // After 3400 ms with no keys the image is fully opaque and both the button and the pills
        // have moved down.
        home.idle(3400);
        assertEquals(1f, fullScreenImage.getAlpha(), 0f);
        assertTrue(home.view("learn_more").getTranslationY() > 0);
        assertTrue(home.view("category_nav_container").getTranslationY() > 0);

        // One press down leaves the rotator for the pills, hiding both the full-screen image and
        // the rotator container.
        home.press("DPAD_DOWN");
        assertEquals("All games", home.focusedName());
        assertEquals(0f, fullScreenImage.getAlpha(), 0f);
        assertEquals(0f, home.view("featured_rotator_container").getAlpha(), 0f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDotsShowEveryItemWithTheChosenOneLarger() {
        Await.until(home.tv, () -> largerDot(dotWidths(), 0));
        home.press("DPAD_RIGHT");
        Await.until(home.tv, () -> largerDot(dotWidths(), 1));
    }

    /**
     * True when exactly three dots exist, the chosen one is wider than the next, and the other two
     * are equal; widths [24, 8, 8] pass for chosen 0 but fail for chosen 1, since 8 > 8 is false.
     */
    private static boolean largerDot(List<Integer> widths, int chosen) {
        return widths.size() == 3 && widths.get(chosen) > widths.get((chosen + 1) % 3)
                && widths.get((chosen + 1) % 3).equals(widths.get((chosen + 2) % 3));
    }

    /** The widths of the dots the indicator draws, left to right. */
    private List<Integer> dotWidths() {
        View dots = home.view("dot_indicator");
        // The view is drawn off screen into an ARGB bitmap of its own size so its pixels can be
        // read.
        Bitmap bitmap = Bitmap.createBitmap(dots.getWidth(), dots.getHeight(), Bitmap.Config.ARGB_8888);
        dots.draw(new Canvas(bitmap));
        List<Integer> widths = new ArrayList<>();
        int run = 0;
        // The loop runs one column past the right edge, where the inner loop does nothing and
        // drawn stays false, so a dot touching the edge still closes its run.
        for (int x = 0; x <= bitmap.getWidth(); x++) {
            boolean drawn = false;
            for (int y = 0; x < bitmap.getWidth() && y < bitmap.getHeight(); y++) {
                // A column counts as drawn if any pixel in it has a nonzero alpha.
                drawn |= Color.alpha(bitmap.getPixel(x, y)) > 0;
            }
            if (drawn) {
                run++;
            } else if (run > 0) {
                widths.add(run);
                run = 0;
            }
        }
        return widths;
    }
}
