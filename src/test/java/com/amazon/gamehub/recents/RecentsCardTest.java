/*
 * Checks the recents card the app publishes for the launcher. A visit creates one card that
 * targets the library recents and carries a compressed template with the display name and link.
 * The launcher's remove broadcast deletes that card. A package-replaced broadcast triggers a
 * refresh that keeps cards inserted earlier, and a provide-cards request then clears them.
 * Asynchronous work is observed by polling with tv.until.
 */
package com.amazon.gamehub.recents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.amazon.firecard.Card;
import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.cda.contract.CardContentValueUtils;
import com.amazon.firecard.cda.contract.UriHelper;
import com.amazon.firecard.utility.Compression;
import com.amazon.minerva.client.api.AmazonMinervaClientBuilder;

import host.HostRunner;
import host.Tv;
import host.launcher.LauncherCardProvider;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(HostRunner.class)
@HostRunner.NewProcess
public class RecentsCardTest {
    /**
     * The id the launcher names in its remove broadcast; the list comparisons with Cards.ids()
     * expect the pushed card to carry exactly this id.
     */
    private static final String CARD_ID = "home @@ recents @@ com.amazon.gamehub";
    /**
     * Built once and shared by two tests; the extra holds a one-element ArrayList because
     * putStringArrayListExtra takes an ArrayList, not any List.
     */
    private static final Intent REMOVE = new Intent("com.amazon.tv.launcher.intent.action.REMOVE_FROM_RECENT")
            .putStringArrayListExtra("com.amazon.tv.launcher.intent.extra.CARD_ID",
                    new ArrayList<>(Collections.singletonList(CARD_ID)));
    private static final Intent APP_UPDATED = new Intent(Intent.ACTION_MY_PACKAGE_REPLACED);

    private final Tv tv = new Tv(300);

    /**
     * Counts recorded metric events named RefreshRecents.Success. The recorder accumulates, so
     * callers take a count before an action and wait for it to grow rather than for a fixed value.
     */
    private static long pushes() {
        return AmazonMinervaClientBuilder.recorded().stream()
                .filter(event -> "RefreshRecents.Success".equals(event.getFields().get("EventName"))).count();
    }

    @Test
    public void aVisitPutsTheRecentsCardOnTheLauncherAndTheLauncherRemovesIt() throws Exception {
        Cards.visit(tv);
        Card card = LauncherCardProvider.cards().get(0);
        assertEquals(CardTarget.TARGET_LIBRARY_RECENTS, card.getTarget());
        // The presentation data is stored compressed, so it is decompressed to a JSON string
        // before the display name and link are looked for; the template doubles as the assertion
        // message so a failure shows it.
        String template = Compression.decompress(card.getPresentationData());
        assertTrue(template, template.contains("\"displayName\":\"Games\"")
                && template.contains("\"uri\":\"amzn://com.amazon.gamehub/home?source=recents\""));

        tv.broadcast(REMOVE);
        // Removal happens after the broadcast returns, so the test polls until no card ids remain.
        assertTrue(tv.until(() -> Cards.ids().isEmpty()));
    }

    /** The app's cards from before go at its first work only, and again after a refresh request. */
    @Test
    public void cardsFromBeforeAreClearedOnceAndAgainAfterARefreshRequest() throws Exception {
        Cards.visit(tv);
        Card old = new Card.Builder(tv.app.getPackageName(), "old", CardTarget.TARGET_LIBRARY_RECENTS,
                Compression.compress("{}"), 1).build();
        tv.app.getContentResolver().insert(UriHelper.createUriForProducer(tv.app.getPackageName()),
                CardContentValueUtils.toCardContentValues(old));
        // Snapshot taken before the update: once the count exceeds it, a refresh has finished, and
        // the hand-inserted "old" card still being listed shows that this refresh kept earlier
        // cards.
        long pushed = pushes();
        tv.broadcast(APP_UPDATED);
        assertTrue(tv.until(() -> pushes() > pushed));
        assertEquals(List.of(CARD_ID, "old"), Cards.ids());

        // The refresh request after which the hand-inserted card must be gone, leaving only the
        // recents card.
        tv.broadcast(new Intent("com.amazon.tv.launcher.intent.action.PROVIDE_CARDS"));
        assertTrue(tv.until(() -> Cards.ids().equals(List.of(CARD_ID))));
    }

    /** A refresh asked for right after a delete runs after it, and the removed card stays away. */
    @Test
    public void aRefreshRightAfterTheRemoveKeepsTheCardRemoved() {
        Cards.visit(tv);
        // sendBroadcast queues the remove without waiting, and the update broadcast follows at
        // once, so the refresh is asked for while the delete may still be pending; the card must
        // still end up absent.
        tv.app.sendBroadcast(REMOVE);
        tv.broadcast(APP_UPDATED);
        assertTrue(tv.until(() -> Cards.ids().isEmpty()));
    }
}
