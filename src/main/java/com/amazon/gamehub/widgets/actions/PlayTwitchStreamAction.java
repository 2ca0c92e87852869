/*
 * Plays the stream given to setTwitchStream. It refuses while parental controls are on, deep links
 * into the app named by TWITCH_PACKAGE_NAME when that app is installed, and otherwise opens
 * TwitchActivity inside this app.
 */
package com.amazon.gamehub.widgets.actions;

import android.content.Intent;
import android.net.Uri;

import com.amazon.gamehub.activities.GameHubActivity;
import com.amazon.gamehub.activities.TwitchActivity;
import com.amazon.gamehub.pcon.ParentalControlsManager;
import com.amazon.gamehub.sentry.GHSentry;
import com.amazon.gamehub.utils.ActivityUtils;
import com.amazon.gamehub.utils.PackageManagerUtils;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Action which plays a twitch stream in the Twitch app, or in TwitchActivity if the app is not installed
 */
public class PlayTwitchStreamAction extends Action {

    private static final String TWITCH_PACKAGE_NAME = "tv.twitch.android.viewer";
    private static final String DEEPLINK_FORMAT = "twitch://stream/%s";

    private TwitchActivity.TwitchStream twitchStream;

    @Inject ParentalControlsManager parentalControlsManager;

    public void setTwitchStream(final TwitchActivity.TwitchStream twitchStream) {
        this.twitchStream = twitchStream;
    }

    @Override
    public boolean execute(final GameHubActivity activity) {
        // Checked first, so a missing stream fails before any injection takes place.
        if (twitchStream == null) {
            Timber.e("Cannot execute PlayTwitchStreamAction, no TwitchStream set.");
            return false;
        }

        // Injection happens lazily on the first execute, and is skipped if the field was injected
        // beforehand.
        if (parentalControlsManager == null) {
            activity.getDependencyComponent().inject(this);
        }

        if (parentalControlsManager.isParentalControlsOn()) {
            Timber.i("Not playing twitch stream because parental controls is on.");
            return false;
        }

        if (PackageManagerUtils.isPackageInstalled(TWITCH_PACKAGE_NAME, activity)) {
            final String deeplinkUrl = String.format(DEEPLINK_FORMAT, twitchStream.getBroadcasterName());
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            GHSentry.addBreadcrumb("Attempting to deeplink to URL: " + deeplinkUrl);
            intent.setData(Uri.parse(deeplinkUrl));
            ActivityUtils.startActivity(activity, intent);
            return true;
        }

        // Fallback used when the package is not installed. This path returns false after the
        // launch.
        ActivityUtils.startActivity(activity, TwitchActivity.create(activity, twitchStream));
        return false;
    }
}
