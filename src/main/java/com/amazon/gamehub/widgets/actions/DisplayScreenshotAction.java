/*
 * Opens ScreenshotActivity on imageUrl, passing along any list of image URLs the caller has put
 * into the runtime payload under PAYLOAD_KEY_IMAGE_URLS.
 */
package com.amazon.gamehub.widgets.actions;

import com.amazon.gamehub.activities.GameHubActivity;
import com.amazon.gamehub.activities.ScreenshotActivity;
import com.amazon.gamehub.sentry.GHSentry;
import com.google.common.base.Strings;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * An action for displaying a screenshot of a game
 */
public class DisplayScreenshotAction extends Action {

    /**
     * Callers set this key before calling execute. When it is absent, null is passed as the list.
     */
    public static final String PAYLOAD_KEY_IMAGE_URLS = "imageUrls";

    private String imageUrl;

    public DisplayScreenshotAction() {
        super();
    }

    @Override
    public boolean execute(final GameHubActivity activity) {
        if (Strings.isNullOrEmpty(imageUrl)) {
            Timber.e("Failed to execute DISPLAY_SCREENSHOT action, no imageUrl found");
            return false;
        }
        GHSentry.addBreadcrumb("Attempting to view screenshot: " + imageUrl);
        try {
            // An unchecked cast: a stored value of any other type throws ClassCastException, which
            // is caught below and returns false.
            final ArrayList<String> imageUrls = (ArrayList<String>)
                    this.getRuntimePayload().get(PAYLOAD_KEY_IMAGE_URLS);
            activity.startActivity(ScreenshotActivity.create(activity, imageUrl, imageUrls));
            return true;
        } catch (final Exception e) {
            Timber.e(e, "Failed to execture activity for viewing screenshot");
            return false;
        }
    }
}
