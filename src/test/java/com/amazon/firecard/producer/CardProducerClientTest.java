package com.amazon.firecard.producer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.amazon.firecard.Card;
import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.utility.Compression;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import host.launcher.LauncherCardProvider;

@RunWith(RobolectricTestRunner.class)
public class CardProducerClientTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LauncherCardProvider.register(app);
    }

    private Card card(String id) throws Exception {
        return new Card.Builder(app.getPackageName(), id, CardTarget.TARGET_LIBRARY_RECENTS,
                Compression.compress("{\"id\":\"" + id + "\"}"), 0).build();
    }

    private static List<String> launcherCardIds() throws Exception {
        List<String> ids = new ArrayList<>();
        for (Card card : LauncherCardProvider.cards()) {
            ids.add(card.getCardId());
        }
        return ids;
    }

    @Test
    public void pushReplaceAndDeleteReachTheLauncher() throws Exception {
        CardProducerClient client = CardProducerClient.create(app);

        client.push(Arrays.asList(card("a"), card("b")));
        assertEquals(Arrays.asList("a", "b"), launcherCardIds());
        Card stored = LauncherCardProvider.cards().get(0);
        assertEquals(app.getPackageName(), stored.getProducerId());
        assertEquals(CardTarget.TARGET_LIBRARY_RECENTS, stored.getTarget());
        assertEquals("{\"id\":\"a\"}", Compression.decompress(stored.getPresentationData()));

        client.replaceAll(Collections.singletonList(card("c")));
        assertEquals(Collections.singletonList("c"), launcherCardIds());

        client.delete(Collections.singletonList("c"));
        assertEquals(Collections.emptyList(), launcherCardIds());
    }
}
