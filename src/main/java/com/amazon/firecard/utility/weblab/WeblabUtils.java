package com.amazon.firecard.utility.weblab;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Objects;

public final class WeblabUtils {
    private WeblabUtils() {}

    /**
     * Returns the local WeblabController. This can be safely assumed to be in the same process as the
     * calling code.
     */
    public static WeblabController getWeblabController(@NonNull final Context context) {
        // A null context fails fast here.
        Objects.requireNonNull(context);
        // Returns whatever the application context's getSystemService yields for this name, cast
        // unchecked.
        return (WeblabController) context.getApplicationContext().getSystemService(WeblabController.SERVICE_NAME);
    }

}
