/*
 * Process-wide factory that maps a border style number to an IBorderHelper. Style 2 yields the
 * single FarFieldBorderHelper, and every other value yields one ShadowBorderHelper, created on the
 * first such request with the Application passed then.
 */
package com.amazon.tv.jarvisuilibrary.cards;

import android.app.Application;
import android.support.annotation.NonNull;

public final class BorderHelperProvider {

    @NonNull
    public static BorderHelperProvider getInstance() {
        // The nested holder class delays creating the provider until first access and relies on
        // JVM class initialization to make that lazy setup thread-safe.
        return BorderHelperProvider.Singleton.INSTANCE;
    }

    private ShadowBorderHelper mShadowBorderHelper;

    private BorderHelperProvider() {
    }

    @NonNull
    public IBorderHelper get(int borderStyle, @NonNull Application application) {
        switch (borderStyle) {
            default:
                // The Application passed on the first such call is the one kept; Application
                // arguments on later calls are ignored.
                if(mShadowBorderHelper == null) {
                    mShadowBorderHelper = new ShadowBorderHelper(application);
                }

                return mShadowBorderHelper;

            case 2:
                return BorderHelperProvider.FarField.INSTANCE;
        }
    }

    private static final class FarField {

        private static final FarFieldBorderHelper INSTANCE = new FarFieldBorderHelper();

        private FarField() {
        }
    }

    private static final class Singleton {

        private static final BorderHelperProvider INSTANCE = new BorderHelperProvider();

        private Singleton() {
        }
    }
}
