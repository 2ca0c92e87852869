/*
 * A Fire TV variant that turns each recents hook into background work. initialize, visits and sync
 * all schedule a refresh through RefreshRecentsWorker, and clear schedules a card deletion. The
 * context is kept only to schedule that work.
 */
package com.amazon.gamehub.recents;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amazon.gamehub.ftue.FtueManager;
import com.amazon.gamehub.workers.RefreshRecentsWorker;

public class FireTvRecentsManager extends AbstractRecentsManager {

    private final Context context;

    public FireTvRecentsManager(final Context context, @NonNull final RecentsSharedPrefs recentsSharedPrefs,
                                @NonNull final FtueManager ftueManager) {
        super(recentsSharedPrefs, ftueManager);
        this.context = context;
    }

    @Override
    protected void initializeInternal() {
        RefreshRecentsWorker.scheduleRefresh(context);
    }

    @Override
    protected void updateRecents() {
        RefreshRecentsWorker.scheduleRefresh(context);
    }

    @Override
    protected void clearRecents() {
        RefreshRecentsWorker.scheduleDeleteCard(context, null);
    }

    /**
     * sync reads no stored state and schedules the same refresh as initializeInternal and
     * updateRecents.
     */
    @Override
    public void sync() {
        RefreshRecentsWorker.scheduleRefresh(context);
    }
}
