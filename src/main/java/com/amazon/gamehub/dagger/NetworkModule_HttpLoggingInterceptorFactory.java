/*
 * Supplies an HttpLoggingInterceptor from NetworkModule.httpLoggingInterceptor. That method takes
 * no inputs, so a single stateless factory instance is shared.
 */
package com.amazon.gamehub.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_HttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  /**
   * create() always returns this one instance, yet each get() on it still calls the module method
   * again and rejects null.
   */
  private static final NetworkModule_HttpLoggingInterceptorFactory INSTANCE = new NetworkModule_HttpLoggingInterceptorFactory();

  @Override
  public HttpLoggingInterceptor get() {
    return Preconditions.checkNotNull(NetworkModule.httpLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpLoggingInterceptor> create() {
    return INSTANCE;
  }

  public static HttpLoggingInterceptor proxyHttpLoggingInterceptor() {
    return NetworkModule.httpLoggingInterceptor();
  }
}
