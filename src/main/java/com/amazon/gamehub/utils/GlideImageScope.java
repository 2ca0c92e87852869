package com.amazon.gamehub.utils;

import com.amazon.gamehub.dagger.GlideRequests;

/**
 * Provides {@link GlideRequests} in fragment/activity scope.
 */
public interface GlideImageScope {
    /**
     * Get the {@link GlideRequests} instance
     * @return the {@link GlideRequests} instance
     */
    GlideRequests getGlideRequests();
}
