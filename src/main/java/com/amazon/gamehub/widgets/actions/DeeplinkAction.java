/*
 * After ClientConditionalAction's conditions pass, parses deeplinkUrl into an intent and starts
 * it, then counts a metric under refTag if one is set. A missing URL, or any exception while
 * parsing or starting, gives false.
 */
package com.amazon.gamehub.widgets.actions;

import android.content.Intent;

import com.amazon.gamehub.activities.GameHubActivity;
import com.amazon.gamehub.metrics.dcm.MetricsConstants;
import com.amazon.gamehub.metrics.dcm.MinervaMetricsHelper;
import com.amazon.gamehub.sentry.GHSentry;
import com.google.common.base.Strings;

import timber.log.Timber;

/**
 * Opens a deeplink URL
 */
public class DeeplinkAction extends ClientConditionalAction {

    protected String deeplinkUrl;
    /**
     * Optional: when it is null or empty, no metric is counted.
     */
    protected String refTag;

    @Override
    public boolean executeInternal(final GameHubActivity activity) {
        if (Strings.isNullOrEmpty(deeplinkUrl)) {
            Timber.e("Failed to execute DEEPLINK action, no deeplink URL found");
            return false;
        }

        GHSentry.addBreadcrumb("Attempting to deeplink to URL: " + deeplinkUrl);
        try {
            // Flags of 0 select the default URI form. A malformed URI makes parseUri throw, and
            // the catch below turns that into false.
            final Intent intent = Intent.parseUri(deeplinkUrl, 0);
            activity.startActivity(intent);
            if (!Strings.isNullOrEmpty(refTag)) {
                // Counted only after startActivity has returned without throwing.
                MinervaMetricsHelper.incrementCount(
                    MetricsConstants.METRIC_DEEPLINK_ACTION, refTag);
            }
            return true;
        } catch (final Exception e) {
            Timber.e(e, "Failed to launch deeplink uri: %s", deeplinkUrl);
            return false;
        }
    }
}
