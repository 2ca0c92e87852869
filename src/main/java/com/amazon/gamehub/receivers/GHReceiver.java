package com.amazon.gamehub.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.common.base.Strings;

import timber.log.Timber;

/**
 * Base receiver class for gamehub broadcast receivers, used to do some base validation for all
 * receivers.
 */
public abstract class GHReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent == null) {
            Timber.e("Intent received was null");
        } else {
            final String action = intent.getAction();
            if (Strings.isNullOrEmpty(action)) {
                Timber.w("Action received was null or empty");
            } else {
                Timber.d("Received intent with action (%s)", action);
                processIntent(context, intent, action);
            }
        }
    }

    /**
     * Subclasses implement this to process the intents.
     */
    protected abstract void processIntent(Context context, Intent intent, String action);
}
