/*
 * Covers the detail page from both ends. By deeplink, the product's texts, its two providers and
 * the background scrim appear, and a button press starts the trailer. The static request builder
 * chooses between service token, product id and asin. An unknown product leaves a page that stays
 * open with no content.
 */
package com.amazon.gamehub.activities;

import static com.amazon.gamehub.Await.until;
import static com.amazon.gamehub.activities.Screens.deeplink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.gamehub.R;
import com.amazon.gamehub.proxy.api.GetPageRequest;

import host.HostRunner;
import host.Tv;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Screens.TV)
public class DetailPageActivityTest {

    @Test
    public void detailDeeplinkShowsTheProductAndEnterRunsAButtonsAction() {
        Tv tv = new Tv(300);
        tv.start(deeplink("detail?pid=p-lumen"));
        // Waits for the screenshots header before checking the rest of the product's texts.
        until(tv, () -> tv.texts().contains("Screenshots"));
        assertTrue(tv.texts().containsAll(Arrays.asList("Lumen Drift", "2021", "Northwind Games", "82",
                "Mild fantasy violence", "In-game purchases", "Racing", "Arcade", "Single player", "Up to 4 players",
                "Play on Cloud Play", "Watch trailer", "Other ways to play", "A game controller is recommended.")));
        assertEquals(2, ((ViewGroup) tv.top().findViewById(R.id.providers)).getChildCount());
        // The scrim comes up once the product's background image is in.
        until(tv, () -> tv.top().findViewById(R.id.background_image_scrim).getVisibility() == View.VISIBLE);

        // One press down from where focus starts reaches the trailer button; center runs its
        // action and opens the video player with the media URL as an extra.
        tv.press("DPAD_DOWN");
        tv.press("DPAD_CENTER");
        until(tv, () -> tv.top() instanceof VideoPlayerActivity);
        assertTrue(tv.top().getIntent().getStringExtra("com.amazon.gamehub.extra.VIDEO_URL").endsWith("/media/blue.mp4"));
    }

    @Test
    public void pageIsNamedByServiceTokenElseProductElseAsin() {
        // A service token takes precedence: the product id is ignored and no page context is
        // built.
        GetPageRequest byToken = DetailPageActivity.createGetPageRequest(DetailsPageParams.builder()
                .serviceToken("game_detail:p-orbit").productId("p-lumen").build());
        assertEquals("game_detail:p-orbit", byToken.getServiceToken());
        assertNull(byToken.getPageContext());

        // An empty product id counts as absent, so the asin becomes the page id with type
        // game_detail, and the ref marker goes into the analytics context.
        GetPageRequest byAsin = DetailPageActivity.createGetPageRequest(DetailsPageParams.builder()
                .productId("").asin("B01").refMarkerOverride("ref_1").build());
        assertEquals("B01", byAsin.getPageContext().getPageId());
        assertEquals("game_detail", byAsin.getPageContext().getPageType());
        assertEquals("ref_1", byAsin.getAnalyticsContext().getRefMarkerOverride());

        // With no token, product id or asin, the activity's create step throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> Robolectric.buildActivity(DetailPageActivity.class,
                DetailPageActivity.create(RuntimeEnvironment.getApplication(), DetailsPageParams.builder().build())).create());
    }

    @Test
    public void unknownProductLeavesThePageEmpty() {
        Tv tv = new Tv(300);
        tv.start(deeplink("detail?pid=p-nothing"));
        DetailPageActivity page = (DetailPageActivity) tv.top();
        // Polls the page's own loading flag, since an unknown product never puts any text on
        // screen to wait for.
        until(tv, () -> !page.isPageLoading());
        // The content list has no items, yet the page remains on top and is not finishing, so an
        // empty result does not close it.
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.main_content)).getAdapter().getItemCount());
        assertTrue(tv.top() == page && !page.isFinishing());
    }
}
