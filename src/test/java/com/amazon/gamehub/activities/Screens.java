package com.amazon.gamehub.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import host.Host;
import host.Tv;

/** What the screen tests share: the TV's screen, deeplinks, the focused view. */
final class Screens {
    /** The start command's screen: a 1080p TV. */
    static final String TV = "w960dp-h540dp-land-television-xhdpi";

    private Screens() {
    }

    static Intent deeplink(String pathAndQuery) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://com.amazon.gamehub/" + pathAndQuery));
    }

    /** A catalog media path as a backend of this run serves it. */
    static String media(String path) {
        return System.getProperty(Host.ENDPOINT_PROPERTY) + path;
    }

    static View focused(Tv tv) {
        return tv.top().getWindow().getDecorView().findFocus();
    }
}
