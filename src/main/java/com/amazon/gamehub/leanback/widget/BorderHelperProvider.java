package com.amazon.gamehub.leanback.widget;

import android.app.Application;

/**
 * Hands out the one border helper that every bordered view shares.
 */
public final class BorderHelperProvider {

    private static final BorderHelperProvider INSTANCE = new BorderHelperProvider();

    private IBorderHelper mBorderHelper;

    private BorderHelperProvider() {
    }

    public static BorderHelperProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Only the first Application passed builds the helper.
     */
    public IBorderHelper get(Application application) {
        if (mBorderHelper == null) {
            mBorderHelper = new BorderHelper(application);
        }
        return mBorderHelper;
    }
}
