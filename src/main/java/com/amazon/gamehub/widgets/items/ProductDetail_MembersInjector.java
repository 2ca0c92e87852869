/*
 * Implements Dagger's MembersInjector for ProductDetail with a single provider. Each injectMembers
 * call invokes get() once and assigns the result to the package-visible trailerState field, which
 * ProductDetail.bind later reads when a video URL is present.
 */
package com.amazon.gamehub.widgets.items;

import com.amazon.gamehub.state.TrailerState;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProductDetail_MembersInjector implements MembersInjector<ProductDetail> {
  private final Provider<TrailerState> trailerStateProvider;

  public ProductDetail_MembersInjector(Provider<TrailerState> trailerStateProvider) {
    this.trailerStateProvider = trailerStateProvider;
  }

  public static MembersInjector<ProductDetail> create(Provider<TrailerState> trailerStateProvider) {
    return new ProductDetail_MembersInjector(trailerStateProvider);
  }

  @Override
  public void injectMembers(ProductDetail instance) {
    injectTrailerState(instance, trailerStateProvider.get());
  }

  public static void injectTrailerState(ProductDetail instance, TrailerState trailerState) {
    instance.trailerState = trailerState;
  }
}
