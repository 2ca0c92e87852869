/*
 * Checks the sync broadcast. It fetches the app config again and drops cached pages, so the next
 * visit to a detail page fetches that page again. While offline the work stays enqueued past its
 * delay and runs once the network returns. Backend call counts are read before each action and
 * compared as deltas.
 */
package com.amazon.gamehub.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import host.Host;
import host.HostRunner;
import host.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HostRunner.class)
@HostRunner.NewProcess
public class SyncContentWorkerTest {
    private static final Intent SYNC = new Intent("com.amazon.intent.SYNC");

    private final Tv tv = new Tv(300);

    @Test
    public void theSyncBroadcastEmptiesThePageCacheAndFetchesTheConfigAgain() throws Exception {
        Intent detail = new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://com.amazon.gamehub/detail?pid=p-lumen"));
        tv.start(detail);
        // Count after the first visit; the second visit must add exactly one fetch of this page.
        long pages = Host.backend().count("getPage", "p-lumen");
        long configs = Host.backend().count("getAppConfig", "");
        tv.broadcast(SYNC);
        assertTrue(tv.until(() -> Host.backend().count("getAppConfig", "") > configs));
        // the page comes from the backend again, not from the cache
        tv.start(new Intent(detail));
        assertEquals(pages + 1, Host.backend().count("getPage", "p-lumen"));
    }

    @Test
    public void theSyncWaitsForTheNetworkPastItsDelay() throws Exception {
        long configs = Host.backend().count("getAppConfig", "");
        Host.setNetwork(false);
        tv.broadcast(SYNC);
        // Both wall clock and uptime must pass a point 3 seconds ahead, so the delay has elapsed
        // on either clock.
        long due = System.currentTimeMillis() + 3000;
        long dueUptime = SystemClock.uptimeMillis() + 3000;
        assertTrue(tv.until(() -> System.currentTimeMillis() > due && SystemClock.uptimeMillis() > dueUptime));
        // Still enqueued, not running, while the network is off; the unique work name selects the
        // sync worker's first entry.
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(tv.app)
                .getWorkInfosForUniqueWork("AMAZON_SYNC_CONTENT_WORKER").get().get(0).getState());

        Host.setNetwork(true);
        assertTrue(tv.until(() -> Host.backend().count("getAppConfig", "") > configs));
    }
}
