/*
 * A Dagger members injector for LocaleChangedReceiver's three fields. It keeps one provider per
 * dependency, and create builds it from those providers. injectMembers pulls one instance from
 * each provider and assigns it through a matching static setter that writes the package-private
 * field.
 */
package com.amazon.gamehub.receivers;

import com.amazon.gamehub.map.device.DeviceInfoClient;
import com.amazon.gamehub.proxy.cache.CacheManager;
import com.amazon.gamehub.state.AppState;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocaleChangedReceiver_MembersInjector implements MembersInjector<LocaleChangedReceiver> {
  // Providers are held instead of instances, so each injection asks for values at that moment.
  private final Provider<AppState> appStateProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<DeviceInfoClient> deviceInfoClientProvider;

  public LocaleChangedReceiver_MembersInjector(Provider<AppState> appStateProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<DeviceInfoClient> deviceInfoClientProvider) {
    this.appStateProvider = appStateProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.deviceInfoClientProvider = deviceInfoClientProvider;
  }

  public static MembersInjector<LocaleChangedReceiver> create(Provider<AppState> appStateProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<DeviceInfoClient> deviceInfoClientProvider) {
    return new LocaleChangedReceiver_MembersInjector(appStateProvider, cacheManagerProvider, deviceInfoClientProvider);
  }

  @Override
  public void injectMembers(LocaleChangedReceiver instance) {
    // Fields are set one after another and none depends on another; processIntent reads them only
    // after injectMembers has set all three.
    injectAppState(instance, appStateProvider.get());
    injectCacheManager(instance, cacheManagerProvider.get());
    injectDeviceInfoClient(instance, deviceInfoClientProvider.get());
  }

  // Each setter assigns exactly one field, so a single dependency can be set without touching the
  // others.
  public static void injectAppState(LocaleChangedReceiver instance,
      AppState appState) {
    instance.appState = appState;
  }

  public static void injectCacheManager(LocaleChangedReceiver instance,
      CacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }

  public static void injectDeviceInfoClient(LocaleChangedReceiver instance,
      DeviceInfoClient deviceInfoClient) {
    instance.deviceInfoClient = deviceInfoClient;
  }
}
