/*
 * Dagger members injector that fills the parentalControlsManager field of PlayTwitchStreamAction.
 * Each injectMembers call takes a value from the provider and passes it to the static setter,
 * which can also be called on its own.
 */
package com.amazon.gamehub.widgets.actions;

import com.amazon.gamehub.pcon.ParentalControlsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayTwitchStreamAction_MembersInjector implements MembersInjector<PlayTwitchStreamAction> {
  private final Provider<ParentalControlsManager> parentalControlsManagerProvider;

  public PlayTwitchStreamAction_MembersInjector(
      Provider<ParentalControlsManager> parentalControlsManagerProvider) {
    this.parentalControlsManagerProvider = parentalControlsManagerProvider;
  }

  public static MembersInjector<PlayTwitchStreamAction> create(
      Provider<ParentalControlsManager> parentalControlsManagerProvider) {
    return new PlayTwitchStreamAction_MembersInjector(parentalControlsManagerProvider);
  }

  @Override
  public void injectMembers(PlayTwitchStreamAction instance) {
    // A value is taken from the provider on each call, so injecting twice can replace the manager
    // already held.
    injectParentalControlsManager(instance, parentalControlsManagerProvider.get());
  }

  public static void injectParentalControlsManager(
      PlayTwitchStreamAction instance,
      ParentalControlsManager parentalControlsManager) {
    // Writes the package-visible field directly, so the injector has to share the action's
    // package.
    instance.parentalControlsManager = parentalControlsManager;
  }
}
