package com.amazon.gamehub;

import static org.junit.Assert.fail;

import host.Tv;

import java.util.function.BooleanSupplier;

/** Lets the app run until a condition holds: pages come from the backend on other threads. */
public final class Await {
    private Await() {
    }

    public static void until(Tv tv, BooleanSupplier condition) {
        if (!tv.until(condition, 10_000)) {
            fail("The app did not get there; screen:\n" + tv.screen());
        }
    }
}
