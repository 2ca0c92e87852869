package com.amazon.gamehub.widgets.models;

import androidx.annotation.Nullable;

/**
 * This class is to be used as the presentation data for the mini details widget.
 */
public class MiniDetailsTilePresentationData {
    /**
     * Stays null until setMiniDetails is called, and that setter also accepts null.
     */
    private MiniDetails miniDetails;

    /**
     * Setter for the mini details of this tile.
     * @param miniDetails The mini details for this tile.
     */
    public void setMiniDetails(MiniDetails miniDetails) {
        this.miniDetails = miniDetails;
    }

    /**
     * Getter for the mini details for this tile.
     * @return The mini details for this tile. Can be null.
     */
    @Nullable
    public MiniDetails getMiniDetails() {
        return miniDetails;
    }
}
