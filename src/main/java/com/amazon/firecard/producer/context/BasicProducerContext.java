package com.amazon.firecard.producer.context;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.support.annotation.NonNull;

/**
 * Base ProducerContext implementation that provides an implementation that invoke the actual implementations from the
 * given Android context
 */
public class BasicProducerContext extends AndroidProducerContext {

    /**
     * Public Constructor that accepts an Android context
     * @param context the Android context
     */
    public BasicProducerContext(@NonNull final Context context) {
        super(context);
    }

    @Override
    public ContentResolver getContentResolver(final Context context) {
        return context.getContentResolver();
    }

    @Override
    public boolean bindService(final Context context, final Intent service, final ServiceConnection conn,
                               final int flags) {
        return context.bindService(service, conn, flags);
    }
}
