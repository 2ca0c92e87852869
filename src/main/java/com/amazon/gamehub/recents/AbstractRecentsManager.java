/*
 * Holds the recents logic shared across platforms. Persisted state lives in RecentsSharedPrefs,
 * and each public mutator updates that state first and then calls a platform hook that subclasses
 * implement. initialize runs its hook only while the stored initialized flag is unset, and nothing
 * here clears that flag. clear drops the visit timestamp, marks the app as removed, and then calls
 * clearRecents.
 */
package com.amazon.gamehub.recents;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.amazon.gamehub.ftue.FtueManager;

import timber.log.Timber;

public abstract class AbstractRecentsManager implements RecentsManager {
    private final RecentsSharedPrefs recentsSharedPrefs;
    private final FtueManager ftueManager;

    public AbstractRecentsManager(@NonNull final RecentsSharedPrefs recentsSharedPrefs,
                                  @NonNull final FtueManager ftueManager) {
        this.recentsSharedPrefs = recentsSharedPrefs;
        this.ftueManager = ftueManager;
    }

    @Override
    @UiThread()
    public void initialize() {
        // The flag is persisted, so it holds across process restarts. It is written before the
        // hook runs, so a failure inside initializeInternal is not retried on later calls.
        if (recentsSharedPrefs.isInitialized()) {
            Timber.d("Recents initialized already, not initializing.");
        } else {
            Timber.i("Recents not initialized, initializing.");
            recentsSharedPrefs.setInitialized();

            initializeInternal();
        }
    }

    @Override
    @UiThread
    public void updateVisited() {
        // The timestamp is stored before updateRecents, so the hook runs after the new visit time
        // is recorded.
        recentsSharedPrefs.setGameHubVisitedTimestamp();
        updateRecents();
    }

    @Override
    public long getLastVisitedTimestamp() {
        // Returns -1 before the first visit and again after clear removes the timestamp.
        return recentsSharedPrefs.getLastGameHubVisitedTimestamp();
    }

    @Override
    @UiThread
    public void clear() {
        // Only the timestamp is removed; the initialized flag stays, so a later initialize still
        // skips its hook.
        recentsSharedPrefs.clearRecencyData();
        recentsSharedPrefs.setPreviousRemovedFromRecents();

        clearRecents();
    }

    protected abstract void initializeInternal();

    protected abstract void updateRecents();

    protected abstract void clearRecents();
}
