/*
 * Stand-in for the sign-in service client (MAP): a device data key the store does not hold.
 */
package com.amazon.identity.auth.device.api;

public class DeviceDataStoreException extends Exception {
    public DeviceDataStoreException(String message) {
        super(message);
    }
}
