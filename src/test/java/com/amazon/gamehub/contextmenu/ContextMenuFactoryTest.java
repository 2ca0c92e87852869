/*
 * Opens the launcher, moves with the D-pad and presses MENU to check the context menu's options. A
 * game tile lists its own actions, while a category lists only the fixed controller option.
 * Choosing Watch trailer starts the video player on the game's trailer. Choosing the controller
 * option sends the system settings intent outside while the main screen stays.
 */
package com.amazon.gamehub.contextmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.amazon.gamehub.Await;
import com.amazon.gamehub.activities.MainActivity;
import com.amazon.gamehub.activities.VideoPlayerActivity;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuActivity;

import host.HostRunner;
import host.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

@RunWith(HostRunner.class)
public class ContextMenuFactoryTest {
    /**
     * One simulated TV per test instance; JUnit builds a new instance for each test, so nothing
     * carries over between tests.
     */
    private final Tv tv = new Tv(300);

    /**
     * keys is a comma-separated list of key names, pressed in order only once the home page shows
     * All games, so no press lands on a screen that is still loading.
     */
    private void startAndPress(String keys) {
        tv.start(tv.launcher());
        Await.until(tv, () -> tv.texts().contains("All games"));
        for (String key : keys.split(",")) {
            tv.press(key);
        }
    }

    @Test
    public void menuOnATileOffersItsActionsAndWatchTrailerPlaysIt() {
        // down from the rotator past the categories to the first game, Lumen Drift
        startAndPress("DPAD_DOWN,DPAD_DOWN,MENU");
        assertTrue(tv.top() instanceof ContextMenuActivity);
        assertEquals(Arrays.asList("Options", "More info", "Watch trailer", "Other ways to play",
                "Connect game controller"), tv.texts());

        tv.press("DPAD_DOWN");
        tv.press("DPAD_CENTER");
        assertTrue(tv.top() instanceof VideoPlayerActivity);
        assertTrue(tv.top().getIntent().getStringExtra("com.amazon.gamehub.extra.VIDEO_URL")
                .endsWith("/media/blue.mp4"));
    }

    @Test
    public void backOrMenuClosesTheMenuAndItsFixedOptionOpensControllerSettings() {
        // a category has no action of its own for the menu
        startAndPress("DPAD_DOWN,MENU");
        assertEquals(Arrays.asList("Options", "Connect game controller"), tv.texts());
        tv.press("DPAD_DOWN");
        tv.press("DPAD_CENTER");
        assertTrue(tv.top() instanceof MainActivity);
        assertEquals(Settings.ACTION_SETTINGS, tv.outside.get(0).getAction());

        // Down, MENU opens, BACK closes, MENU opens, MENU closes; ending on the main activity with
        // still one outside intent shows that neither closing key chose an option.
        for (String key : "DPAD_DOWN,MENU,BACK,MENU,MENU".split(",")) {
            tv.press(key);
        }
        assertTrue(tv.top() instanceof MainActivity);
        assertEquals(1, tv.outside.size());
    }
}
