package com.amazon.firecard.producer.context;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.support.annotation.NonNull;

import java.util.Objects;

/**
 * Base implementation for producer context that retains a handle to the android context, and provides an implementation
 * for methods in the producer context that leverage the android Context to facilitate the work.
 * <p/>
 * This allows subclasses of this class to only implement two methods, in the event that they do not directly wish to
 * provide implementations for {@link #getAndroidContext()}, {@link #bindService(Intent, ServiceConnection, int)} and
 * {@link #getContentResolver()}
 */
public abstract class AndroidProducerContext implements ProducerContext {

    /**
     * The android context
     */
    private final Context context;

    /**
     * Public constructor
     * @param context the android context to hold onto
     */
    public AndroidProducerContext(@NonNull final Context context) {
        this.context = Objects.requireNonNull(context);
    }

    @Override
    public final Context getAndroidContext() {
        return context;
    }

    @Override
    public final boolean bindService(final Intent service, final ServiceConnection conn, final int flags) {
        return bindService(context, service, conn, flags);
    }

    @Override
    public final ContentResolver getContentResolver() {
        return getContentResolver(context);
    }

    /**
     * Binds the service using the given Android context.
     * @see android.content.Context#bindService(Intent, ServiceConnection, int)
     * @param context the Android context
     * @param service the intent for the service
     * @param conn the connection for the binding
     * @param flags flags associated with the binding
     * @return the result of the binding
     */
    protected abstract boolean bindService(@NonNull final Context context, final Intent service,
                                           final ServiceConnection conn, final int flags);

    /**
     * Gets the content resolver for the given Android context
     * @param context the Android context
     * @return the content resolver
     */
    protected abstract ContentResolver getContentResolver(@NonNull final Context context);
}
