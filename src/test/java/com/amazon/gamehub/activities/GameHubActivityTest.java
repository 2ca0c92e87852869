/*
 * From a detail page started over the launcher, checks how the app exits. One home key press sends
 * exactly one home intent out of the app. The custom home broadcast sends a second, and the local
 * finish-affinity broadcast closes every activity.
 */
package com.amazon.gamehub.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.gamehub.Await;

import host.HostRunner;
import host.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HostRunner.class)
public class GameHubActivityTest {
    private final Tv tv = new Tv(300);

    @Test
    public void homeKeysGoHomeOncePerPressAndFinishAffinityClosesTheApp() {
        tv.start(tv.launcher());
        tv.start(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://com.amazon.gamehub/detail?pid=p-lumen")));
        Await.until(tv, () -> tv.top() instanceof DetailPageActivity);

        // a device home key: its press and release go home once
        tv.press("269");
        assertEquals(1, tv.outside.size());
        assertTrue(tv.outside.get(0).hasCategory(Intent.CATEGORY_HOME));

        // only the activity on the screen goes home, not the home screen below it
        tv.broadcast(new Intent("com.amazon.tv.action.CUSTOM_HOME"));
        assertEquals(2, tv.outside.size());

        // The finish-affinity signal goes through the local broadcast manager rather than the
        // system, and settling lets every activity finish before the top is checked.
        LocalBroadcastManager.getInstance(tv.app)
                .sendBroadcast(new Intent("com.amazon.gamehub.action.FINISH_AFFINITY"));
        tv.settle();
        assertNull(tv.top());
    }
}
