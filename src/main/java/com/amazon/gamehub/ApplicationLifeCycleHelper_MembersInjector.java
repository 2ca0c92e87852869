/*
 * Fills ApplicationLifeCycleHelper's mainThreadHandler field. injectMembers asks the stored
 * Provider for a Handler on each call and hands it to the static injectMainThreadHandler, which
 * assigns the field directly and can also be called on its own.
 */
package com.amazon.gamehub;

import android.os.Handler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplicationLifeCycleHelper_MembersInjector implements MembersInjector<ApplicationLifeCycleHelper> {
  private final Provider<Handler> mainThreadHandlerProvider;

  public ApplicationLifeCycleHelper_MembersInjector(Provider<Handler> mainThreadHandlerProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
  }

  public static MembersInjector<ApplicationLifeCycleHelper> create(
      Provider<Handler> mainThreadHandlerProvider) {
    return new ApplicationLifeCycleHelper_MembersInjector(mainThreadHandlerProvider);
  }

  @Override
  public void injectMembers(ApplicationLifeCycleHelper instance) {
    injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
  }

  public static void injectMainThreadHandler(ApplicationLifeCycleHelper instance,
      Handler mainThreadHandler) {
    instance.mainThreadHandler = mainThreadHandler;
  }
}
