/*
 * A Dagger members injector that fills AppUpdatedReceiver's recentsManager field. create wraps a
 * provider, and injectMembers takes one instance from it and passes it to the static setter, which
 * writes the package-private field directly.
 */
package com.amazon.gamehub.receivers;

import com.amazon.gamehub.recents.RecentsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppUpdatedReceiver_MembersInjector implements MembersInjector<AppUpdatedReceiver> {
  private final Provider<RecentsManager> recentsManagerProvider;

  public AppUpdatedReceiver_MembersInjector(Provider<RecentsManager> recentsManagerProvider) {
    this.recentsManagerProvider = recentsManagerProvider;
  }

  public static MembersInjector<AppUpdatedReceiver> create(
      Provider<RecentsManager> recentsManagerProvider) {
    return new AppUpdatedReceiver_MembersInjector(recentsManagerProvider);
  }

  @Override
  public void injectMembers(AppUpdatedReceiver instance) {
    // Calls get() on each injection; whether that returns a shared instance depends on how the
    // provider is bound.
    injectRecentsManager(instance, recentsManagerProvider.get());
  }

  // Static, so a caller that already holds a RecentsManager can set the field without a provider.
  public static void injectRecentsManager(
      AppUpdatedReceiver instance, RecentsManager recentsManager) {
    instance.recentsManager = recentsManager;
  }
}
