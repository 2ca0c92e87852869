/*
 * Holds a ref marker override and turns it into a prefixed cache key.
 */
package com.amazon.gamehub.proxy.model.page;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@AllArgsConstructor
@Builder
public class AnalyticsContext {

    private static final String CACHE_KEY_PREFIX = "analytics_context_ref_";

    private final String refMarkerOverride;

    public String getCacheKey() {
        // A null override yields "analytics_context_ref_null" by string concatenation.
        return CACHE_KEY_PREFIX + refMarkerOverride;
    }
}
