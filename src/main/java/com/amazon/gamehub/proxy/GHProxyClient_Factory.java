/*
 * Dagger-style factory that builds GHProxyClient from five providers. get() calls each provider
 * once per invocation and passes the results in the constructor's own order: context, cache
 * manager, device info, network checker, HTTP client. create wraps the providers in a new factory.
 * The static newGHProxyClient lets generated code construct the client directly from ready values
 * without providers. The factory holds no instance of its own, so it does no caching across get()
 * calls here.
 */
package com.amazon.gamehub.proxy;

import android.content.Context;

import com.amazon.gamehub.map.device.DeviceInfoClient;
import com.amazon.gamehub.proxy.cache.CacheManager;
import com.amazon.gamehub.utils.network.NetworkChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class GHProxyClient_Factory implements Factory<GHProxyClient> {
  private final Provider<Context> contextProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<DeviceInfoClient> deviceInfoClientProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Stores the providers only; nothing is resolved until get() is called.
   */
  public GHProxyClient_Factory(Provider<Context> contextProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<DeviceInfoClient> deviceInfoClientProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.contextProvider = contextProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.deviceInfoClientProvider = deviceInfoClientProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public GHProxyClient get() {
    // Argument order must match the GHProxyClient constructor, because several parameters are
    // distinct types resolved positionally.
    return newGHProxyClient(contextProvider.get(), cacheManagerProvider.get(), deviceInfoClientProvider.get(), networkCheckerProvider.get(), okHttpClientProvider.get());
  }

  public static Factory<GHProxyClient> create(Provider<Context> contextProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<DeviceInfoClient> deviceInfoClientProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new GHProxyClient_Factory(contextProvider, cacheManagerProvider, deviceInfoClientProvider, networkCheckerProvider, okHttpClientProvider);
  }

  public static GHProxyClient newGHProxyClient(Context context, CacheManager cacheManager,
      DeviceInfoClient deviceInfoClient, NetworkChecker networkChecker,
      OkHttpClient okHttpClient) {
    return new GHProxyClient(context, cacheManager, deviceInfoClient, networkChecker, okHttpClient);
  }
}
