/*
 * Sets the package-visible carouselState field of a Carousel under Dagger's MembersInjector
 * contract. injectMembers takes a CarouselState from the provider and passes it to the static
 * injectCarouselState, which callers holding a CarouselState can also use directly.
 */
package com.amazon.gamehub.widgets.collections;

import com.amazon.gamehub.state.CarouselState;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Carousel_MembersInjector implements MembersInjector<Carousel> {
  private final Provider<CarouselState> carouselStateProvider;

  public Carousel_MembersInjector(Provider<CarouselState> carouselStateProvider) {
    this.carouselStateProvider = carouselStateProvider;
  }

  public static MembersInjector<Carousel> create(Provider<CarouselState> carouselStateProvider) {
    return new Carousel_MembersInjector(carouselStateProvider);
  }

  @Override
  public void injectMembers(Carousel instance) {
    injectCarouselState(instance, carouselStateProvider.get());
  }

  public static void injectCarouselState(Carousel instance, CarouselState carouselState) {
    instance.carouselState = carouselState;
  }
}
