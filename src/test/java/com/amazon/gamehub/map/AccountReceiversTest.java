package com.amazon.gamehub.map;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.amazon.gamehub.recents.Visit;

import host.Host;
import host.HostRunner;
import host.Tv;
import host.launcher.LauncherCardProvider;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HostRunner.class)
public class AccountReceiversTest {
    private final Tv tv = new Tv(300);

    @Test
    public void signingOutClosesTheAppAndTakesItsCardAway() throws Exception {
        Visit.detail(tv);
        tv.broadcast(new Intent("com.amazon.dcp.sso.action.account.removed"));
        assertNull(tv.top());
        tv.until(() -> LauncherCardProvider.cards().isEmpty());
    }

    @Test
    public void anAccountChangeTakesTheCardAwayAndKeepsTheScreen() throws Exception {
        Visit.detail(tv);
        tv.broadcast(new Intent("com.amazon.dcp.sso.broadcast.CORPFMHasChanged"));
        tv.until(() -> LauncherCardProvider.cards().isEmpty());
        assertNotNull(tv.top());
    }

    @Test
    public void signingInFetchesTheConfigAgain() throws Exception {
        long configs = Host.backend().calls().stream().filter(call -> call.api().equals("getAppConfig")).count();
        tv.broadcast(new Intent("com.amazon.dcp.sso.action.account.added"));
        tv.until(() -> Host.backend().calls().stream().filter(call -> call.api().equals("getAppConfig")).count() > configs);
    }
}
