/*
 * Checks BorderedFrameLayout inside a Robolectric activity whose main looper is moved forward by
 * hand through idleFor. The first test moves focus between the card and a plain view and plays the
 * default style's click animation. The second builds a card with border style 2 and checks that
 * its helper runs the click action late, only once, and not at all when canceled. Both tests count
 * click actions in mClicks and read the animator tag to see that an animation has ended.
 */
package com.amazon.tv.jarvisuilibrary.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.amazon.tv.jarvisuilibrary.R;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import host.HostRunner;

@RunWith(HostRunner.class)
public class BorderedFrameLayoutTest {
    /**
     * Counts click actions run by the helper. JUnit makes a new instance for each test, so each
     * test starts at zero.
     */
    private final AtomicInteger mClicks = new AtomicInteger();
    /**
     * Off-screen target of 300 by 200, the same size the card gets in the row, so each draw()
     * renders the whole card.
     */
    private final Canvas mCanvas = new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
    private Activity mActivity;
    /**
     * Smallest horizontal scale seen after any click-level draw. It starts at 1, so any shrink
     * shows up as a value below 1.
     */
    private float mMinScale = 1f;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs the main looper's tasks that come due as its clock moves forward by millis. The click
     * animations advance only through this.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void focusDrawsTheBorderAndClickShrinksTheCard() {
        // Draws on each click-level change, as the frame after invalidate() does on a device.
        BorderedFrameLayout card = new BorderedFrameLayout(mActivity, null) {
            @Override
            public void setClickLevel(float level) {
                super.setClickLevel(level);
                draw(mCanvas);
                // Read right after the draw, so the scale recorded is the one that frame showed.
                mMinScale = Math.min(mMinScale, getScaleX());
            }
        };
        View other = new View(mActivity);
        other.setFocusable(true);
        LinearLayout row = new LinearLayout(mActivity);
        row.addView(card, 300, 200);
        row.addView(other, 10, 10);
        mActivity.setContentView(row);
        // Mirrors focus into the selection level: 1 while focused, 0 otherwise.
        card.setOnFocusChangeListener((v, hasFocus) -> card.setSelectionLevel(hasFocus ? 1f : 0f));
        // Runs the work posted while the row was attached, before focus moves.
        idleFor(10);

        card.requestFocus();
        card.draw(mCanvas);
        assertFalse("the border is drawn outside the card", card.getClipToOutline());

        IBorderHelper helper = BorderHelperProvider.getInstance()
                .get(card.getBorderStyle(), mActivity.getApplication());
        // The default style runs the action at once, so the count is 1 before any idling.
        helper.playClickAnimation(card, mClicks::incrementAndGet);
        assertEquals(1, mClicks.get());
        idleFor(500);
        // Within 500 ms the card shrank on some frame, came back to full scale, and lost its
        // animator tag once the animation ended.
        assertTrue(mMinScale < 1f);
        assertEquals(1f, card.getScaleX(), 0f);
        assertNull(card.getTag(R.id.border_click_animator));

        // Focus leaving sets the selection level back to 0 through the listener, and the card
        // clips to its outline again.
        other.requestFocus();
        card.draw(mCanvas);
        assertTrue(card.getClipToOutline());
    }

    @Test
    public void farFieldStyleRunsTheClickActionAtTheEndUnlessCanceled() {
        BorderedFrameLayout card = new BorderedFrameLayout(mActivity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.jvBorderStyle, "2").build());
        IBorderHelper helper = BorderHelperProvider.getInstance()
                .get(card.getBorderStyle(), mActivity.getApplication());
        assertTrue(helper instanceof FarFieldBorderHelper);

        helper.playClickAnimation(card, mClicks::incrementAndGet);
        helper.playClickAnimation(card, mClicks::incrementAndGet); // ignored while one runs
        assertEquals(0, mClicks.get());
        // After the animation's time has passed, only the first call's action has run: one, not
        // two.
        idleFor(400);
        assertEquals(1, mClicks.get());

        helper.playClickAnimation(card, mClicks::incrementAndGet);
        // Canceling before the end drops the action, so the count stays at 1 and the tag is
        // cleared.
        helper.cancelClickAnimation(card);
        idleFor(400);
        assertEquals(1, mClicks.get());
        assertNull(card.getTag(R.id.border_click_animator));
    }
}
