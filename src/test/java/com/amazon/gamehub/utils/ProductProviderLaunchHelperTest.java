/*
 * Checks deeplinks that try to start a product through a provider. When the provider's deeplink
 * cannot run, the product's detail page opens with that provider set first. With auto-launch on
 * and the provider's app installed, the provider's link is sent out and no page stays. An unknown
 * product opens nothing. Intents that leave the app gather in tv.outside, and open waits for
 * routing to end before any check.
 */
package com.amazon.gamehub.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.amazon.gamehub.Await;
import com.amazon.gamehub.activities.DetailPageActivity;
import com.amazon.gamehub.activities.DetailsPageParams;

import host.HostRunner;
import host.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HostRunner.class)
public class ProductProviderLaunchHelperTest {
    private final Tv tv = new Tv(300);

    /**
     * Starts a link under the app's own scheme, then waits until routing is over: either nothing
     * is on top or the detail page is.
     */
    private void open(String link) {
        tv.start(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://com.amazon.gamehub/" + link)));
        // the routing activity stays until the product's page has come back
        Await.until(tv, () -> tv.top() == null || tv.top() instanceof DetailPageActivity);
    }

    private DetailsPageParams detailPage() {
        // Reads the parameters the detail page was started with, so it is valid only while a
        // DetailPageActivity is on top.
        return tv.top().getIntent().getParcelableExtra(DetailPageActivity.EXTRA_DETAILS_PAGE_PARAMS);
    }

    @Test
    public void theProviderLaunchesOnlyWhenItsDeeplinkRunsElseTheDetailPageOpens() {
        // the provider's app is missing: its deeplink's condition fails
        open("launch?pid=p-lumen&providerId=cloud");
        assertEquals("p-lumen", detailPage().getProductId());
        assertEquals("cloud", detailPage().getPriorityProviderId());
        tv.press("BACK");

        // the page offers another provider's deeplink first
        tv.install("com.example.arcadebox");
        open("launch?pid=p-lumen&providerId=arcade");
        assertEquals("arcade", detailPage().getPriorityProviderId());
        tv.press("BACK");
        // Neither launch link sent anything outside: both ended on the detail page, since neither
        // asked for auto-launch.
        assertTrue(tv.outside.isEmpty());

        open("detail?pid=p-orbit&priorityProviderId=arcade&autoLaunchPriorityProvider=true");
        // With auto-launch and the provider's app installed, no activity is left and the
        // provider's link goes to its package.
        assertNull(tv.top());
        assertEquals(Uri.parse("arcadebox://launch/p-orbit"), tv.outside.get(0).getData());
        assertEquals("com.example.arcadebox", tv.outside.get(0).getPackage());

        // an unknown product's page fails: nothing opens
        open("launch?pid=p-nope&providerId=arcade");
        assertNull(tv.top());
        // Still the one intent from before: the unknown product adds nothing.
        assertEquals(1, tv.outside.size());
    }
}
