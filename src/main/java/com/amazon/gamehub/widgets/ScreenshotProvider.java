package com.amazon.gamehub.widgets;

import java.util.List;

/**
 * Keeps the buffered URLs separate from the single URL currently on screen.
 */
public interface ScreenshotProvider {
    /**
     * Sets image urls that are buffered but not necessarily displayed.
     *
     * @param imageUrls image urls that are buffered but not necessarily displayed.
     */
    public void setAvailableImageUrls(final List<String> imageUrls);

    /**
     * Gets the image URL that is currently displayed.
     *
     * @return the image URL that is currently displayed.
     */
    public String getImageUrl();
}
