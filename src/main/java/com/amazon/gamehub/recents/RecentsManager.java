package com.amazon.gamehub.recents;

import androidx.annotation.UiThread;

/**
 * The Recents manager interface. This manager is in charge of keeping track of "recency" of GameHub
 * in the recents.
 */
public interface RecentsManager {
    /**
     * Initializes the recents card.
     */
    @UiThread
    void initialize();

    /**
     * Updates the visited state of the recent card for the application. This should only be called when GameHub
     * is resumed.
     */
    void updateVisited();

    /**
     * Gets the last visited timestamp, or -1 if GameHub has not been visited yet.
     */
    long getLastVisitedTimestamp();

    /**
     * Clears the recents card, only this application's card. Other application's cards remain in recents.
     */
    @UiThread
    void clear();

    /**
     * Sync's up the state of the recents manager with what is represented on the Android system.
     */
    void sync();
}
