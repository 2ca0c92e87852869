/*
 * Stand-in for the sign-in service client (MAP): the device data it keeps, read from the
 * platform's own Build values.
 */
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class DeviceDataStore {
    private static DeviceDataStore instance;

    private DeviceDataStore() {
    }

    public static synchronized DeviceDataStore getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceDataStore();
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    public String getValue(String key) throws DeviceDataStoreException {
        String value = null;
        if ("Device Serial Number".equals(key)) {
            value = Build.SERIAL;
        } else if ("DeviceType".equals(key)) {
            value = Build.DEVICE;
        }
        if (TextUtils.isEmpty(value)) {
            throw new DeviceDataStoreException("No device data for " + key);
        }
        return value;
    }
}
