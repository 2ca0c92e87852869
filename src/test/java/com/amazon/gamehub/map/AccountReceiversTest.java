/*
 * Sends account broadcasts to the app and checks its response. Removing the account closes the app
 * and clears its recents card. An account change clears the card but keeps the screen. Adding an
 * account fetches the app config again.
 */
package com.amazon.gamehub.map;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.amazon.gamehub.recents.Cards;

import host.Host;
import host.HostRunner;
import host.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HostRunner.class)
@HostRunner.NewProcess
public class AccountReceiversTest {
    private final Tv tv = new Tv(300);

    @Test
    public void signingOutClosesTheAppAndTakesItsCardAway() {
        Cards.visit(tv);
        tv.broadcast(new Intent("com.amazon.dcp.sso.action.account.removed"));
        // Checked straight after the broadcast with no wait, while the card's removal is waited on
        // with tv.until.
        assertNull(tv.top());
        assertTrue(tv.until(() -> Cards.ids().isEmpty()));
    }

    @Test
    public void anAccountChangeTakesTheCardAwayAndKeepsTheScreen() {
        Cards.visit(tv);
        tv.broadcast(new Intent("com.amazon.dcp.sso.broadcast.CORPFMHasChanged"));
        assertTrue(tv.until(() -> Cards.ids().isEmpty()));
        assertNotNull(tv.top());
    }

    @Test
    public void signingInFetchesTheConfigAgain() {
        // The count before the broadcast, so only fetches caused by it are compared.
        long configs = Host.backend().count("getAppConfig", "");
        tv.broadcast(new Intent("com.amazon.dcp.sso.action.account.added"));
        assertTrue(tv.until(() -> Host.backend().count("getAppConfig", "") > configs));
    }
}
