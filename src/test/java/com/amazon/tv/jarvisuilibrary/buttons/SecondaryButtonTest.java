/*
 * Checks the secondary button's focus styling, click handling and focus search. Two focusable
 * buttons sit side by side in a row. The tests move focus between them and compare text color and
 * background gradient. They also check that focusSearch follows a next-focus-right id only when a
 * view in the window has it.
 */
package com.amazon.tv.jarvisuilibrary.buttons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.KeyEvent;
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
public class SecondaryButtonTest {
    private Activity mActivity;
    private SecondaryButton mPlay;
    private SecondaryButton mInfo;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout row = new LinearLayout(mActivity);
        mPlay = new SecondaryButton(mActivity, null);
        mInfo = new SecondaryButton(mActivity, null);
        for (SecondaryButton button : new SecondaryButton[] {mPlay, mInfo}) {
            button.setFocusable(true);
            row.addView(button);
        }
        mActivity.setContentView(row);
        // laid out on the display's next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    @Test
    public void focusAndClickChangeTheButton() {
        AtomicInteger clicks = new AtomicInteger();
        mPlay.setOnClickListener(v -> clicks.incrementAndGet());
        mInfo.requestFocus();
        // Unfocused: gray_200 text and a gradient with no colors set.
        assertEquals(mActivity.getColor(R.color.gray_200), mPlay.getCurrentTextColor());
        assertNull(((GradientDrawable) mPlay.getBackground()).getColors());

        mPlay.requestFocus();
        // Focused: gray_500 text and a gradient with colors.
        assertEquals(mActivity.getColor(R.color.gray_500), mPlay.getCurrentTextColor());
        assertNotNull(((GradientDrawable) mPlay.getBackground()).getColors());
        // A full press, down then up, on the focused button yields exactly one click.
        mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(1, clicks.get());

        mInfo.requestFocus();
        // Losing focus restores the unfocused text color.
        assertEquals(mActivity.getColor(R.color.gray_200), mPlay.getCurrentTextColor());
    }

    @Test
    public void focusSearchFollowsNextFocusOverrides() {
        View below = new View(mActivity);
        below.setId(View.generateViewId());
        below.setFocusable(true);
        ((LinearLayout) mPlay.getParent()).addView(below);
        // The result with no override, kept to compare against the fallback below.
        View usual = mPlay.focusSearch(View.FOCUS_RIGHT);

        mPlay.setNextFocusRightId(below.getId());
        assertSame(below, mPlay.focusSearch(View.FOCUS_RIGHT));
        mPlay.setNextFocusRightId(View.generateViewId()); // not in the window
        // An id that no view in the window has leads back to the usual search result.
        assertSame(usual, mPlay.focusSearch(View.FOCUS_RIGHT));
    }
}
