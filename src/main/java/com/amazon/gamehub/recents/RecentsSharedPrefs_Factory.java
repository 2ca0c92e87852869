/*
 * A Dagger factory that builds a RecentsSharedPrefs from a Context provider. Each get() constructs
 * a new instance, so keeping a single instance is left to whatever component wraps this factory.
 */
package com.amazon.gamehub.recents;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RecentsSharedPrefs_Factory implements Factory<RecentsSharedPrefs> {
  private final Provider<Context> contextProvider;

  public RecentsSharedPrefs_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RecentsSharedPrefs get() {
    return new RecentsSharedPrefs(contextProvider.get());  }

  public static Factory<RecentsSharedPrefs> create(Provider<Context> contextProvider) {
    return new RecentsSharedPrefs_Factory(contextProvider);
  }
}
