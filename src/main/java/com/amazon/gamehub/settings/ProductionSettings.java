/*
 * Fixed settings for production builds: caching is on, and proxy debugging, memory debugging and
 * enhanced logging are off. getStageOverride returns absent, so no proxy stage override is
 * applied.
 */
package com.amazon.gamehub.settings;

import com.amazon.gamehub.proxy.Stage;
import com.google.common.base.Optional;

/**
 * Production build settings.
 *
 * Does NOT enable stage override for proxy.
 */
public class ProductionSettings implements Settings {

    @Override
    public boolean isCachingEnabled() {
        return true;
    }

    @Override
    public boolean isProxyDebugEnabled() {
        return false;
    }

    @Override
    public Optional<Stage> getStageOverride() {
        return Optional.absent();
    }

    @Override
    public boolean isMemoryDebuggingEnabled() {
        return false;
    }

    @Override
    public boolean isEnhancedLoggingEnabled() {
        return false;
    }
}
