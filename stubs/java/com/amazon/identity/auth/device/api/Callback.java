/*
 * Stand-in for the device's sign-in service client (MAP), which can't be had off the device: a
 * plain signed-out device. Only the members the app and the card library call.
 */
package com.amazon.identity.auth.device.api;

import android.os.Bundle;

public interface Callback {
    void onSuccess(Bundle result);

    void onError(Bundle error);
}
