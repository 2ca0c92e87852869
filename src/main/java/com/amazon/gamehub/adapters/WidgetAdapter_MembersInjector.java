/*
 * Fills a WidgetAdapter's view cache, carousel state and settings fields from three providers.
 * injectMembers takes one value from each provider and writes the fields in this order: view
 * cache, carousel state, settings. The static inject methods each set one field directly, so a
 * caller can also use them one at a time. Only code in the same package can write these fields,
 * because they are protected.
 */
package com.amazon.gamehub.adapters;

import com.amazon.gamehub.settings.Settings;
import com.amazon.gamehub.state.CarouselState;
import com.amazon.gamehub.views.ViewCache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WidgetAdapter_MembersInjector implements MembersInjector<WidgetAdapter> {
  private final Provider<ViewCache> viewCacheProvider;

  private final Provider<CarouselState> carouselStateProvider;

  private final Provider<Settings> settingsProvider;

  public WidgetAdapter_MembersInjector(Provider<ViewCache> viewCacheProvider,
      Provider<CarouselState> carouselStateProvider, Provider<Settings> settingsProvider) {
    this.viewCacheProvider = viewCacheProvider;
    this.carouselStateProvider = carouselStateProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<WidgetAdapter> create(Provider<ViewCache> viewCacheProvider,
      Provider<CarouselState> carouselStateProvider, Provider<Settings> settingsProvider) {
    return new WidgetAdapter_MembersInjector(viewCacheProvider, carouselStateProvider, settingsProvider);
  }

  @Override
  public void injectMembers(WidgetAdapter instance) {
    // Each provider's get runs once per injectMembers call, so each adapter gets whatever its
    // provider returns at that moment.
    injectViewCache(instance, viewCacheProvider.get());
    injectCarouselState(instance, carouselStateProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectViewCache(WidgetAdapter instance, ViewCache viewCache) {
    instance.viewCache = viewCache;
  }

  /**
   * WidgetAdapter's constructor reads this field right after injection to build its view holder
   * config. A null value passed here therefore ends up in that config.
   */
  public static void injectCarouselState(WidgetAdapter instance, CarouselState carouselState) {
    instance.carouselState = carouselState;
  }

  public static void injectSettings(WidgetAdapter instance, Settings settings) {
    instance.settings = settings;
  }
}
