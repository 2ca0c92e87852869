package com.amazon.gamehub.map.device;

import lombok.Value;
import lombok.experimental.NonFinal;

/**
 * POJO representation of the device info
 */
@Value
@NonFinal
public class DeviceInfo {
    /**
     * Either field may be null, because DeviceInfoClient passes null when the data store has no
     * value.
     */
    private String deviceSerialNumber;
    private String deviceType;
}
