package com.amazon.gamehub.settings;

import com.amazon.gamehub.proxy.Stage;
import com.google.common.base.Optional;

/**
 * App/project settings.
 */
public interface Settings {

    /**
     * Cache enable flag.
     *
     * @return boolean if caching is enabled
     */
    boolean isCachingEnabled();

    /**
     * Proxy debugging flag.
     *
     * @return boolean value with proxy debugging enabled
     */
    boolean isProxyDebugEnabled();

    /**
     * Gets the stage override for the proxy, if any.
     *
     * @return Optional Stage override
     */
    Optional<Stage> getStageOverride();

    /**
     * Allows turning on memory debugging features.
     *
     * @return boolean value with memory debugging enabled
     */
    boolean isMemoryDebuggingEnabled();

    /**
     * Enhanced logging flag.
     *
     * @return boolean value with enhanced logging enabled
     */
    boolean isEnhancedLoggingEnabled();
}
