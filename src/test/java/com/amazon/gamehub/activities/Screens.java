package com.amazon.gamehub.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import host.Host;
import host.Tv;

import java.util.function.BooleanSupplier;

/** The steps the screen tests share: the TV's screen, deeplinks, waiting for what a person waits for. */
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

    /** Lets the app run until the condition holds; fails after 30 s. */
    static void until(Tv tv, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("The screen never got there", System.currentTimeMillis() < end);
            tv.settle();
        }
    }
}
