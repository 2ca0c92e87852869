/*
 * Fixed settings for development builds: caching is on; proxy debugging, memory debugging and
 * enhanced logging are off; and there is no proxy stage override. These are the same values
 * ProductionSettings returns.
 */
package com.amazon.gamehub.settings;

import com.amazon.gamehub.proxy.Stage;
import com.google.common.base.Optional;

/**
 * Development specific settings.
 */
public class DevelopmentSettings implements Settings {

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
