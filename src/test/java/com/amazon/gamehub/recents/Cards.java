package com.amazon.gamehub.recents;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.work.WorkManager;

import com.amazon.firecard.Card;

import host.Tv;
import host.launcher.LauncherCardProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The cards on the launcher, and a visit that puts the app's recents card there. */
public final class Cards {
    private Cards() {
    }

    /** The ids of the cards on the launcher, sorted. */
    public static List<String> ids() {
        List<String> ids = new ArrayList<>();
        try {
            for (Card card : LauncherCardProvider.cards()) {
                ids.add(card.getCardId());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Collections.sort(ids);
        return ids;
    }

    /** A visit by the detail deeplink, as a user makes it, until the work on the card has run. */
    public static void visit(Tv tv) {
        tv.start(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://com.amazon.gamehub/detail?pid=p-lumen")));
        assertTrue(tv.until(() -> !ids().isEmpty() && cardWorkDone(tv)));
    }

    private static boolean cardWorkDone(Tv tv) {
        try {
            return WorkManager.getInstance(tv.app).getWorkInfosForUniqueWork("REFRESH_RECENTS_CARD_WORKER").get()
                    .stream().allMatch(work -> work.getState().isFinished());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
