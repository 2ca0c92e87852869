/*
 * Sends the custom home broadcast while the app is on screen and checks that exactly one outside
 * intent results: MAIN with the HOME category, which leads to the device's home screen.
 */
package com.amazon.gamehub.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import host.HostRunner;
import host.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HostRunner.class)
public class HomeButtonReceiverTest {
    @Test
    public void theCustomHomeBroadcastSendsTheUserToTheDeviceHome() {
        Tv tv = new Tv(300);
        tv.start(tv.launcher());
        tv.broadcast(new Intent("com.amazon.tv.action.CUSTOM_HOME"));
        assertEquals(1, tv.outside.size());
        assertEquals(Intent.ACTION_MAIN, tv.outside.get(0).getAction());
        assertTrue(tv.outside.get(0).hasCategory(Intent.CATEGORY_HOME));
    }
}
