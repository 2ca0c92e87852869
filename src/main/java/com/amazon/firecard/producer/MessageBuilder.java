package com.amazon.firecard.producer;

import android.content.Context;
import android.os.Message;

/**
 * Builds a message for the CDA.
 */
interface MessageBuilder {

    Message build(Context context);
}
