/*
 * Supplies WidgetFactory instances for dependency injection: each get() call builds a new
 * WidgetFactory from the ParentalControlsManager its provider returns at that moment.
 */
package com.amazon.gamehub.widgets;

import com.amazon.gamehub.pcon.ParentalControlsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WidgetFactory_Factory implements Factory<WidgetFactory> {
  private final Provider<ParentalControlsManager> parentalControlsManagerProvider;

  public WidgetFactory_Factory(
      Provider<ParentalControlsManager> parentalControlsManagerProvider) {
    this.parentalControlsManagerProvider = parentalControlsManagerProvider;
  }

  @Override
  public WidgetFactory get() {
    return new WidgetFactory(parentalControlsManagerProvider.get());
  }

  /**
   * Only wraps the provider; nothing is resolved until get() is called.
   */
  public static Factory<WidgetFactory> create(
      Provider<ParentalControlsManager> parentalControlsManagerProvider) {
    return new WidgetFactory_Factory(parentalControlsManagerProvider);
  }
}
