/*
 * Dagger factory for ParentalControlsManager. Each get call asks the provider for a Context and
 * constructs a new instance, so any sharing of a single instance depends on how the component
 * scopes it.
 */
package com.amazon.gamehub.pcon;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParentalControlsManager_Factory implements Factory<ParentalControlsManager> {
  private final Provider<Context> contextProvider;

  public ParentalControlsManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ParentalControlsManager get() {
    return new ParentalControlsManager(contextProvider.get());
  }

  public static Factory<ParentalControlsManager> create(Provider<Context> contextProvider) {
    return new ParentalControlsManager_Factory(contextProvider);
  }
}
