package com.amazon.gamehub.recents;

import android.content.Intent;
import android.net.Uri;

import androidx.work.WorkManager;

import host.Tv;
import host.launcher.LauncherCardProvider;

/** A visit by the detail deeplink, as a user makes it, until the work on its recents card has run. */
public final class Visit {
    private Visit() {
    }

    public static void detail(Tv tv) throws Exception {
        tv.start(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://com.amazon.gamehub/detail?pid=p-lumen")));
        tv.until(() -> !LauncherCardProvider.cards().isEmpty() && WorkManager.getInstance(tv.app)
                .getWorkInfosForUniqueWork("REFRESH_RECENTS_CARD_WORKER").get().stream()
                .allMatch(work -> work.getState().isFinished()));
    }
}
