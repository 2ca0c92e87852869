/*
 * Supplies a File by passing the Context from its provider to NetworkModule.file on every get()
 * call, and turns a null result into a NullPointerException. proxyFile makes the same call without
 * the provider or the null check.
 */
package com.amazon.gamehub.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class NetworkModule_FileFactory implements Factory<File> {
  private final Provider<Context> contextProvider;

  public NetworkModule_FileFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    return Preconditions.checkNotNull(NetworkModule.file(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<File> create(Provider<Context> contextProvider) {
    return new NetworkModule_FileFactory(contextProvider);
  }

  public static File proxyFile(Context context) {
    return NetworkModule.file(context);
  }
}
