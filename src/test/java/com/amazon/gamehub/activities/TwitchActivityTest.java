package com.amazon.gamehub.activities;

import static com.amazon.gamehub.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.amazon.gamehub.R;
import com.amazon.gamehub.widgets.actions.PlayTwitchStreamAction;

import host.HostRunner;
import host.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(HostRunner.class)
@Config(qualifiers = Screens.TV)
public class TwitchActivityTest {
    /**
     * The broadcaster name that must reach both the web player's page and the outside stream link.
     */
    private static final String STREAMER = "nova_plays";

    @Test
    public void streamTileOpensTheWebPlayer() {
        Tv tv = new Tv(300);
        pressStreamTile(tv);
        until(tv, () -> tv.top() instanceof TwitchActivity);

        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) tv.top().findViewById(R.id.twitch_player))
                .getLastLoadDataWithBaseURL();
        assertEquals("https://twitch.tv", page.baseUrl);
        // The page must carry the channel as its data-channel attribute and must have no
        // CHANNEL_NAME placeholder left in it.
        assertTrue(page.data.contains("data-channel=\"" + STREAMER + "\""));
        assertFalse(page.data.contains("CHANNEL_NAME"));
    }

    @Test
    public void streamGoesToTheTwitchAppWhenThereAndNowhereUnderParentalControls() {
        Tv tv = new Tv(300);
        tv.install("tv.twitch.android.viewer");
        Activity home = pressStreamTile(tv);
        // The hand-off to the Twitch app shows up as an intent recorded in tv.outside, not as a
        // new activity.
        until(tv, () -> !tv.outside.isEmpty());
        assertEquals("twitch://stream/" + STREAMER, tv.outside.get(0).getData().toString());
        assertSame(home, tv.top());

        // With parental controls on, executing the action directly must return false and launch
        // nothing, so the outside list keeps only the first intent.
        tv.parental(true);
        PlayTwitchStreamAction action = new PlayTwitchStreamAction();
        action.setTwitchStream(TwitchActivity.TwitchStream.builder().broadcasterName(STREAMER).build());
        assertFalse(action.execute((GameHubActivity) home));
        // settle runs queued work before the count is checked, so a late launch would still be
        // counted.
        tv.settle();
        assertEquals(1, tv.outside.size());
        assertSame(home, tv.top());
    }

    /** From the launcher, down the home rows to the live stream's tile, and Enter. */
    private static Activity pressStreamTile(Tv tv) {
        tv.start(tv.launcher());
        until(tv, () -> tv.texts().contains(STREAMER));
        // At most eight presses down; the loop stops as soon as the focused view, or any view
        // under it, shows the streamer's name.
        for (int i = 0; i < 8 && !shows(Screens.focused(tv), STREAMER); i++) {
            tv.press("DPAD_DOWN");
        }
        // The home activity is captured before Enter so callers can compare it with the top
        // activity afterwards.
        Activity home = tv.top();
        tv.press("DPAD_CENTER");
        return home;
    }

    /**
     * A depth-first search of the view tree for a TextView whose text equals the string exactly;
     * other views count only through their children.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
