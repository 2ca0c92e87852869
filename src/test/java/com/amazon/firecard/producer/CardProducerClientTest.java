/*
 * Robolectric tests that drive CardProducerClient against the host's LauncherCardProvider store
 * and read the stored cards back. A fake producer context with its own package name makes the
 * cards belong to a producer other than the app, and launcherCardIds narrows the store to that
 * producer. The tests cover push, replace and delete through the provider clients, and the client
 * the compatibility wrapper picks for each launcher version. They also cover the service client,
 * whose messages only land once ProducerActionService runs them, and which broadcast the event
 * receiver passes on as a refresh.
 */
package com.amazon.firecard.producer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.amazon.firecard.Card;
import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.utility.Compression;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import host.HostRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import host.launcher.LauncherCardProvider;

@RunWith(HostRunner.class)
public class CardProducerClientTest {
    private Application app;
    /** Another app that produces cards, so the app's own card work never meets these cards. */
    private Context producer;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // This is registered before any client is created, so every test can read the stored cards
        // back through LauncherCardProvider.cards().
        LauncherCardProvider.register(app);
        // Installs the producer's package in the shadow package manager, so its package name
        // resolves as an installed app.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.producer";
        shadowOf(app.getPackageManager()).installPackage(installed);
        // getApplicationContext returns the wrapper itself, so code that swaps in the application
        // context still sees the producer's package name instead of app's.
        producer = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public String getPackageName() {
                return "com.example.producer";
            }
        };
    }

    private Card card(String id) throws Exception {
        // The presentation data is the compressed JSON text holding the card's id, so a stored
        // card can be decompressed and compared with that same text.
        return new Card.Builder(producer.getPackageName(), id, CardTarget.TARGET_LIBRARY_RECENTS,
                Compression.compress("{\"id\":\"" + id + "\"}"), 0).build();
    }

    private List<String> launcherCardIds() throws Exception {
        // Keeps the store's order and only this producer's cards, so cards of other producers
        // never enter a comparison.
        List<String> ids = new ArrayList<>();
        for (Card card : LauncherCardProvider.cards()) {
            if (card.getProducerId().equals(producer.getPackageName())) {
                ids.add(card.getCardId());
            }
        }
        return ids;
    }

    @Test
    public void pushReplaceAndDeleteReachTheLauncher() throws Exception {
        CardProducerClient client = CardProducerClient.create(producer);

        client.push(Arrays.asList(card("a"), card("b")));
        assertEquals(Arrays.asList("a", "b"), launcherCardIds());
        // With a and b stored in that order, the first stored card is a, and its producer, target
        // and presentation must come back as pushed.
        Card stored = LauncherCardProvider.cards().get(0);
        assertEquals(producer.getPackageName(), stored.getProducerId());
        assertEquals(CardTarget.TARGET_LIBRARY_RECENTS, stored.getTarget());
        assertEquals("{\"id\":\"a\"}", Compression.decompress(stored.getPresentationData()));

        // replaceAll drops a and b and leaves only c.
        client.replaceAll(Collections.singletonList(card("c")));
        assertEquals(Collections.singletonList("c"), launcherCardIds());

        client.delete(Collections.singletonList("c"));
        assertEquals(Collections.emptyList(), launcherCardIds());
    }

    private Card card(String id, String target, String actor) throws Exception {
        // The presentation here is just the compressed id; target and actor vary so that deletes
        // by target and deletes by actor can be told apart.
        return new Card.Builder(producer.getPackageName(), id, target, Compression.compress(id), 0)
                .withActorId(actor).build();
    }

    private CardProducerClient clientFor(String launcherVersion) {
        // Sets the version the fake launcher reports before create runs. create returns the
        // compatibility wrapper, and its getAvailableClient exposes the client chosen for that
        // version.
        LauncherCardProvider.version = launcherVersion;
        return ((ProducerClientCompatibilityWrapper) CardProducerClient.create(producer)).getAvailableClient();
    }

    @Test
    public void theLaunchersVersionPicksTheClient() {
        // Expected picks: 1.5.0 and 1.3 take the provider client, 1.3.5 the unsafe provider client
        // and 1.2 the service client. Once the launcher asks for producer version 2.0, even 1.5.0
        // yields the null client.
        assertEquals(ProviderProducerClient.class, clientFor("1.5.0").getClass());
        assertEquals(ProviderProducerClient.class, clientFor("1.3").getClass());
        assertEquals(UnsafeProviderProducerClient.class, clientFor("1.3.5").getClass());
        assertEquals(ServiceProducerClient.class, clientFor("1.2").getClass());
        LauncherCardProvider.minProducerVersion = "2.0";
        assertEquals(ProducerClientCompatibilityWrapper.NullProducerClient.class, clientFor("1.5.0").getClass());
    }

    @Test
    public void providerClientKeepsToItsOwnCardsTargetsAndActors() throws Exception {
        CardProducerClient client = CardProducerClient.create(producer);
        // A card of another producer goes into the same push, but launcherCardIds filters by
        // producer, so only a, b and c are compared.
        Card foreign = new Card.Builder("other.producer", "x", "home", Compression.compress("x"), 0).build();
        client.push(Arrays.asList(card("a", "home", "global"), card("b", "library", "global"),
                card("c", "home", "kid"), foreign));
        assertEquals(Arrays.asList("a", "b", "c"), launcherCardIds());

        // a and c both target home, so only b, which targets library, is left.
        client.deleteAllFromTarget("home");
        assertEquals(Collections.singletonList("b"), launcherCardIds());

        // c comes back under actor kid and deleteAllFromActor removes it again, while b under
        // global stays.
        client.push(Collections.singletonList(card("c", "home", "kid")));
        client.deleteAllFromActor("kid");
        assertEquals(Collections.singletonList("b"), launcherCardIds());

        client.deleteAll();
        assertEquals(Collections.emptyList(), launcherCardIds());
    }

    @Test
    public void unsafeProviderClientSelectsTheProducersCards() throws Exception {
        CardProducerClient client = clientFor("1.3.5");

        client.push(Arrays.asList(card("a", "home", "global"), card("b", "home", "kid")));
        // Delete by id removes only a; b goes next, together with its actor kid.
        client.delete(Collections.singletonList("a"));
        assertEquals(Collections.singletonList("b"), launcherCardIds());

        client.deleteAllFromActor("kid");
        assertEquals(Collections.emptyList(), launcherCardIds());

        // a is stored again, so replaceAll must clear it while it stores c and d.
        client.push(Collections.singletonList(card("a")));
        client.replaceAll(Arrays.asList(card("c"), card("d")));
        assertEquals(Arrays.asList("c", "d"), launcherCardIds());
    }

    /** Runs each message the client started ProducerActionService with, as the system would. */
    private void runProducerActionService() {
        Intent intent;
        // Drains every service start the client recorded; intents for other services are only
        // taken off the queue.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // binding the launcher's service is recorded here too
            if (intent.getComponent().getClassName().equals(ProducerActionService.class.getName())) {
                // Builds the service and runs onHandleIntent directly on the test thread, with the
                // intent the service was started with.
                Robolectric.buildService(ProducerActionService.class, intent).create().get().onHandleIntent(intent);
            }
        }
        // Runs whatever the handled messages posted to the main looper before the test reads the
        // store.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void serviceClientSendsMessagesThroughProducerActionService() throws Exception {
        // onServiceConnected then runs inside bindService, so the service client is connected at
        // once.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        CardProducerClient client = clientFor("1.2");

        // more than three cards go in several messages
        client.push(Arrays.asList(card("a"), card("b"), card("c"), card("d")));
        // Nothing reaches the store until the recorded messages are handled.
        runProducerActionService();
        assertEquals(Arrays.asList("a", "b", "c", "d"), launcherCardIds());

        client.delete(Arrays.asList("a", "b"));
        runProducerActionService();
        assertEquals(Arrays.asList("c", "d"), launcherCardIds());

        client.replaceAll(Collections.singletonList(card("e")));
        runProducerActionService();
        assertEquals(Collections.singletonList("e"), launcherCardIds());
    }

    @Test
    public void eventReceiverHandsOnlyTheRefreshToTheProducer() {
        final List<String> refreshed = new ArrayList<>();
        // Only onRefreshCards is overridden, and the list records each call to it.
        ProducerEventReceiver receiver = new ProducerEventReceiver() {
            @Override
            public void onRefreshCards() {
                refreshed.add("refresh");
            }
        };
        // The launcher's PROVIDE_CARDS broadcast must not count as a refresh.
        receiver.onReceive(app, new Intent("com.amazon.tv.launcher.intent.action.PROVIDE_CARDS"));
        assertTrue(refreshed.isEmpty());
        // REFRESH_CARDS calls onRefreshCards exactly once.
        receiver.onReceive(app, new Intent("com.amazon.firecard.action.REFRESH_CARDS"));
        assertEquals(Collections.singletonList("refresh"), refreshed);
    }
}
