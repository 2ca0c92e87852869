/*
 * Dagger factory that builds a TranslationManager from three providers. The providers are stored
 * at construction and read only inside get(). get() keeps no instance, so every call constructs a
 * new manager.
 */
package com.amazon.gamehub.translations;

import android.content.Context;

import com.amazon.gamehub.proxy.ServiceRequestExecutor;
import com.amazon.gamehub.settings.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TranslationManager_Factory implements Factory<TranslationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ServiceRequestExecutor> serviceRequestExecutorProvider;

  private final Provider<Settings> settingsProvider;

  public TranslationManager_Factory(
      Provider<Context> contextProvider,
      Provider<ServiceRequestExecutor> serviceRequestExecutorProvider,
      Provider<Settings> settingsProvider) {
    this.contextProvider = contextProvider;
    this.serviceRequestExecutorProvider = serviceRequestExecutorProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public TranslationManager get() {
    // Each provider is resolved on every get() call, in constructor-argument order.
    return new TranslationManager(contextProvider.get(), serviceRequestExecutorProvider.get(), settingsProvider.get());
  }

  public static Factory<TranslationManager> create(Provider<Context> contextProvider,
      Provider<ServiceRequestExecutor> serviceRequestExecutorProvider,
      Provider<Settings> settingsProvider) {
    // Static entry point that wraps the three providers without resolving any of them yet.
    return new TranslationManager_Factory(contextProvider, serviceRequestExecutorProvider, settingsProvider);
  }
}
