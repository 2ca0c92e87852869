package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amazon.gamehub.dagger.GameHubAppGlideModule;
import com.amazon.gamehub.dagger.GlideRequests;
import com.bumptech.glide.manager.RequestManagerRetriever;

/**
 * What Glide's annotation processor would generate for GameHubAppGlideModule (no processor runs
 * here). Glide finds this class by name on first use and builds its RequestManagers through it.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final GameHubAppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new GameHubAppGlideModule();
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return GlideRequests::new;
    }
}
