/*
 * Dagger MembersInjector for BannerTile. injectMembers takes a CarouselState from the provider on
 * each call and assigns it to the package-visible carouselState field; BannerTile triggers this
 * from onAttachToActivity.
 */
package com.amazon.gamehub.widgets.items;

import com.amazon.gamehub.state.CarouselState;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BannerTile_MembersInjector implements MembersInjector<BannerTile> {
  private final Provider<CarouselState> carouselStateProvider;

  public BannerTile_MembersInjector(Provider<CarouselState> carouselStateProvider) {
    this.carouselStateProvider = carouselStateProvider;
  }

  public static MembersInjector<BannerTile> create(Provider<CarouselState> carouselStateProvider) {
    return new BannerTile_MembersInjector(carouselStateProvider);
  }

  @Override
  public void injectMembers(BannerTile instance) {
    injectCarouselState(instance, carouselStateProvider.get());
  }

  public static void injectCarouselState(BannerTile instance, CarouselState carouselState) {
    // This is a direct field write, so the field must stay non-private and in this package.
    instance.carouselState = carouselState;
  }
}
