package com.amazon.firecard.utility.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

/**
 * Binds a service for a {@link ServiceConnector}.
 */
public interface ServiceBinder {

    /**
     * @see Context#bindService(Intent, ServiceConnection, int)
     */
    boolean bindService(Context context, Intent intent, ServiceConnection connection, int flags);
}
