/*
 * Checks deeplink actions and their client conditions. A tile's intent is sent only while its app
 * is installed and launchable, and a package-installed condition can be inverted. An unknown
 * condition or a null entry blocks the action, and a link that cannot be parsed fails without
 * sending. Intents sent out of the app gather in tv.outside, and tv.settle lets queued work finish
 * before they are counted.
 */
package com.amazon.gamehub.widgets.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.amazon.gamehub.Await;
import com.amazon.gamehub.activities.GameHubActivity;
import com.amazon.gamehub.widgets.actions.conditions.PackageInstalledCondition;
import com.amazon.gamehub.widgets.actions.conditions.UnknownActionClientCondition;

import host.HostRunner;
import host.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.Collections;

@RunWith(HostRunner.class)
public class DeeplinkActionTest {
    private final Tv tv = new Tv(300);

    @Test
    public void aDeeplinkTileSendsItsIntentOnlyWhileItsAppIsInstalled() {
        tv.start(tv.launcher());
        // Waits for the home page's content before moving focus, so the key presses land on the
        // loaded rows.
        Await.until(tv, () -> tv.texts().contains("Popular"));
        // From the rotator down to the "Get started" row, then right to "Open Arcade Box".
        for (String key : "DPAD_DOWN,DPAD_DOWN,DPAD_DOWN,DPAD_DOWN,DPAD_DOWN,DPAD_RIGHT,DPAD_RIGHT,DPAD_RIGHT"
                .split(",")) {
            tv.press(key);
        }
        Await.until(tv, () -> tv.texts().contains("Opens when Arcade Box is installed."));

        // The app is not installed yet, so pressing the tile sends nothing.
        tv.press("DPAD_CENTER");
        assertTrue(tv.outside.isEmpty());

        tv.install("com.example.arcadebox");
        tv.press("DPAD_CENTER");
        assertEquals(1, tv.outside.size());
        assertEquals(Intent.ACTION_MAIN, tv.outside.get(0).getAction());
        assertEquals("com.example.arcadebox", tv.outside.get(0).getPackage());
    }

    @Test
    public void conditionsNeedALaunchableAppAndAnyUnknownOneFailsClosed() {
        GameHubActivity activity = (GameHubActivity) tv.start(tv.launcher());
        // A null expectation behaves like expecting the package to be installed, and false inverts
        // it, so the two conditions disagree in each of the three states below.
        PackageInstalledCondition installed = new PackageInstalledCondition("com.example.a", null);
        PackageInstalledCondition notInstalled = new PackageInstalledCondition("com.example.a", false);
        assertFalse(installed.evaluate(activity));
        assertTrue(notInstalled.evaluate(activity));

        // installed, but with nothing to launch: counts as missing
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.a";
        // Registers the package through the package manager shadow with no launchable activity,
        // unlike tv.install, which the later assertions show makes it launchable.
        shadowOf(tv.app.getPackageManager()).installPackage(info);
        assertFalse(installed.evaluate(activity));
        assertTrue(notInstalled.evaluate(activity));

        tv.install("com.example.a");
        assertTrue(installed.evaluate(activity));
        assertFalse(notInstalled.evaluate(activity));

        DeeplinkAction action = new DeeplinkAction();
        action.deeplinkUrl = "market://details?id=com.example.b";
        // The installed condition now passes, so the unknown condition alone makes the action
        // fail.
        action.clientConditions = Arrays.asList(installed, new UnknownActionClientCondition());
        assertFalse(action.execute(activity));
        // A list holding a null condition also fails the action instead of skipping the entry.
        action.clientConditions = Collections.singletonList(null);
        assertFalse(action.execute(activity));
        // Lets queued work run so the empty check also covers a send that would happen later.
        tv.settle();
        assertTrue(tv.outside.isEmpty());

        // With no conditions at all the action runs and returns true.
        action.clientConditions = null;
        assertTrue(action.execute(activity));
        // An intent URI that cannot be parsed makes execute return false; the single outside
        // intent afterwards is the market link from the call above.
        action.deeplinkUrl = "intent:#Intent;bad";
        assertFalse(action.execute(activity));
        tv.settle();
        assertEquals(1, tv.outside.size());
        assertEquals("market://details?id=com.example.b", tv.outside.get(0).getDataString());
    }
}
