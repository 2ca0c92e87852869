/*
 * Sets the trailerState field of a WatchTrailerAction under Dagger's MembersInjector contract.
 * injectMembers pulls a TrailerState from the held Provider and hands it to the static
 * injectTrailerState, which writes the field directly.
 */
package com.amazon.gamehub.widgets.actions;

import com.amazon.gamehub.state.TrailerState;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WatchTrailerAction_MembersInjector implements MembersInjector<WatchTrailerAction> {
  private final Provider<TrailerState> trailerStateProvider;

  public WatchTrailerAction_MembersInjector(Provider<TrailerState> trailerStateProvider) {
    this.trailerStateProvider = trailerStateProvider;
  }

  public static MembersInjector<WatchTrailerAction> create(
      Provider<TrailerState> trailerStateProvider) {
    return new WatchTrailerAction_MembersInjector(trailerStateProvider);
  }

  @Override
  public void injectMembers(WatchTrailerAction instance) {
    // get() runs once for each injectMembers call, and the provider's scoping decides whether
    // those calls share one TrailerState.
    injectTrailerState(instance, trailerStateProvider.get());
  }

  public static void injectTrailerState(WatchTrailerAction instance, TrailerState trailerState) {
    instance.trailerState = trailerState;
  }
}
