/*
 * Checks two app-wide broadcasts. After a locale change, the app fetches its config and the home
 * page again. After an update of the app's own package, the app puts back a recents card the
 * launcher lost.
 */
package com.amazon.gamehub.receivers;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.amazon.firecard.cda.contract.UriHelper;
import com.amazon.gamehub.Await;
import com.amazon.gamehub.recents.Cards;

import host.Host;
import host.HostRunner;
import host.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Locale;

@RunWith(HostRunner.class)
@HostRunner.NewProcess
public class ReceiversTest {
    private final Tv tv = new Tv(300);

    @Test
    public void aLocaleChangeReloadsTheShownPageAndSyncs() {
        tv.start(tv.launcher());
        // the rows are shown: the page is reset while nothing of it is loading
        Await.until(tv, () -> tv.texts().contains("Popular"));
        // Both counts are taken before the change and must each grow, so both the page reload and
        // the config sync are required.
        long homePages = Host.backend().count("getPage", "home");
        long configs = Host.backend().count("getAppConfig", "");
        Locale.setDefault(Locale.GERMANY);
        tv.broadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        assertTrue(tv.until(() -> Host.backend().count("getAppConfig", "") > configs));
        assertTrue(Host.backend().count("getPage", "home") > homePages);
    }

    @Test
    public void anAppUpdateBringsTheRecentsCardBackToTheLauncher() {
        Cards.visit(tv);
        // the launcher lost its cards
        tv.app.getContentResolver().delete(UriHelper.createUriForProducer(tv.app.getPackageName()), null, null);
        tv.broadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertTrue(tv.until(() -> Cards.ids().size() == 1));
    }
}
