package com.amazon.gamehub.ftue;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FtueManager_Factory implements Factory<FtueManager> {
  private final Provider<Context> contextProvider;

  public FtueManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FtueManager get() {
    // A new FtueManager per call; the component wraps this factory so there is one per app.
    return new FtueManager(contextProvider.get());
  }

  public static Factory<FtueManager> create(Provider<Context> contextProvider) {
    return new FtueManager_Factory(contextProvider);
  }
}
