/*
 * Adapts the Settings provider to the Factory interface through one shared, stateless instance.
 */
package com.amazon.gamehub.dagger;

import com.amazon.gamehub.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_AppSettingsFactory implements Factory<Settings> {
  private static final AppModule_AppSettingsFactory INSTANCE = new AppModule_AppSettingsFactory();

  @Override
  public Settings get() {
    // Each call constructs a new ProductionSettings, typed as Settings. A null result throws a
    // NullPointerException.
    return Preconditions.checkNotNull(AppModule.appSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Settings> create() {
    return INSTANCE;
  }

  /**
   * Direct module call, with no null check.
   */
  public static Settings proxyAppSettings() {
    return AppModule.appSettings();
  }
}
