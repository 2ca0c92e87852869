package com.amazon.gamehub.proxy.model.appconfig;

import lombok.Builder;
import lombok.Data;

/**
 * The endpoints on which the app will be calling
 */
@Data
@Builder
public class Endpoints {
    /**
     * The only endpoint held. It stays null if the builder does not set it.
     */
    private final String clientProxy;
}
