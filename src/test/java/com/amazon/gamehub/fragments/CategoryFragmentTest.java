/*
 * Checks the home page as the launcher shows it, through the HomeTv helper. It covers the rows and
 * focus, the rotating hints and the product detail panel as the D-pad moves. It also covers a
 * finish before the first rows are filled, and the failure message shown offline that gives way to
 * the rows when the network returns. The first test also checks that the backend was asked for the
 * page with the category_rows_gamehub:all service token.
 */
package com.amazon.gamehub.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.amazon.gamehub.Await;
import com.amazon.tv.caltrain.widget.HintView;

import host.Host;
import host.HostRunner;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(HostRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class CategoryFragmentTest {
    /**
     * The message the page shows when its rows cannot be fetched; the offline test waits for it,
     * then checks it is gone.
     */
    private static final String FAILURE = "Something went wrong. Please try again later.";

    private final HomeTv home = new HomeTv();

    @Test
    public void launcherShowsTheHomePageAndTheDpadBrowsesIt() {
        home.start();
        assertTrue(home.tv.texts().containsAll(List.of("Games", "Lumen Drift", "See the game",
                "All games", "Family", "New", "Popular", "Editor's pick", "Live now", "Get started")));
        assertEquals("See the game", home.focusedName());
        assertTrue(Host.backend().calls().stream().anyMatch(call -> call.api().equals("getPage")
                && call.body().contains("\"serviceToken\":\"category_rows_gamehub:all\"")));

        // Hints rotate while the focus is off the rotator.
        home.press("DPAD_DOWN");
        assertEquals("All games", home.focusedName());
        // Runs the main looper's clock 4500 ms forward, after which the hint must read the
        // menu-button tip.
        home.idle(4500);
        assertEquals("Press \u2630 on a game for more options", home.find(HintView.class).getText().toString());

        home.press("DPAD_DOWN");
        // The second press lands on a game tile, an ImageView that must already have its artwork
        // drawable.
        assertNotNull(((ImageView) home.focused()).getDrawable());
        // The detail panel fills asynchronously, so its title is awaited; Right then moves to the
        // next game, and the panel must follow.
        Await.until(home.tv, () -> home.text("product_detail_title").equals("Lumen Drift"));
        assertEquals("1,204 ratings", home.text("star_rating_reviewer_count"));
        home.press("DPAD_RIGHT");
        Await.until(home.tv, () -> home.text("product_detail_title").equals("Orbit Tactics"));
    }

    @Test
    public void leavingBeforeTheFirstRowsAreFilledIsQuiet() throws InterruptedException {
        home.launch();
        // The rows' first answer fills them one transition (250 ms of the app's clock) later.
        long end = System.currentTimeMillis() + 10_000;
        while (ShadowLog.getLogs().stream()
                .noneMatch(log -> log.msg.endsWith("Page rows content loaded."))) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Finishing right after the load message, then running 500 ms past the 250 ms transition,
        // must leave no activity on top.
        home.tv.top().finish();
        home.tv.settle();
        home.idle(500);
        assertNull(home.tv.top());
    }

    @Test
    public void pageMessageWhileOfflineThenReloadWhenTheNetworkReturns() {
        // With the network off, the backend cannot be reached, so the launch shows FAILURE instead
        // of rows.
        Host.setNetwork(false);
        home.launch();
        home.awaitText(FAILURE);

        // Nothing is pressed here: turning the network back on must by itself bring the rows and
        // return focus to the rotator's button.
        Host.setNetwork(true);
        home.awaitText("Popular");
        assertFalse(home.tv.texts().contains(FAILURE));
        assertEquals("See the game", home.focusedName());
    }
}
