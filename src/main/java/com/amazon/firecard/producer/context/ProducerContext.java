package com.amazon.firecard.producer.context;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

/**
 * What a producer client needs from its surroundings to reach the CDA.
 */
public interface ProducerContext {

    Context getAndroidContext();

    boolean bindService(Intent service, ServiceConnection conn, int flags);

    ContentResolver getContentResolver();
}
