/*
 * Adapts the ViewCache provider to the Factory interface. get() fetches Settings from the stored
 * provider, builds a ViewCache through ActivityModule and checks the result for null.
 */
package com.amazon.gamehub.dagger;

import com.amazon.gamehub.settings.Settings;
import com.amazon.gamehub.views.ViewCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ViewCacheFactory implements Factory<ViewCache> {
  private final Provider<Settings> settingsProvider;

  public ActivityModule_ViewCacheFactory(Provider<Settings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ViewCache get() {
    // Each get() constructs a new ViewCache around the Settings that are current at that call.
    return Preconditions.checkNotNull(ActivityModule.viewCache(settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewCache> create(Provider<Settings> settingsProvider) {
    return new ActivityModule_ViewCacheFactory(settingsProvider);
  }

  /**
   * Builds a ViewCache straight from the given Settings, with no null check.
   */
  public static ViewCache proxyViewCache(Settings settings) {
    return ActivityModule.viewCache(settings);
  }
}
