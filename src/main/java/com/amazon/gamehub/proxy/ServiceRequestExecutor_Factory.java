/*
 * Builds ServiceRequestExecutor instances for Dagger. The factory keeps one Provider for each
 * constructor dependency, and get() pulls a value from each one and passes them to the
 * package-private constructor in its parameter order. The static create method wraps a set of
 * providers in a new factory, while newServiceRequestExecutor skips providers and takes ready
 * values.
 */
package com.amazon.gamehub.proxy;

import com.amazon.gamehub.map.device.DeviceInfoClient;
import com.amazon.gamehub.proxy.cache.CacheManager;
import com.amazon.gamehub.widgets.WidgetFactory;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class ServiceRequestExecutor_Factory implements Factory<ServiceRequestExecutor> {
  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<DeviceInfoClient> deviceInfoClientProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  /**
   * Both executor providers have the same type, so only their position tells them apart. The third
   * slot feeds the shared executor and the fourth feeds the serial executor, which config tasks
   * and serial widget tasks run on.
   */
  private final Provider<ExecutorService> serialExecutorServiceProvider;

  private final Provider<GHProxyClient> ghProxyClientProvider;

  private final Provider<WidgetFactory> widgetFactoryProvider;

  public ServiceRequestExecutor_Factory(
      Provider<CacheManager> cacheManagerProvider,
      Provider<DeviceInfoClient> deviceInfoClientProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<ExecutorService> serialExecutorServiceProvider,
      Provider<GHProxyClient> ghProxyClientProvider,
      Provider<WidgetFactory> widgetFactoryProvider) {
    this.cacheManagerProvider = cacheManagerProvider;
    this.deviceInfoClientProvider = deviceInfoClientProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.serialExecutorServiceProvider = serialExecutorServiceProvider;
    this.ghProxyClientProvider = ghProxyClientProvider;
    this.widgetFactoryProvider = widgetFactoryProvider;
  }

  @Override
  public ServiceRequestExecutor get() {
    // Each call asks every provider again and builds a fresh executor, so whether dependencies are
    // shared depends on how the providers themselves scope them.
    return new ServiceRequestExecutor(cacheManagerProvider.get(), deviceInfoClientProvider.get(), executorServiceProvider.get(), serialExecutorServiceProvider.get(), ghProxyClientProvider.get(), widgetFactoryProvider.get());
  }

  public static Factory<ServiceRequestExecutor> create(
      Provider<CacheManager> cacheManagerProvider,
      Provider<DeviceInfoClient> deviceInfoClientProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<ExecutorService> serialExecutorServiceProvider,
      Provider<GHProxyClient> ghProxyClientProvider,
      Provider<WidgetFactory> widgetFactoryProvider) {
    return new ServiceRequestExecutor_Factory(cacheManagerProvider, deviceInfoClientProvider, executorServiceProvider, serialExecutorServiceProvider, ghProxyClientProvider, widgetFactoryProvider);
  }

  /**
   * Sitting in the same package as ServiceRequestExecutor lets this reach its non-public
   * constructor.
   */
  public static ServiceRequestExecutor newServiceRequestExecutor(CacheManager cacheManager,
      DeviceInfoClient deviceInfoClient, ExecutorService executorService,
      ExecutorService serialExecutorService, GHProxyClient ghProxyClient,
      WidgetFactory widgetFactory) {
    return new ServiceRequestExecutor(cacheManager, deviceInfoClient, executorService, serialExecutorService, ghProxyClient, widgetFactory);
  }
}
