/*
 * Opens deeplinks and checks which activity ends on top, whether a visit is recorded, and what the
 * page request sent to the backend contains. open waits until the routing activity has left the
 * top, because some routes finish only after a page has come back. lastVisit injects a throwaway
 * activity to read the same recents manager the app uses. request searches the backend call log
 * for a page id.
 */
package com.amazon.gamehub.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.amazon.gamehub.Await;
import com.amazon.gamehub.dagger.BaseAppComponent;

import host.Host;
import host.HostRunner;
import host.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HostRunner.class)
public class DeeplinkRoutingActivityTest {
    private final Tv tv = new Tv(300);

    private void open(String link) {
        tv.start(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://com.amazon.gamehub/" + link)));
        // some routes finish only once a page has come back
        Await.until(tv, () -> !(tv.top() instanceof DeeplinkRoutingActivity));
    }

    /** The last visit as the app's own recents manager has it. */
    private static long lastVisit() {
        // The activity is never started; it only serves as an injection target to reach the
        // recents manager through the activity component.
        DeeplinkRoutingActivity injected = new DeeplinkRoutingActivity();
        BaseAppComponent.get().gameHubActivityComponentBuilder().build().inject(injected);
        return injected.recentsManager.getLastVisitedTimestamp();
    }

    /** The body of the last page request for the page id. */
    private String request(String pageId) {
        // Later matches overwrite earlier ones, so the last request for the page wins; null means
        // no request for that id has been sent yet.
        String body = null;
        for (var call : Host.backend().calls()) {
            // The match is on the exact JSON fragment "pageId":"<id>", so it depends on the body
            // having no space around the colon.
            if (call.body().contains("\"pageId\":\"" + pageId + "\"")) {
                body = call.body();
            }
        }
        return body;
    }

    @Test
    public void aDetailDeeplinkOpensTheProductAndCountsAsAVisit() {
        long before = lastVisit();
        open("detail?pid=p-lumen");
        Await.until(tv, () -> tv.texts().contains("Lumen Drift"));
        assertTrue(tv.top() instanceof DetailPageActivity);
        // Only a change of the timestamp is checked, not its value.
        assertNotEquals(before, lastVisit());
    }

    @Test
    public void eachPathReachesItsScreen() {
        open("home?source=recents");
        assertTrue(tv.top() instanceof MainActivity);

        open("dialog?pageType=info_gamehub&pageId=phone-play");
        Await.until(tv, () -> tv.texts().contains("Play Orbit Tactics on your phone"));
        assertTrue(tv.top() instanceof DialogActivity);

        // a path the app doesn't know, sent straight to the routing activity, closes it
        tv.start(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://com.amazon.gamehub/settings"))
                .setClass(tv.app, DeeplinkRoutingActivity.class));
        assertFalse(tv.top() instanceof DeeplinkRoutingActivity);
    }

    @Test
    public void aLinkMissingWhatItNeedsEndsWithNothingOpenAndNoVisit() {
        long before = lastVisit();
        for (String link : new String[] {"detail?priorityProviderId=cloud", "launch?pid=p-lumen",
                "dialog?pageType=info_gamehub", "videoplayer"}) {
            open(link);
            // The link is passed as the assertion message, so a failure names which link left
            // something open.
            assertNull(link, tv.top());
        }
        // None of the four incomplete links changed the last visit time.
        assertEquals(before, lastVisit());
        // the video page of an unknown video fails: the visit counted, nothing plays
        open("videoplayer?videoUrl=v-nope");
        assertNull(tv.top());
        // Besides nothing being on top, no intent left the app, so no outside player was started.
        assertTrue(tv.outside.isEmpty());
    }

    @Test
    public void targetsStartInANewTaskAndSourceWinsOverRef() {
        open("detail?pid=p-orbit&ref=a");
        // Without a newTask parameter the target starts with exactly NEW_TASK and CLEAR_TASK, and
        // no other flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, tv.top().getIntent().getFlags());
        Await.until(tv, () -> request("p-orbit") != null);
        // The ref parameter is sent as refMarkerOverride in the page request.
        assertTrue(request("p-orbit").contains("\"refMarkerOverride\":\"a\""));

        // newTask=false leaves the intent with no flags at all, and when both ref and source are
        // given, source is the value sent.
        open("detail?pid=p-pebble&newTask=false&ref=a&source=b");
        assertEquals(0, tv.top().getIntent().getFlags());
        Await.until(tv, () -> request("p-pebble") != null);
        assertTrue(request("p-pebble").contains("\"refMarkerOverride\":\"b\""));
    }
}
