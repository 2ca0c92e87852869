package com.amazon.firecard.producer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.firecard.utility.FireLog;

/**
 * This Broadcast receiver receives all Producer events.
 */
public abstract class ProducerEventReceiver extends BroadcastReceiver {

    private static final String TAG = FireLog.getTag(ProducerEventReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action must be non-null; a switch on a null String throws NullPointerException.
        switch (intent.getAction()) {
            case "com.amazon.firecard.action.REFRESH_CARDS":
                onRefreshCards(context);
                break;
            // Unknown actions are only logged and never reach subclass code.
            default:
                if (FireLog.isLoggable(TAG, Log.WARN)) {
                    FireLog.w(TAG, "Unrecognized Producer event action: " + intent.getAction());
                }
        }
    }

    /**
     * Opportunity to do Producer specific work before calling {@link #onRefreshCards()}.
     * By default it calls {@link #onRefreshCards()}.
     *
     * @param context The Context in which the receiver is running.
     */
    public void onRefreshCards(Context context) {
        // By default this forwards to the deprecated no-arg method, so subclasses that override
        // only that one are still called.
        onRefreshCards();
    }

    /**
     * Called when CDA requests an update of all Cards.
     * <p>
     * Deprecated. Override {@link #onRefreshCards(Context)} instead.
     * </p>
     */
    @Deprecated
    public void onRefreshCards() {
    }
}
