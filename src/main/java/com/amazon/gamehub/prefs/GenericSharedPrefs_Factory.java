/*
 * Dagger factory for GenericSharedPrefs. Each get call takes a Context from the provider and
 * constructs a new wrapper; the wrappers still share one preferences file.
 */
package com.amazon.gamehub.prefs;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenericSharedPrefs_Factory implements Factory<GenericSharedPrefs> {
  private final Provider<Context> contextProvider;

  public GenericSharedPrefs_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GenericSharedPrefs get() {
    return new GenericSharedPrefs(contextProvider.get());
  }

  public static Factory<GenericSharedPrefs> create(Provider<Context> contextProvider) {
    return new GenericSharedPrefs_Factory(contextProvider);
  }
}
