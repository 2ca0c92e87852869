/*
 * Stand-in for the device's metrics client (Minerva), which can't be had off the device: the
 * device-wide fields an event may ask to carry.
 */
package com.amazon.minerva.client.api;

public enum Predefined {
    DEVICE_TYPE,
    MARKETPLACE_ID,
    MODEL,
    HARDWARE,
    SOFTWARE_VERSION,
    BUILD_TYPE,
    PLATFORM,
    COUNTRY_OF_RESIDENCE,
    DEVICE_LANGUAGE,
    OTA_GROUP_NAME
}
