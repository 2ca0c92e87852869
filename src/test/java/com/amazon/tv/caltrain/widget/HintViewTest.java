/*
 * Checks the hint view's rotation: with two hints, 100 ms fades and one second per hint, it shows
 * each hint in turn, wraps back to the first, and notifies fade-in observers once per shown hint.
 * Hiding stops the cycle and drops the observers. Time is advanced by idling the main looper, so
 * every step follows from posted delays.
 */
package com.amazon.tv.caltrain.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import host.HostRunner;

@RunWith(HostRunner.class)
public class HintViewTest {
    /**
     * Incremented by the observer registered in setUp; the tests read it as the number of fade-ins
     * so far.
     */
    private final AtomicInteger mFadeIns = new AtomicInteger();
    private HintView mHint;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mHint = new HintView(activity, null);
        // The first hint carries bold markup, which is gone from the shown text.
        mHint.setHints(new String[] {"Press <b>Menu</b> for options", "Hold Home for settings"});
        mHint.setFadeInDuration(100, TimeUnit.MILLISECONDS);
        mHint.setFadeOutDuration(100, TimeUnit.MILLISECONDS);
        mHint.setTimePerHint(1, TimeUnit.SECONDS);
        mHint.addFadeInObserver(mFadeIns::incrementAndGet);
        activity.setContentView(mHint);
    }

    private static void idleFor(long millis) {
        // Runs the main looper's posted tasks that fall due within that much simulated time; this
        // drives the fades and hint changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void rotatesItsHintsAndTellsObservers() {
        idleFor(200);
        assertEquals("Press Menu for options", mHint.getText().toString());
        assertEquals(1, mFadeIns.get());
        // 200 + 1200 = 1400 ms is past one second per hint plus the fades, so the second hint is
        // showing.
        idleFor(1200);
        assertEquals("Hold Home for settings", mHint.getText().toString());
        assertEquals(2, mFadeIns.get());
        // 2700 ms in total: the rotation has wrapped to position 0 and a third fade-in has
        // happened.
        idleFor(1300);
        assertEquals(0, mHint.getCurrentHintPosition());
        assertEquals(3, mFadeIns.get());
    }

    @Test
    public void hideStopsCyclingAndDropsObservers() {
        idleFor(200);
        mHint.hide();
        assertFalse(mHint.isCyclingHints());
        assertEquals(View.GONE, mHint.getVisibility());
        idleFor(2000);
        // Still at position 0 after 2000 ms because cycling stopped.
        assertEquals(0, mHint.getCurrentHintPosition());

        mHint.startAnimation();
        idleFor(1400);
        assertTrue(mHint.isCyclingHints());
        // Restarting cycles again and reaches the second hint, yet the count stays at 1 because
        // hide dropped the observer added in setUp.
        assertEquals(1, mHint.getCurrentHintPosition());
        assertEquals(1, mFadeIns.get());
    }
}
